// Stand-in for anywheresoftware.b4a.objects.ScrollViewWrapper (B4A Core): a vertical ScrollView holding one inner panel.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    private int innerHeight = FrameLayout.LayoutParams.WRAP_CONTENT;

    public void Initialize(BA ba, int height) {
        innerHeight = height;
        innerInitialize(ba, "", false);
    }

    @Override
    protected ScrollView createView(Context context) { return new ScrollView(context); }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        ScrollView sv = getObject();
        if (sv.getChildCount() == 0)
            sv.addView(new BALayout(sv.getContext()), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, innerHeight));
    }

    public PanelWrapper getPanel() {
        PanelWrapper p = new PanelWrapper();
        p.setObject((BALayout) getObject().getChildAt(0));
        return p;
    }

    // Scrolls now and again after the next layout pass, since a size set just before is applied only then.
    public void setScrollPosition(final int y) {
        final ScrollView sv = getObject();
        sv.scrollTo(0, y);
        sv.post(() -> sv.scrollTo(0, y));
    }
    public int getScrollPosition() { return getObject().getScrollY(); }
}
