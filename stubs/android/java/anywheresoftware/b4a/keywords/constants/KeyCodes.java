// Stand-in for anywheresoftware.b4a.keywords.constants.KeyCodes (B4A runtime): key code constants.
package anywheresoftware.b4a.keywords.constants;

public class KeyCodes {
    public static final int KEYCODE_BACK = 4;
}
