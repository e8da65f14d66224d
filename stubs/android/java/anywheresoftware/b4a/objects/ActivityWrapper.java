// Stand-in for anywheresoftware.b4a.objects.ActivityWrapper (B4A Core): the activity's root BALayout, its menu, title and layouts.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper() { }

    public ActivityWrapper(BA ba, String name) { reinitializeForShell(ba, name); }

    public void reinitializeForShell(BA ba, String name) {
        setObject(ba.vg);
        innerInitialize(ba, name, true);
    }

    /**
     * Returns nothing in this stub, while B4A's Activity.LoadLayout returns the LayoutValues of
     * the layout variant it loaded.
     */
    public void LoadLayout(String name, BA ba) { LayoutBuilder.loadLayout(name, ba, getObject()); }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToActionBar) {
        B4AMenuItem item = new B4AMenuItem();
        item.title = title == null ? "" : title.toString();
        item.eventName = eventName;
        item.drawable = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
        item.addToBar = addToActionBar;
        ((B4AActivity) ba.activity).addMenuItem(item);
    }

    public void RemoveViewAt(int index) { getObject().removeViewAt(index); }
    public int getNumberOfViews() { return getObject().getChildCount(); }
    public void Finish() { ba.activity.finish(); }
    public void setTitle(CharSequence title) { ba.activity.setTitle(title); }
    public CharSequence getTitle() { return ba.activity.getTitle(); }
    @Override public int getWidth() { return getObject().getWidth(); }
    @Override public int getHeight() { return getObject().getHeight(); }
}
