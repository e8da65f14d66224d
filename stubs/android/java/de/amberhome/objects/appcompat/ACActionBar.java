// Stand-in for de.amberhome.objects.appcompat.ACActionBar (AppCompat library): the activity's action bar (its toolbar, set by ACToolbarLightWrapper.InitMenuListener).
package de.amberhome.objects.appcompat;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toolbar;
import anywheresoftware.b4a.BA;

public class ACActionBar {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    /** Shows (or hides) an up arrow as the toolbar's navigation button; its click raises the toolbar's <ev>_navigationitemclick. */
    public void setShowUpIndicator(boolean show) {
        Toolbar t = ((AppCompatActivity) ba.activity).getSupportToolbar();
        t.setNavigationIcon(show ? ACToolbarLightWrapper.navigationIcon(t.getContext(), true) : null);
        t.setNavigationContentDescription(show ? "Navigate up" : null);
    }
}
