// Stand-in for anywheresoftware.b4a.BALayout (B4A runtime): absolute layout, a child's position is left/top, its size width/height.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class BALayout extends ViewGroup {
    private static float deviceScale = 1f;

    public static void setDeviceScale(float scale) { deviceScale = scale; }
    public static float getDeviceScale() { return deviceScale; }

    public BALayout(Context context) { super(context); }
    public BALayout(Context context, AttributeSet attrs) { super(context, attrs); }

    // Size given by the spec, else by the own layout params, else by the children that have fixed sizes.
    private int resolve(int spec, int own, boolean horizontal) {
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) return size;
        if (own >= 0) return own;
        if (mode == MeasureSpec.AT_MOST) return size;
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE || !(c.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            int end = horizontal ? lp.left + Math.max(lp.width, c.getMeasuredWidth()) : lp.top + Math.max(lp.height, c.getMeasuredHeight());
            max = Math.max(max, end);
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams own = getLayoutParams();
        int w = resolve(widthMeasureSpec, own == null ? -1 : own.width, true);
        int h = resolve(heightMeasureSpec, own == null ? -1 : own.height, false);
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.measure(childSpec(lp.width, w - lp.left), childSpec(lp.height, h - lp.top));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && (own == null || own.height < 0))
            h = resolve(heightMeasureSpec, -1, false);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED && (own == null || own.width < 0))
            w = resolve(widthMeasureSpec, -1, true);
        setMeasuredDimension(w, h);
    }

    private static int childSpec(int param, int available) {
        available = Math.max(0, available);
        if (param >= 0) return MeasureSpec.makeMeasureSpec(param, MeasureSpec.EXACTLY);
        if (param == ViewGroup.LayoutParams.MATCH_PARENT) return MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) c.getLayoutParams();
            c.layout(lp.left, lp.top, lp.left + c.getMeasuredWidth(), lp.top + c.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) p;
            return new LayoutParams(m.leftMargin, m.topMargin, m.width, m.height);
        }
        return new LayoutParams(0, 0, p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }

        // From XML: position = layout_marginLeft / layout_marginTop, size = layout_width / layout_height.
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            MarginLayoutParams m = new MarginLayoutParams(c, attrs);
            left = m.leftMargin;
            top = m.topMargin;
        }
    }
}
