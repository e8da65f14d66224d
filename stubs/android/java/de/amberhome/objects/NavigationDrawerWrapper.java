// Stand-in for de.amberhome.objects.NavigationDrawerWrapper (DesignSupport library): a drawer panel over the activity's content holding a navigation view (header + menu entries).
package de.amberhome.objects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toolbar;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.LayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

public class NavigationDrawerWrapper {
    public static final int GRAVITY_START = Gravity.START;
    public static final int GRAVITY_END = Gravity.END;
    private BA ba;
    private String eventName;
    private ViewGroup parent;
    private BALayout drawerPanel;
    private NavigationViewWrapper navigationView;
    private int gravity, width;
    private boolean open;

    private static int dip(int v) {
        return Math.round(v * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public int getDefaultDrawerWidth() {
        return Math.min(dip(280), BA.applicationContext.getResources().getDisplayMetrics().widthPixels - dip(56));
    }

    public int getDefaultHeaderHeight() {
        return dip(160);
    }

    /** Adds the (closed, hidden) drawer panel over parent: a scrim covering it with the navigation view at the gravity's side. */
    public void Initialize2(BA ba, String eventName, PanelWrapper parentPanel, int drawerWidth, int gravity) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.parent = parentPanel.getObject();
        this.width = drawerWidth;
        this.gravity = gravity;
        Context c = ba.context;
        drawerPanel = new BALayout(c);
        drawerPanel.setBackgroundColor(0x99000000);
        drawerPanel.setElevation(dip(16));
        drawerPanel.setVisibility(View.GONE);
        drawerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDrawer();
            }
        });
        LinearLayout nav = new LinearLayout(c);
        nav.setOrientation(LinearLayout.VERTICAL);
        nav.setBackgroundColor(Color.WHITE);
        nav.setClickable(true);
        BALayout header = new BALayout(c);
        nav.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        LinearLayout entries = new LinearLayout(c);
        entries.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(c);
        scroll.addView(entries);
        nav.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        drawerPanel.addView(nav, new BALayout.LayoutParams(0, 0, drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(drawerPanel, LayoutBuilder.convert(parent,
                new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        navigationView = new NavigationViewWrapper(this, nav, header, entries);
    }

    public boolean IsInitialized() {
        return drawerPanel != null;
    }

    public NavigationViewWrapper getNavigationView() {
        return navigationView;
    }

    private boolean sameSide(int g) {
        return (g & Gravity.HORIZONTAL_GRAVITY_MASK) == (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    public boolean IsDrawerOpen() {
        return open;
    }

    public boolean IsDrawerOpen2(int gravity) {
        return open && sameSide(gravity);
    }

    /** Shows the drawer; raises <ev>_draweropened(gravity) from the message queue. */
    public void OpenDrawer() {
        // The panel appears and disappears at once, and nothing opens it by an edge swipe, unlike
        // the library's drawer, which slides on a DrawerLayout.
        if (open)
            return;
        navigationView.render();
        ((BALayout.LayoutParams) navigationView.getObject().getLayoutParams()).left = sameSide(Gravity.END)
                ? Math.max(0, parent.getWidth() - width) : 0;
        drawerPanel.setVisibility(View.VISIBLE);
        open = true;
        ba.raiseEventFromUI(this, eventName + "_draweropened", gravity);
    }

    /** Hides the drawer; raises <ev>_drawerclosed(gravity) from the message queue. */
    public void CloseDrawer() {
        if (!open)
            return;
        drawerPanel.setVisibility(View.GONE);
        open = false;
        ba.raiseEventFromUI(this, eventName + "_drawerclosed", gravity);
    }

    public void CloseDrawer2(int gravity) {
        if (sameSide(gravity))
            CloseDrawer();
    }

    public void CloseDrawers() {
        CloseDrawer();
    }

    void toggle() {
        if (open)
            CloseDrawer();
        else
            OpenDrawer();
    }

    /** The activity's toolbar gets a drawer-toggle navigation button (see ACToolbarLightWrapper). */
    public void InitDrawerToggle() {
        Toolbar t = findToolbar(parent);
        if (t != null)
            ACToolbarLightWrapper.attachDrawerToggle(t, new Runnable() {
                @Override
                public void run() {
                    toggle();
                }
            });
    }

    private Toolbar findToolbar(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof Toolbar)
                return (Toolbar) v;
            if (v instanceof ViewGroup && v != drawerPanel) {
                Toolbar t = findToolbar((ViewGroup) v);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** The drawer's navigation view: a vertical layout with a header panel and the menu entries (clickable TextViews). */
    public static class NavigationViewWrapper extends AbsObjectWrapper<LinearLayout> {
        private final NavigationDrawerWrapper drawer;
        private final BALayout header;
        private final LinearLayout entries;
        private final NavigationMenuWrapper menu;

        NavigationViewWrapper(NavigationDrawerWrapper drawer, LinearLayout nav, BALayout header, LinearLayout entries) {
            this.drawer = drawer;
            this.header = header;
            this.entries = entries;
            setObject(nav);
            menu = new NavigationMenuWrapper(this, new PopupMenu(nav.getContext(), nav).getMenu());
        }

        /** Loads a layout file into the header, which gets the given height. */
        public void LoadLayout(BA ba, String layoutFile, int height) {
            header.getLayoutParams().height = height;
            LayoutBuilder.loadLayout(layoutFile, ba, header);
            header.requestLayout();
        }

        public NavigationMenuWrapper getMenu() {
            return menu;
        }

        /** Checks the item with this id and unchecks the others; items that are not checkable are ignored. */
        public void setCheckedItem(int id) {
            MenuItem target = menu.getObject().findItem(id);
            if (target == null || !target.isCheckable())
                return;
            Menu m = menu.getObject();
            for (int i = 0; i < m.size(); i++)
                if (m.getItem(i) != target && m.getItem(i).isChecked())
                    m.getItem(i).setChecked(false);
            target.setChecked(true);
            render();
        }

        // One TextView per item in menu order (a thin line between groups); the checked one is highlighted.
        void render() {
            entries.removeAllViews();
            Context c = entries.getContext();
            Menu m = menu.getObject();
            for (int i = 0; i < m.size(); i++) {
                final MenuItem item = m.getItem(i);
                if (i > 0 && m.getItem(i - 1).getGroupId() != item.getGroupId()) {
                    View line = new View(c);
                    line.setBackgroundColor(0x1F000000);
                    entries.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(1)));
                }
                TextView tv = new TextView(c);
                tv.setText(item.getTitle());
                tv.setTextColor(0xDE000000);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setPadding(dip(16), 0, dip(16), 0);
                tv.setCompoundDrawablePadding(dip(32));
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
                tv.setActivated(item.isChecked());
                if (item.isChecked())
                    tv.setBackgroundColor(0x1F000000);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawer.ba.raiseEvent(drawer, drawer.eventName + "_navigationitemselected",
                                AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item), drawer.gravity);
                    }
                });
                entries.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip(48)));
            }
        }
    }

    /** The navigation view's menu (a framework Menu: items sorted by order, group checkable flags). */
    public static class NavigationMenuWrapper extends AbsObjectWrapper<Menu> {
        private final NavigationViewWrapper view;

        NavigationMenuWrapper(NavigationViewWrapper view, Menu menu) {
            this.view = view;
            setObject(menu);
        }

        public ACMenuItemWrapper AddWithGroup2(int groupId, int itemId, int order, CharSequence title, Drawable icon) {
            MenuItem item = getObject().add(groupId, itemId, order, title);
            item.setIcon(icon);
            item.setCheckable(true);
            view.render();
            return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), item);
        }

        public void SetGroupCheckable(int groupId, boolean checkable, boolean exclusive) {
            getObject().setGroupCheckable(groupId, checkable, exclusive);
            view.render();
        }
    }
}
