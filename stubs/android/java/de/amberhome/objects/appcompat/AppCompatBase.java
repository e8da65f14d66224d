// Stand-in for de.amberhome.objects.appcompat.AppCompatBase (AppCompat library): reads theme attributes of the activity.
package de.amberhome.objects.appcompat;

import android.util.TypedValue;
import anywheresoftware.b4a.BA;

public class AppCompatBase {
    /** The colour of theme attribute android.R.attr.<attrName> (e.g. "colorPrimary") in the activity's theme. */
    public int GetThemeAttribute(BA ba, String attrName) throws Exception {
        int attr = android.R.attr.class.getField(attrName).getInt(null);
        TypedValue tv = new TypedValue();
        ba.context.getTheme().resolveAttribute(attr, tv, true);
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return tv.data;
        if (tv.resourceId != 0)
            return ba.context.getColor(tv.resourceId);
        return tv.data;
    }
}
