// Stand-in for anywheresoftware.b4a.agraham.reflection.Reflection (Reflection library): fields and methods by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetStaticField(String className, String fieldName) throws Exception {
        Field f = Class.forName(className).getDeclaredField(fieldName);
        f.setAccessible(true);
        return f.get(null);
    }

    // Calls Target's method taking one argument of the named type (a class name or a primitive name), converting the text.
    public Object RunMethod2(String method, String arg, String argType) throws Exception {
        Class<?> type;
        Object value;
        switch (argType) {
            case "int": type = int.class; value = Integer.parseInt(arg); break;
            case "long": type = long.class; value = Long.parseLong(arg); break;
            case "float": type = float.class; value = Float.parseFloat(arg); break;
            case "double": type = double.class; value = Double.parseDouble(arg); break;
            case "boolean": type = boolean.class; value = Boolean.parseBoolean(arg); break;
            default: type = Class.forName(argType); value = arg;
        }
        Method m = Target.getClass().getMethod(method, type);
        return m.invoke(Target, value);
    }
}
