// Stand-in for anywheresoftware.b4a.objects.IME (B4A IME library): input filters on EditTexts, hiding the keyboard, height changes.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class IME {
    private String eventName = "";

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(Locale.ROOT); }

    // Raises <ev>_heightchanged(newHeight, oldHeight) when the window's visible height changes (the keyboard shows or hides).
    public void AddHeightChangedEvent(final BA ba) {
        final View root = ba.vg;
        final int[] last = {-1};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int h = r.height();
            if (last[0] >= 0 && h != last[0] && eventName.length() > 0) ba.raiseEvent(root, eventName + "_heightchanged", h, last[0]);
            last[0] = h;
        });
    }

    private static void addFilter(EditText et, InputFilter f, Class<?> replaces) {
        ArrayList<InputFilter> list = new ArrayList<>(Arrays.asList(et.getFilters()));
        if (replaces != null) list.removeIf(replaces::isInstance);
        list.add(f);
        et.setFilters(list.toArray(new InputFilter[0]));
    }

    // Only the characters in allowed are accepted; inputType picks the keyboard.
    public void SetCustomFilter(EditText et, int inputType, final String allowed) {
        et.setKeyListener(DigitsKeyListener.getInstance(allowed));
        et.setRawInputType(inputType);
        addFilter(et, (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) if (allowed.indexOf(source.charAt(i)) >= 0) sb.append(source.charAt(i));
            return sb.length() == end - start ? null : sb.toString();
        }, null);
    }

    public void SetLengthFilter(EditText et, int maxLength) {
        addFilter(et, new InputFilter.LengthFilter(maxLength), InputFilter.LengthFilter.class);
    }

    public void HideKeyboard(BA ba) {
        View v = ba.activity != null ? ba.activity.getWindow().getDecorView() : ba.vg;
        InputMethodManager imm = (InputMethodManager) ba.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
