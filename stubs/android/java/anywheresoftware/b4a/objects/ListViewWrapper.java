// Stand-in for anywheresoftware.b4a.objects.ListViewWrapper (B4A Core): a ListView of one-line / two-line / two-line-and-bitmap rows with values.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Item> items = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private SingleLineLayout single;
    private TwoLinesLayout two;
    private TwoLinesAndBitmapLayout twoBitmap;

    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected ListView createView(Context context) { return new ListView(context); }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final ListView lv = getObject();
        Context c = lv.getContext();
        single = new SingleLineLayout(c);
        two = new TwoLinesLayout(c);
        twoBitmap = new TwoLinesAndBitmapLayout(c);
        lv.setAdapter(adapter);
        final String ev = this.eventName;
        if (ev.length() == 0) return;
        lv.setOnItemClickListener((p, v, position, id) -> ba.raiseEvent(lv, ev + "_itemclick", position, items.get(position).value));
        lv.setOnItemLongClickListener((p, v, position, id) -> {
            ba.raiseEvent(lv, ev + "_itemlongclick", position, items.get(position).value);
            return true;
        });
    }

    private void add(RowLayout layout, CharSequence t1, CharSequence t2, Bitmap bmp, Object value) {
        Item it = new Item();
        it.layout = layout;
        it.text1 = t1;
        it.text2 = t2;
        it.bitmap = bmp;
        it.value = value;
        items.add(it);
        adapter.notifyDataSetChanged();
    }

    public void AddSingleLine(CharSequence text) { add(single, text, null, null, text); }
    public void AddSingleLine2(CharSequence text, Object value) { add(single, text, null, null, value); }
    public void AddTwoLines(CharSequence text1, CharSequence text2) { add(two, text1, text2, null, text1); }
    public void AddTwoLines2(CharSequence text1, CharSequence text2, Object value) { add(two, text1, text2, null, value); }
    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bmp) { add(twoBitmap, text1, text2, bmp, text1); }
    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bmp, Object value) { add(twoBitmap, text1, text2, bmp, value); }

    public void Clear() {
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public int getSize() { return items.size(); }
    public Object GetItem(int index) { return items.get(index).value; }

    public void RemoveAt(int index) {
        items.remove(index);
        adapter.notifyDataSetChanged();
    }

    public void setFastScrollEnabled(boolean enabled) { getObject().setFastScrollEnabled(enabled); }
    public SingleLineLayout getSingleLineLayout() { return single; }
    public TwoLinesLayout getTwoLinesLayout() { return two; }
    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() { return twoBitmap; }

    private static class Item {
        RowLayout layout;
        CharSequence text1, text2;
        Bitmap bitmap;
        Object value;
    }

    static int dip(Context c, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    static LabelWrapper label(Context c, int left, int top, int height, float size) {
        LabelWrapper l = new LabelWrapper();
        TextView tv = new TextView(c);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv.setSingleLine(true);
        tv.setTextSize(size);
        tv.setLayoutParams(new BALayout.LayoutParams(left, top, ViewGroup.LayoutParams.MATCH_PARENT, height));
        l.setObject(tv);
        return l;
    }

    // A copy of a prototype label (size, colour, gravity, visibility, typeface, position) showing text.
    static TextView copy(LabelWrapper proto, CharSequence text) {
        TextView p = proto.getObject();
        TextView tv = new TextView(p.getContext());
        tv.setGravity(p.getGravity());
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.getTextSize());
        tv.setTextColor(p.getCurrentTextColor());
        tv.setTypeface(p.getTypeface());
        tv.setVisibility(p.getVisibility());
        BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getLayoutParams();
        tv.setLayoutParams(new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height));
        tv.setText(text);
        return tv;
    }

    public abstract static class RowLayout {
        public LabelWrapper Label;
        int itemHeight;

        public void setItemHeight(int height) { itemHeight = height; }
        public int getItemHeight() { return itemHeight; }
        abstract void fill(BALayout row, Item it);
    }

    public static class SingleLineLayout extends RowLayout {
        SingleLineLayout(Context c) {
            itemHeight = dip(c, 50);
            Label = label(c, dip(c, 5), 0, ViewGroup.LayoutParams.MATCH_PARENT, 18);
        }

        void fill(BALayout row, Item it) { row.addView(copy(Label, it.text1)); }
    }

    public static class TwoLinesLayout extends RowLayout {
        public LabelWrapper SecondLabel;

        TwoLinesLayout(Context c) {
            itemHeight = dip(c, 60);
            Label = label(c, dip(c, 5), dip(c, 2), dip(c, 32), 18);
            SecondLabel = label(c, dip(c, 5), dip(c, 34), dip(c, 24), 14);
        }

        void fill(BALayout row, Item it) {
            row.addView(copy(Label, it.text1));
            row.addView(copy(SecondLabel, it.text2));
        }
    }

    public static class TwoLinesAndBitmapLayout extends RowLayout {
        public LabelWrapper SecondLabel;
        public ImageViewWrapper ImageView;

        TwoLinesAndBitmapLayout(Context c) {
            itemHeight = dip(c, 60);
            Label = label(c, dip(c, 60), dip(c, 2), dip(c, 32), 18);
            SecondLabel = label(c, dip(c, 60), dip(c, 34), dip(c, 24), 14);
            ImageView = new ImageViewWrapper();
            android.widget.ImageView iv = new android.widget.ImageView(c);
            iv.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(new BALayout.LayoutParams(dip(c, 5), dip(c, 5), dip(c, 50), dip(c, 50)));
            ImageView.setObject(iv);
        }

        void fill(BALayout row, Item it) {
            android.widget.ImageView p = ImageView.getObject();
            android.widget.ImageView iv = new android.widget.ImageView(p.getContext());
            iv.setScaleType(p.getScaleType());
            iv.setVisibility(p.getVisibility());
            BALayout.LayoutParams lp = (BALayout.LayoutParams) p.getLayoutParams();
            iv.setLayoutParams(new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height));
            iv.setImageBitmap(it.bitmap);
            row.addView(iv);
            row.addView(copy(Label, it.text1));
            row.addView(copy(SecondLabel, it.text2));
        }
    }

    private class Adapter extends BaseAdapter {
        public int getCount() { return items.size(); }
        public Object getItem(int position) { return items.get(position).value; }
        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            Item it = items.get(position);
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, it.layout.itemHeight));
            it.layout.fill(row, it);
            return row;
        }
    }
}
