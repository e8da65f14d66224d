// Stand-in for anywheresoftware.b4a.objects.SpinnerWrapper (B4A Core): a Spinner of strings; raises <ev>_itemclick(position, value) on a user's choice.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected B4ASpinner createView(Context context) { return new B4ASpinner(context); }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final B4ASpinner sp = getObject();
        final String ev = this.eventName;
        if (ev.length() > 0) sp.onUserChoice = position -> ba.raiseEvent(sp, ev + "_itemclick", position, sp.adapter.items.get(position));
    }

    public void Add(String item) {
        B4ASpinner sp = getObject();
        sp.adapter.items.add(item);
        sp.adapter.notifyDataSetChanged();
    }

    public void Clear() {
        B4ASpinner sp = getObject();
        sp.adapter.items.clear();
        sp.adapter.notifyDataSetChanged();
    }

    public int getSize() { return getObject().adapter.items.size(); }
    public String GetItem(int index) { return getObject().adapter.items.get(index); }

    public String getSelectedItem() {
        int i = getObject().getSelectedItemPosition();
        return i < 0 || i >= getSize() ? "" : GetItem(i);
    }

    public int getSelectedIndex() { return getObject().getSelectedItemPosition(); }

    public void setSelectedIndex(int index) {
        getObject().setSelection(index, false);
    }

    public void setTextColor(int color) {
        getObject().adapter.textColor = color;
        getObject().adapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        getObject().adapter.textSize = size;
        getObject().adapter.notifyDataSetChanged();
    }

    public static class B4ASpinner extends Spinner {
        final ItemAdapter adapter = new ItemAdapter();
        java.util.function.IntConsumer onUserChoice;

        public B4ASpinner(Context context) {
            super(context);
            setAdapter(adapter);
        }

        public B4ASpinner(Context context, AttributeSet attrs) {
            super(context, attrs);
            setAdapter(adapter);
        }

        // The drop-down (and a user's choice generally) selects through this overload; the wrapper's own
        // setSelectedIndex uses setSelection(int, boolean), so only a user's choice raises ItemClick.
        @Override
        public void setSelection(int position) {
            super.setSelection(position);
            if (onUserChoice != null && position >= 0 && position < adapter.items.size()) onUserChoice.accept(position);
        }
    }

    static class ItemAdapter extends BaseAdapter {
        final ArrayList<String> items = new ArrayList<>();
        int textColor = Color.BLACK;
        float textSize = 16;

        public int getCount() { return items.size(); }
        public Object getItem(int position) { return items.get(position); }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setSingleLine(true);
            tv.setText(items.get(position));
            tv.setTextColor(textColor);
            tv.setTextSize(textSize);
            return tv;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) getView(position, convertView, parent);
            // Drop-down text is always black here; B4A's Spinner sets it through its own
            // DropdownTextColor property.
            tv.setTextColor(Color.BLACK);
            return tv;
        }
    }
}
