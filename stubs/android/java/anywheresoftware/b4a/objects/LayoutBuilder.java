// Stand-in for anywheresoftware.b4a.objects.LayoutBuilder (B4A Core): loads res/layout/<name>.xml into a parent and binds views to module fields.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Locale;

public class LayoutBuilder {
    // Inflates R.layout.<name> (".bal" stripped, lower case); the root's children go into parent in order with their params.
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".bal")) n = n.substring(0, n.length() - 4);
        Context ctx = parent.getContext();
        // The layout comes from an Android XML layout resource named after the file in this stub,
        // unlike B4A, which reads the .bal designer file from the assets; a name with no such
        // resource throws here.
        int id = ctx.getResources().getIdentifier(n, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout not found: " + name);
        View root = LayoutInflater.from(ctx).inflate(id, null, false);
        ArrayList<View> top = new ArrayList<>();
        if (root instanceof BALayout) {
            ViewGroup g = (ViewGroup) root;
            while (g.getChildCount() > 0) {
                top.add(g.getChildAt(0));
                g.removeViewAt(0);
            }
        } else {
            top.add(root);
        }
        for (View v : top) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) lp = new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(v, convert(parent, lp));
        }
        for (View v : top) bind(v, ba);
    }

    // BALayout params become margin params (left/top margins) for a parent that is not a BALayout.
    public static ViewGroup.LayoutParams convert(ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (parent instanceof BALayout || !(lp instanceof BALayout.LayoutParams)) return lp;
        BALayout.LayoutParams b = (BALayout.LayoutParams) lp;
        ViewGroup.MarginLayoutParams m = new ViewGroup.MarginLayoutParams(b.width, b.height);
        m.leftMargin = b.left;
        m.topMargin = b.top;
        return m;
    }

    private static void bind(View v, BA ba) {
        if (v.getId() > 0) {
            String entry = null;
            try {
                entry = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // an id without a resource name binds nothing
            }
            if (entry != null) bindField(v, entry, ba);
        }
        if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView)) {
            ViewGroup g = (ViewGroup) v;
            ArrayList<View> kids = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) kids.add(g.getChildAt(i));
            for (View k : kids) bind(k, ba);
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> c, String name, int params) {
        for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterCount() == params) return m;
        return null;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bindField(View v, String entry, BA ba) {
        try {
            Object target = ba.eventsTarget;
            Class<?> cls = target != null ? target.getClass() : ba.getModuleClass();
            Field f = findField(cls, "_" + entry.toLowerCase(Locale.ROOT));
            if (f == null) return;
            f.setAccessible(true);
            Class<?> type = f.getType();
            Object value;
            if (ObjectWrapper.class.isAssignableFrom(type)) {
                value = type.getDeclaredConstructor().newInstance();
                ((ObjectWrapper) value).setObject(v);
                Method init = findMethod(type, "innerInitialize", 3);
                if (init != null) init.invoke(value, ba, entry.toLowerCase(Locale.ROOT), true);
            } else if (findMethod(type, "_initialize", 3) != null) {
                value = type.getDeclaredConstructor().newInstance();
                findMethod(type, "_initialize", 3).invoke(value, ba, ba.getModuleClass(), entry);
                LabelWrapper lbl = new LabelWrapper();
                lbl.setObject(new TextView(v.getContext()));
                // A custom view gets an empty Props map and a blank new label in this stub, while
                // B4A fills Props with the custom properties set in the designer and passes a
                // label carrying the designer's text settings.
                anywheresoftware.b4a.objects.collections.Map props = new anywheresoftware.b4a.objects.collections.Map();
                props.Initialize();
                Method dcv = findMethod(type, "_designercreateview", 3);
                if (dcv != null) dcv.invoke(value, v, lbl, props);
            } else {
                return;
            }
            f.set(Modifier.isStatic(f.getModifiers()) ? null : target, value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
