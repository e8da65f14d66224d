// Stand-in for de.amberhome.objects.appcompat.ACEditTextWrapper (AppCompat library): an EditText wrapper, the B4A EditText's members and events (focuschanged with the EditText as sender).
package de.amberhome.objects.appcompat;

import anywheresoftware.b4a.objects.EditTextWrapper;

public class ACEditTextWrapper extends EditTextWrapper {
}
