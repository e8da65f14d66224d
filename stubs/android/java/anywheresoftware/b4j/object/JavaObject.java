// Stand-in for anywheresoftware.b4j.object.JavaObject (B4A JavaObject library): calls Java methods by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * RunMethod picks the first public method whose name, static-ness and argument types fit, so where
 * overloads both fit, which one runs depends on the order that Class.getMethods returns, which the
 * JDK leaves unspecified.
 */
public class JavaObject extends AbsObjectWrapper<Object> {
    // The target becomes the class itself: RunMethod then calls its static methods.
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    // The current activity (or the BA's context when there is none).
    public JavaObject InitializeContext(BA ba) {
        Object a = ba.currentActivity();
        setObject(a != null ? a : ba.context);
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        Object target = getObject();
        boolean isStatic = target instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) == isStatic && fits(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(isStatic ? null : target, args);
                } catch (InvocationTargetException e) {
                    Throwable c = e.getCause();
                    throw c instanceof Exception ? (Exception) c : new RuntimeException(c);
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    private static final Class<?>[] PRIMITIVES = {byte.class, short.class, char.class, int.class, long.class, float.class, double.class, boolean.class};
    private static final Class<?>[] BOXES = {Byte.class, Short.class, Character.class, Integer.class, Long.class, Float.class, Double.class, Boolean.class};

    private static int index(Class<?>[] list, Class<?> c) {
        for (int i = 0; i < list.length; i++) if (list[i] == c) return i;
        return -1;
    }

    // Arguments fit when assignable, or when a boxed number widens to the primitive parameter.
    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Object a = args[i];
            if (!types[i].isPrimitive()) {
                if (a != null && !types[i].isInstance(a)) return false;
                continue;
            }
            int p = index(PRIMITIVES, types[i]), b = a == null ? -1 : index(BOXES, a.getClass());
            if (b < 0 || (b != p && (b == 7 || p == 7 || p == 2 || p < b))) return false;
        }
        return true;
    }
}
