// Stand-in for de.amberhome.viewpager.AHPageContainer (AHViewPager library): the pages (views and titles) an AHViewPager shows.
package de.amberhome.viewpager;

import android.view.View;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.List;

public class AHPageContainer {
    final List<View> pages = new ArrayList<>();
    final List<String> titles = new ArrayList<>();
    AHViewPager pager;

    public void Initialize(BA ba) {
        pages.clear();
        titles.clear();
    }

    public void AddPage(View page, String title) {
        pages.add(page);
        titles.add(title);
        if (pager != null)
            pager.showPages();
    }

    public int getCount() {
        return pages.size();
    }

    public String GetTitle(int position) {
        return titles.get(position);
    }
}
