// Stand-in for de.amberhome.objects.appcompat.ACToolbarLightWrapper (AppCompat library): wraps android.widget.Toolbar; navigation button and activity menu.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.Map;
import java.util.WeakHashMap;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    private static final Map<Toolbar, Runnable> drawerToggles = new WeakHashMap<>();

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName, false);
    }

    @Override
    protected Toolbar createView(Context context) {
        return new Toolbar(context);
    }

    /** The navigation button raises <ev>_navigationitemclick(); without that sub it toggles the drawer attached by InitDrawerToggle. */
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final Toolbar t = getObject();
        final String ev = this.eventName + "_navigationitemclick";
        t.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable toggle = drawerToggles.get(t);
                if (toggle != null && !ba.subExists(ev))
                    toggle.run();
                else
                    ba.raiseEvent(t, ev);
            }
        });
    }

    /** Gives the toolbar a drawer-toggle navigation button (NavigationDrawerWrapper.InitDrawerToggle). */
    public static void attachDrawerToggle(Toolbar t, Runnable toggle) {
        drawerToggles.put(t, toggle);
        t.setNavigationIcon(navigationIcon(t.getContext(), false));
        t.setNavigationContentDescription("Open navigation drawer");
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().setSubtitle(subTitle);
    }

    public void setTitleTextColor(int color) {
        getObject().setTitleTextColor(color);
    }

    public void setElevation(float elevation) {
        getObject().setElevation(elevation);
    }

    /** The activity's options menu (built by its onCreateOptionsMenu) is shown in this toolbar, rebuilt on invalidateOptionsMenu. */
    public void InitMenuListener() {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
    }

    /** A plain 24dip white icon: three bars (drawer toggle) or a left arrow (up). */
    static Drawable navigationIcon(Context context, final boolean upArrow) {
        // The drawer-toggle icon is three still lines, and it does not morph into an arrow as the
        // support library's ActionBarDrawerToggle icon does.
        final int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas c) {
                Rect b = getBounds();
                float w = b.width(), h = b.height(), x = b.left, y = b.top;
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(h / 12);
                if (upArrow) {
                    c.drawLine(x + w * .2f, y + h / 2, x + w * .8f, y + h / 2, paint);
                    c.drawLine(x + w * .2f, y + h / 2, x + w * .5f, y + h * .2f, paint);
                    c.drawLine(x + w * .2f, y + h / 2, x + w * .5f, y + h * .8f, paint);
                } else {
                    for (int i = 1; i <= 3; i++)
                        c.drawLine(x + w * .15f, y + h * i / 4, x + w * .85f, y + h * i / 4, paint);
                }
            }

            @Override
            public int getIntrinsicWidth() {
                return size;
            }

            @Override
            public int getIntrinsicHeight() {
                return size;
            }

            @Override
            public void setAlpha(int alpha) {
                paint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
                paint.setColorFilter(cf);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
