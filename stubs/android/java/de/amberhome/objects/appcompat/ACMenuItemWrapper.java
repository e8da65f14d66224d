// Stand-in for de.amberhome.objects.appcompat.ACMenuItemWrapper (AppCompat library): a wrapper over android.view.MenuItem.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public String getTitle() {
        return String.valueOf(getObject().getTitle());
    }

    public int getId() {
        return getObject().getItemId();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }

    public boolean isChecked() {
        return getObject().isChecked();
    }

    public Drawable getIcon() {
        return getObject().getIcon();
    }
}
