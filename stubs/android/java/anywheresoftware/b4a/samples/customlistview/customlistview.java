// Stand-in for anywheresoftware.b4a.samples.customlistview.customlistview (CustomListView class): a scrollable list of clickable rows.
package anywheresoftware.b4a.samples.customlistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;
import java.util.Locale;

public class customlistview {
    private BA ba;
    private String eventName;
    private LinearLayout items;
    private final ArrayList<Object> values = new ArrayList<>();

    /**
     * The callback argument is ignored here, whereas the B4A class calls the event subs in that
     * callback module.
     */
    public String _initialize(BA ba, Object callback, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        return "";
    }

    // Fills the designer's base panel with a vertical scroll list.
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        ViewGroup panel = (ViewGroup) base;
        ScrollView sv = new ScrollView(panel.getContext());
        items = new LinearLayout(panel.getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        sv.addView(items, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(sv, anywheresoftware.b4a.objects.LayoutBuilder.convert(panel,
                new anywheresoftware.b4a.BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        return "";
    }

    // A clicked row raises <eventName>_itemclick(index, value) through the BA given to _initialize.
    public String _addtextitem(Object text, Object value) {
        final int index = values.size();
        values.add(value);
        TextView tv = new TextView(items.getContext());
        tv.setText(String.valueOf(text));
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, items.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setMinHeight(pad * 4);
        tv.setOnClickListener(v -> ba.raiseEventFromUI(this, eventName + "_itemclick", index, values.get(index)));
        items.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return "";
    }
}
