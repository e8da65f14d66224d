// Stand-in for anywheresoftware.b4a.objects.LabelWrapper (B4A Core): a TextView; raises <ev>_click / <ev>_longclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import anywheresoftware.b4a.BA;

public class LabelWrapper extends TextViewWrapper<TextView> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected TextView createView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return tv;
    }
}
