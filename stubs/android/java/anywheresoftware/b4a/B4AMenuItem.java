// Stand-in for anywheresoftware.b4a.B4AMenuItem (B4A runtime): one options-menu entry an activity module builds.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
