// Stand-in for anywheresoftware.b4a.objects.ConcreteViewWrapper (B4A Core): a wrapper over any View.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
