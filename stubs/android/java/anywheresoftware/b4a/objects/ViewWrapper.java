// Stand-in for anywheresoftware.b4a.objects.ViewWrapper (B4A Core): base of the view wrappers; position and size live in the layout params.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.Locale;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName = "";

    // The view a concrete wrapper's Initialize creates.
    protected T createView(Context context) { return null; }

    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        if (!keepOldObject || getObjectOrNull() == null) setObject(createView(ba.context));
        final T v = getObject();
        final String ev = this.eventName;
        if (ev.length() == 0) return;
        if (!(v instanceof AdapterView)) {
            if (ba.subExists(ev + "_click")) v.setOnClickListener(x -> ba.raiseEvent(v, ev + "_click"));
            if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(v, ev + "_longclick"); return true; });
        }
        if (ba.subExists(ev + "_focuschanged")) v.setOnFocusChangeListener((x, has) -> ba.raiseEvent(v, ev + "_focuschanged", has));
    }

    protected ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null) {
            lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getObject().setLayoutParams(lp);
        }
        return lp;
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).left;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return getObject().getLeft();
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams) ((BALayout.LayoutParams) lp).left = left;
        else if (lp instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
        getObject().requestLayout();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams) return ((BALayout.LayoutParams) lp).top;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return getObject().getTop();
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams) ((BALayout.LayoutParams) lp).top = top;
        else if (lp instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        getObject().requestLayout();
    }

    // A negative param (match_parent / wrap_content) gives the laid-out size, or the parent's size from the view's position.
    public int getWidth() {
        int w = params().width;
        if (w >= 0) return w;
        View v = getObject();
        if (v.getWidth() > 0) return v.getWidth();
        if (w == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View && ((View) v.getParent()).getWidth() > 0)
            return ((View) v.getParent()).getWidth() - getLeft();
        return w;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        int h = params().height;
        if (h >= 0) return h;
        View v = getObject();
        if (v.getHeight() > 0) return v.getHeight();
        if (h == ViewGroup.LayoutParams.MATCH_PARENT && v.getParent() instanceof View && ((View) v.getParent()).getHeight() > 0)
            return ((View) v.getParent()).getHeight() - getTop();
        return h;
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public void SetLayout(int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public Object getTag() { return getObject().getTag(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public boolean RequestFocus() { return getObject().requestFocus(); }
    public void Invalidate() { getObject().invalidate(); }
    public void BringToFront() { getObject().bringToFront(); }

    public void SendToBack() {
        View v = getObject();
        ViewGroup p = (ViewGroup) v.getParent();
        if (p == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        p.removeView(v);
        p.addView(v, 0, lp);
    }

    public void RemoveView() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
    }
}
