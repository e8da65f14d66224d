// Stand-in for de.donmanfred.CalendarWrapper (DonManfred's DatePickerDialog library): a java.util.Calendar parsed from text.
package de.donmanfred;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarWrapper extends AbsObjectWrapper<Calendar> {
    public static final Locale ENGLISH = Locale.ENGLISH;

    /** Parses date with the SimpleDateFormat pattern format (so "mm" means minutes, as in Java). */
    public void Initialize(BA ba, String format, Locale locale, String date) throws ParseException {
        Calendar c = Calendar.getInstance(locale);
        c.setTime(new SimpleDateFormat(format, locale).parse(date));
        setObject(c);
    }
}
