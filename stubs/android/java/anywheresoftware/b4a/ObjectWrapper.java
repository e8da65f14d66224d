// Stand-in for anywheresoftware.b4a.ObjectWrapper (B4A runtime): a wrapper that holds one Android/Java object.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
    void setObject(T o);
}
