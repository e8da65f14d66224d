// Stand-in for anywheresoftware.b4a.keywords.DateTime (B4A runtime): ticks (ms) and date/time text in the current formats.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
    public static final long TicksPerSecond = 1000L;
    public static final long TicksPerMinute = 60000L;
    public static final long TicksPerHour = 3600000L;
    public static final long TicksPerDay = 86400000L;
    private static String dateFormat = "MM/dd/yyyy";
    private static String timeFormat = "HH:mm:ss";

    public static long getNow() { return System.currentTimeMillis(); }

    public static void setDateFormat(String format) { dateFormat = format; }

    public static String Date(long ticks) { return new SimpleDateFormat(dateFormat).format(new java.util.Date(ticks)); }

    public static long DateParse(String date) throws ParseException { return new SimpleDateFormat(dateFormat).parse(date).getTime(); }

    // The time of day from the text, on today's date.
    public static long TimeParse(String time) throws ParseException {
        Calendar t = Calendar.getInstance();
        t.setTime(new SimpleDateFormat(timeFormat).parse(time));
        Calendar c = Calendar.getInstance();
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) c.set(f, t.get(f));
        return c.getTimeInMillis();
    }

    private static int get(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) { return get(ticks, Calendar.YEAR); }

    public static int GetMonth(long ticks) { return get(ticks, Calendar.MONTH) + 1; }

    public static int GetDayOfMonth(long ticks) { return get(ticks, Calendar.DAY_OF_MONTH); }

    public static int GetHour(long ticks) { return get(ticks, Calendar.HOUR_OF_DAY); }

    public static int GetMinute(long ticks) { return get(ticks, Calendar.MINUTE); }
}
