// Stand-in for de.amberhome.viewpager.AHViewPager (AHViewPager library): a FrameLayout showing one page of its AHPageContainer at a time.
package de.amberhome.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AHViewPager extends ViewWrapper<FrameLayout> {
    private static final Map<View, AHViewPager> pagers = new WeakHashMap<>();
    private AHPageContainer container;
    private int current;
    private final List<Runnable> changeListeners = new ArrayList<>();

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
    }

    @Override
    protected FrameLayout createView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        pagers.put(getObject(), this);
    }

    /** The pager that wraps this view (what TabLayoutWrapper.SetViewPager receives). */
    public static AHViewPager forView(View v) {
        return pagers.get(v);
    }

    public void setPageContainer(AHPageContainer pc) {
        container = pc;
        pc.pager = this;
        current = 0;
        showPages();
    }

    public AHPageContainer getPageContainer() {
        return container;
    }

    public int getCurrentPage() {
        return current;
    }

    /** Shows page position (clamped to the pages there are); raises <ev>_pagechanged(position) when the page changes. */
    public void GotoPage(int position, boolean smoothScroll) {
        // smoothScroll is ignored and no swipe moves between pages, unlike the ViewPager the
        // library wraps, which can animate the change.
        int p = Math.max(0, Math.min(position, container.getCount() - 1));
        if (p == current)
            return;
        current = p;
        showPages();
        ba.raiseEvent(getObject(), eventName + "_pagechanged", p);
    }

    /** r runs whenever the pages or the current page change. */
    public void addChangeListener(Runnable r) {
        changeListeners.add(r);
    }

    // Every page is a child of the frame; only the current one is visible.
    void showPages() {
        FrameLayout f = getObject();
        for (int i = 0; i < container.getCount(); i++) {
            View page = container.pages.get(i);
            if (page.getParent() != f) {
                if (page.getParent() != null)
                    ((ViewGroup) page.getParent()).removeView(page);
                f.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            page.setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        for (Runnable r : changeListeners)
            r.run();
    }
}
