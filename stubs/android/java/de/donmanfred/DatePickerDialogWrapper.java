// Stand-in for de.donmanfred.DatePickerDialogWrapper (DonManfred's DatePickerDialog library): android.app.DatePickerDialog with B4A events.
package de.donmanfred;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import anywheresoftware.b4a.BA;
import java.util.Calendar;

public class DatePickerDialogWrapper {
    private BA ba;
    private String eventName;
    private int year, month, day;
    private Calendar minDate;

    /** month is zero-based, as DatePickerDialog takes it (and as _ondateset gives it back). */
    public void Initialize(BA ba, String eventName, int year, int month, int day) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public void setMinDate(Calendar c) {
        minDate = c;
    }

    /** Shows the dialog; raises <ev>_ondateset(year, monthOfYear, dayOfMonth), <ev>_oncancel() and <ev>_ondismiss(). */
    public void show(String tag) {
        // The tag argument goes unused in this stub, which shows the platform
        // android.app.DatePickerDialog, whereas the library shows its picker as a dialog fragment
        // under that tag.
        DatePickerDialog dialog = new DatePickerDialog(ba.context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                year = y;
                month = m;
                day = d;
                ba.raiseEvent(DatePickerDialogWrapper.this, eventName + "_ondateset", y, m, d);
            }
        }, year, month, day);
        if (minDate != null)
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                ba.raiseEvent(DatePickerDialogWrapper.this, eventName + "_oncancel");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ba.raiseEvent(DatePickerDialogWrapper.this, eventName + "_ondismiss");
            }
        });
        dialog.show();
    }
}
