// Stand-in for anywheresoftware.b4a.keywords.constants.DialogResponse (B4A runtime): which dialog button was pressed.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int CANCEL = -3;
    public static final int NEGATIVE = -2;
}
