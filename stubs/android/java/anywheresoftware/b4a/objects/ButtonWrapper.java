// Stand-in for anywheresoftware.b4a.objects.ButtonWrapper (B4A Core): a Button; raises <ev>_click / <ev>_longclick.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;
import anywheresoftware.b4a.BA;

public class ButtonWrapper extends TextViewWrapper<Button> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected Button createView(Context context) { return new Button(context); }
}
