// Stand-in for de.amberhome.objects.TabLayoutWrapper (DesignSupport library): a row of tabs (TextViews) in a LinearLayout, tied to an AHViewPager.
package de.amberhome.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

public class TabLayoutWrapper extends ViewWrapper<LinearLayout> {
    private AHViewPager pager;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
    }

    @Override
    protected LinearLayout createView(Context context) {
        return new LinearLayout(context);
    }

    /** One tab per page title of the pager (the view from AHViewPager.getObject()); a tab click goes to its page; the selected tab follows the pager. */
    public void SetViewPager(View pagerView) {
        pager = AHViewPager.forView(pagerView);
        final LinearLayout tabs = getObject();
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        // Unlike the design library's TabLayout, no indicator line is drawn; the selected tab
        // differs only by full opacity and bold text.
        Runnable update = new Runnable() {
            @Override
            public void run() {
                AHPageContainer pc = pager.getPageContainer();
                int n = pc == null ? 0 : pc.getCount();
                if (tabs.getChildCount() != n) {
                    tabs.removeAllViews();
                    for (int i = 0; i < n; i++) {
                        final int page = i;
                        TextView tab = new TextView(tabs.getContext());
                        tab.setText(pc.GetTitle(i));
                        tab.setGravity(Gravity.CENTER);
                        tab.setTextColor(Color.WHITE);
                        tab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pager.GotoPage(page, true);
                            }
                        });
                        tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
                    }
                }
                for (int i = 0; i < n; i++) {
                    TextView tab = (TextView) tabs.getChildAt(i);
                    boolean selected = i == pager.getCurrentPage();
                    tab.setSelected(selected);
                    tab.setAlpha(selected ? 1f : 0.7f);
                    tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
                }
            }
        };
        pager.addChangeListener(update);
        update.run();
    }
}
