// Stand-in for anywheresoftware.b4a.objects.TextViewWrapper (B4A Core): text members shared by labels, buttons and edit texts.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public void setText(CharSequence text) { getObject().setText(text); }
    public String getText() { return getObject().getText().toString(); }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setTextColor(int color) { getObject().setTextColor(color); }
    public int getTextColor() { return getObject().getCurrentTextColor(); }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
    public int getGravity() { return getObject().getGravity(); }
    public void setTypeface(Typeface tf) { getObject().setTypeface(tf); }
    public Typeface getTypeface() { return getObject().getTypeface(); }
}
