// Stand-in for anywheresoftware.b4a.B4AActivity (B4A runtime): what every B4A activity module implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
