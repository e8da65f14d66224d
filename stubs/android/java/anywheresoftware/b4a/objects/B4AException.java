// Stand-in for anywheresoftware.b4a.objects.B4AException (B4A runtime): the Exception object of LastException and Application_Error.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        String m = getObject().getMessage();
        return m != null ? m : getObject().toString();
    }
}
