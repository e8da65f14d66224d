// Stand-in for anywheresoftware.b4a.keywords.Common (B4A runtime): the B4A language keywords (dialogs, calls between modules, Sleep/WaitFor, conversions).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static Colors Colors;
    public static DialogResponse DialogResponse;
    public static File File;
    public static Regex Regex;
    private static ProgressDialog progress;
    private static Activity progressOwner;

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.Initialize();
        for (Object o : array) l.Add(o);
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.callSubDelayed(ba, component, sub, null, new Object[0]);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        BA.callSubDelayed(ba, component, sub, null, new Object[]{arg});
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        BA.callSubDelayed(ba, component, sub, null, new Object[]{arg1, arg2});
    }

    public static Object CallSubNew(BA ba, Object component, String sub) { return callNow(ba, component, sub, new Object[0]); }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) {
        return callNow(ba, component, sub, new Object[]{arg});
    }

    public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        return callNow(ba, component, sub, new Object[]{arg1, arg2});
    }

    // CallSub: runs the sub at once, only when the target module runs.
    private static Object callNow(BA ba, Object component, String sub, Object[] args) {
        BA ib = BA.instanceBA(ba, component);
        if (ib != null) return ib.raiseEvent2(null, true, sub, false, args);
        BA pba = BA.processBAOf(BA.moduleClass(ba, component));
        if (pba == null || pba.isActivityPaused()) return "";
        return pba.raiseEvent2(null, true, sub, false, args);
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA ib = BA.instanceBA(ba, component);
        if (ib != null) return ib.subExists(sub);
        String name = "_" + sub.toLowerCase(BA.cul);
        for (Method m : BA.moduleClass(ba, component).getDeclaredMethods()) if (m.getName().equals(name)) return true;
        return false;
    }

    public static boolean IsPaused(BA ba, Object component) {
        BA pba = BA.processBAOf(BA.moduleClass(ba, component));
        return pba == null || pba.isActivityPaused();
    }

    public static void StartActivity(BA ba, Object activity) {
        Object o = activity instanceof ObjectWrapper ? ((ObjectWrapper<?>) activity).getObject() : activity;
        Intent in = o instanceof Intent ? (Intent) o : new Intent(BA.applicationContext, BA.moduleClass(ba, o));
        BA.startActivity(ba, in);
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, BA.moduleClass(ba, service)));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, BA.moduleClass(ba, service)));
    }

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> BA.resumeSub(ba, rs, null), Math.max(0, milliseconds));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        BA.addWait(event, ba, rs, senderFilter);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) { BA.completeLater(rs, value); }

    public static Object Sender(BA ba) { return ba.sharedProcessBA.sender; }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.sharedProcessBA.lastException);
        return e;
    }

    public static void DoEvents() { Msgbox.dispatchDue(); }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    // Modal: returns the DialogResponse of the button pressed (CANCEL when closed otherwise).
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        Activity a = ba.currentActivity();
        if (a == null || a.isFinishing()) {
            Log.w("B4A", "Msgbox without an activity: " + message);
            return anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
        }
        final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
        AlertDialog d = buildDialog(a, message, title, positive, cancel, negative, icon, (x, which) -> result[0] = which);
        Msgbox.showAndWait(d);
        return result[0];
    }

    // Not modal: raises msgbox_result(int) in ba's module (sender = the returned dialog) when it closes.
    public static Object MsgboxAsync(CharSequence message, CharSequence title, final BA ba) {
        Activity a = ba.currentActivity();
        if (a == null || a.isFinishing()) return null;
        final int[] result = {anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL};
        final AlertDialog d = buildDialog(a, message, title, "OK", "", "", null, (x, which) -> result[0] = which);
        d.setOnDismissListener(x -> ba.raiseEvent2(x, true, "msgbox_result", false, result[0]));
        d.show();
        return d;
    }

    private static AlertDialog buildDialog(Activity a, CharSequence message, CharSequence title, String positive, String cancel,
                                           String negative, Bitmap icon, DialogInterface.OnClickListener l) {
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(true);
        if (positive.length() > 0) b.setPositiveButton(positive, l);
        if (cancel.length() > 0) b.setNeutralButton(cancel, l);
        if (negative.length() > 0) b.setNegativeButton(negative, l);
        if (icon != null) b.setIcon(new BitmapDrawable(a.getResources(), icon));
        return b.create();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        Activity a = ba.currentActivity();
        if (a == null || a.isFinishing()) return;
        if (progress != null && progress.isShowing() && progressOwner == a) {
            progress.setMessage(text);
            return;
        }
        ProgressDialogHide();
        progress = new ProgressDialog(a);
        progressOwner = a;
        progress.setMessage(text);
        progress.setCancelable(true);
        progress.show();
    }

    public static void ProgressDialogHide() {
        if (progress != null) progress.dismiss();
        progress = null;
        progressOwner = null;
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the message reaches logcat, under the tag B4A; id and color are ignored in this stub,
     * while B4A's LogColor shows its lines in the given color in the IDE logs.
     */
    public static void LogImpl(String id, String message, int color) { Log.i("B4A", message); }

    public static char Chr(int code) { return (char) code; }

    public static boolean Not(boolean value) { return !value; }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    /** True when the text reads as a number, as the app's conversions (Double.parseDouble) read it. */
    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static double Floor(double value) { return Math.floor(value); }

    public static double Min(double a, double b) { return Math.min(a, b); }

    public static int DipToCurrent(int length) { return (int) (Density * length); }

    private static BALayout layoutOf(BA ba) {
        if (ba.vg != null) return ba.vg;
        BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
        return a == null ? null : a.vg;
    }

    public static int PerXToCurrent(float percent, BA ba) {
        BALayout l = layoutOf(ba);
        int w = l != null && l.getWidth() > 0 ? l.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels;
        return (int) (percent / 100 * w);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BALayout l = layoutOf(ba);
        int h = l != null && l.getHeight() > 0 ? l.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
        return (int) (percent / 100 * h);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance(BA.cul);
        nf.setGroupingUsed(true);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    // Smart strings ($"${format}{value}"$): "" gives the plain value, "a.b" formats a number.
    public static String SmartStringFormatter(String format, Object value) {
        // A format with no dot gives the plain text of the value in this stub, so B4A's named
        // formatters such as Date, Time, DateTime and xml are not applied here.
        int dot = format.indexOf('.');
        if (dot < 0) return BA.ObjectToString(value);
        return NumberFormat(BA.ObjectToNumber(value), Integer.parseInt(format.substring(0, dot)), Integer.parseInt(format.substring(dot + 1)));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
        try {
            bw.Initialize2(in);
        } finally {
            in.close();
        }
        return bw;
    }
}
