// Stand-in for anywheresoftware.b4a.objects.EditTextWrapper (B4A Core): an EditText; raises textchanged, enterpressed, focuschanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public void Initialize(BA ba, String eventName) { innerInitialize(ba, eventName, false); }

    @Override
    protected EditText createView(Context context) {
        EditText et = new EditText(context);
        et.setSingleLine(true);
        et.setImeOptions(EditorInfo.IME_ACTION_DONE);
        return et;
    }

    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName;
        if (ev.length() == 0) return;
        final EditText et = getObject();
        // Only text and editor-action listeners are set, so _focuschanged is never raised in this
        // stub, unlike B4A, which raises it with the new focus state.
        et.addTextChangedListener(new TextWatcher() {
            private String old = "";
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { ba.raiseEvent(et, ev + "_textchanged", old, s.toString()); }
        });
        if (ba.subExists(ev + "_enterpressed")) et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL
                    && event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ba.raiseEvent(et, ev + "_enterpressed");
            }
            return false;
        });
    }

    public void setHint(String hint) { getObject().setHint(hint); }
    public void setHintColor(int color) { getObject().setHintTextColor(color); }
    public void setSingleLine(boolean single) { getObject().setSingleLine(single); }
    public void setWrap(boolean wrap) { getObject().setHorizontallyScrolling(!wrap); }
    public void setInputType(int type) { getObject().setInputType(type); }
    public int getInputType() { return getObject().getInputType(); }
}
