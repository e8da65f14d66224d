// Stand-in for anywheresoftware.b4a.objects.PanelWrapper (B4A Core): a ViewGroup (BALayout when created) holding views at absolute positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.collections.List;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected ViewGroup createView(Context context) { return new BALayout(context); }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, LayoutBuilder.convert(getObject(), new BALayout.LayoutParams(left, top, width, height)));
    }

    public void LoadLayout(String name, BA ba) { LayoutBuilder.loadLayout(name, ba, getObject()); }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }
    public void RemoveViewAt(int index) { getObject().removeViewAt(index); }
    public void RemoveAllViews() { getObject().removeAllViews(); }

    // A snapshot of every descendant, depth first.
    public BA.IterableList GetAllViewsRecursive() {
        List l = new List();
        l.Initialize();
        addAll(getObject(), l);
        return l;
    }

    private static void addAll(ViewGroup g, List l) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            l.Add(v);
            if (v instanceof ViewGroup) addAll((ViewGroup) v, l);
        }
    }
}
