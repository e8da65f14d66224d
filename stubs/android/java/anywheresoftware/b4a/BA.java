// Stand-in for anywheresoftware.b4a.BA (B4A runtime): module context, event dispatch, resumable subs, delayed calls between modules.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static Locale cul = Locale.US;

    public final Context context;
    public Activity activity;
    public Service service;
    public BA processBA;
    public final String className;
    public Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public SharedProcessBA sharedProcessBA;
    public BALayout vg;
    private final BA waitRoot;
    private boolean paused;

    // A WaitFor registration: the sub rs waits in module root for event (from a sender matching filter).
    private static final class Wait {
        final String event; final BA root, ba; final ResumableSub rs; final Object filter;
        Wait(String event, BA root, BA ba, ResumableSub rs, Object filter) {
            this.event = event; this.root = root; this.ba = ba; this.rs = rs; this.filter = filter;
        }
    }

    // A CallSubDelayed call waiting for its module to run.
    private static final class Call {
        final Object sender; final String sub; final Object[] args;
        Call(Object sender, String sub, Object[] args) { this.sender = sender; this.sub = sub; this.args = args; }
    }

    private static final ArrayList<Wait> waits = new ArrayList<>();
    private static final HashMap<String, ArrayList<Call>> delayed = new HashMap<>();
    private static final HashMap<Integer, IOnActivityResult> resultCallbacks = new HashMap<>();
    private static int lastRequestCode;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Object sender;
        public Exception lastException;
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface IOnActivityResult {
        void ResultArrived(int resultCode, Intent intent);
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context ctx, BALayout layout, BA sharedProcessBA, String packageName, String className) {
        context = ctx;
        vg = layout;
        this.className = className;
        applicationContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        Common.Density = ctx.getResources().getDisplayMetrics().density;
        if (ctx instanceof Activity) activity = (Activity) ctx;
        if (ctx instanceof Service) service = (Service) ctx;
        if (sharedProcessBA != null) {
            processBA = sharedProcessBA;
            this.sharedProcessBA = sharedProcessBA.sharedProcessBA;
            htSubs = sharedProcessBA.htSubs;
            eventsTarget = ctx;
            waitRoot = sharedProcessBA;
        } else {
            this.sharedProcessBA = new SharedProcessBA();
            htSubs = new HashMap<>();
            waitRoot = this;
            paused = !(ctx instanceof Service);
        }
    }

    // Class-module instance: its own subs and waits, the parent's process and activity.
    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        activity = parent.activity;
        service = parent.service;
        vg = parent.vg;
        processBA = parent.processBA != null ? parent.processBA : parent;
        sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs != null ? htSubs : new HashMap<>();
        this.className = className;
        waitRoot = this;
    }

    // Used by the test host between tests: forgets waiting subs, queued delayed calls, pending activity results and the date format.
    public static void resetForHost() {
        // The B4A runtime's BA has no such method. The static lists cleared here would otherwise
        // carry waits and queued calls from one test into the next in the same JVM.
        waits.clear();
        delayed.clear();
        resultCallbacks.clear();
        ServiceHelper.StarterHelper.removeWaitForLayout();
        anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy");
    }

    public Class<?> getModuleClass() {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) { return htSubs.containsKey(sub.toLowerCase(cul)); }

    public boolean isActivityPaused() { return processBA != null ? processBA.isActivityPaused() : paused; }

    public void setActivityPaused(boolean value) {
        if (processBA != null) {
            processBA.setActivityPaused(value);
            return;
        }
        paused = value;
        if (!value && delayed.containsKey(className)) handler.post(() -> flushDelayed(className));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        Method m = htSubs.get(hook.toLowerCase(cul));
        if (m == null) return false;
        try {
            return Boolean.TRUE.equals(m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target, fitArgs(m, args)));
        } catch (InvocationTargetException e) {
            reportError(e.getCause());
            return false;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        event = event.toLowerCase(cul);
        if (params == null) params = new Object[0];
        if (!allowDuringPause && isActivityPaused()) return null;
        Object oldSender = sharedProcessBA.sender;
        try {
            for (Wait w : waits) {
                if (w.root == waitRoot && w.event.equals(event) && matches(w.filter, sender)) {
                    waits.remove(w);
                    sharedProcessBA.sender = sender;
                    resumeSub(w.ba, w.rs, params);
                    return null;
                }
            }
            Method m = htSubs.get(event);
            if (m == null) {
                if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + event + " was not found.");
                return null;
            }
            sharedProcessBA.sender = sender;
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, fitArgs(m, params));
        } catch (InvocationTargetException e) {
            reportError(e.getCause());
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = oldSender;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
    }

    public void setLastException(Exception e) { sharedProcessBA.lastException = e; }

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        Activity a = currentActivity();
        if (a == null) return;
        lastRequestCode = lastRequestCode % 0xfff0 + 1;
        resultCallbacks.put(lastRequestCode, callback);
        a.startActivityForResult(intent, lastRequestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult cb = resultCallbacks.remove(requestCode);
        if (cb != null) cb.ResultArrived(resultCode, data);
    }

    // Stand-in plumbing: the activity of this BA, or the current activity of its process.
    public Activity currentActivity() {
        if (activity != null) return activity;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    // Records an uncaught error of an event sub; starter's Application_Error decides whether it crashes the app.
    private void reportError(Throwable t) {
        if (t instanceof Error) throw (Error) t;
        Exception e = (Exception) t;
        setLastException(e);
        Log.e("B4A", "Error in " + className, e);
        Object handled = null;
        String cn = className.substring(0, className.lastIndexOf('.') + 1) + "starter";
        BA starter = null;
        try {
            starter = processBAOf(Class.forName(cn));
        } catch (ClassNotFoundException ignored) {
        }
        Method m = starter == null ? null : starter.htSubs.get("application_error");
        if (m != null) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            B4AException be = new B4AException();
            be.setObject(e);
            try {
                handled = m.invoke(null, be, sw.toString());
            } catch (Exception ex) {
                Log.e("B4A", "Error in Application_Error", ex);
            }
        }
        if (Boolean.FALSE.equals(handled)) return;
        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }

    private static Object[] fitArgs(Method m, Object[] args) {
        Class<?>[] types = m.getParameterTypes();
        if (args == null) args = new Object[0];
        if (args.length == types.length) {
            boolean ok = true;
            for (int i = 0; i < args.length; i++) if (args[i] == null && types[i].isPrimitive()) ok = false;
            if (ok) return args;
        }
        Object[] r = new Object[types.length];
        for (int i = 0; i < r.length; i++) {
            Object v = i < args.length ? args[i] : null;
            if (v == null && types[i].isPrimitive()) v = types[i] == boolean.class ? Boolean.FALSE : types[i] == char.class ? (Object) (char) 0
                    : types[i] == long.class ? (Object) 0L : types[i] == double.class ? (Object) 0d : types[i] == float.class ? (Object) 0f
                    : types[i] == byte.class ? (Object) (byte) 0 : types[i] == short.class ? (Object) (short) 0 : (Object) 0;
            r[i] = v;
        }
        return r;
    }

    private static Object unwrap(Object o) {
        if (o instanceof AbsObjectWrapper) return ((AbsObjectWrapper<?>) o).getObjectOrNull();
        if (o instanceof ObjectWrapper) return ((ObjectWrapper<?>) o).getObject();
        return o;
    }

    private static boolean matches(Object filter, Object sender) {
        if (filter == null) return true;
        Object f = unwrap(filter), s = unwrap(sender);
        return f == s || (f != null && f.equals(s));
    }

    // ---- Stand-in plumbing for Common, ServiceHelper and httpjob ----

    // Registers a WaitFor: rs resumes when event is raised in ba's module by a sender matching filter.
    public static void addWait(String event, BA ba, ResumableSub rs, Object filter) {
        waits.removeIf(w -> w.rs == rs);
        waits.add(new Wait(event.toLowerCase(cul), ba.waitRoot, ba, rs, filter));
    }

    // Resumes rs; an exception it throws is reported like an event error.
    public static void resumeSub(BA ba, ResumableSub rs, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            ba.reportError(e);
        }
    }

    // ReturnFromResumableSub: later, raises "complete" with value, sender rs, for whoever waits on it.
    public static void completeLater(final ResumableSub rs, final Object value) {
        handler.post(() -> {
            for (Wait w : waits) {
                if (w.event.equals("complete") && unwrap(w.filter) == rs) {
                    waits.remove(w);
                    Object old = w.ba.sharedProcessBA.sender;
                    w.ba.sharedProcessBA.sender = rs;
                    try {
                        resumeSub(w.ba, w.rs, new Object[]{value});
                    } finally {
                        w.ba.sharedProcessBA.sender = old;
                    }
                    return;
                }
            }
            Class<?> module = rs.getClass().getEnclosingClass();
            BA pba = module == null ? null : processBAOf(module);
            if (pba != null) pba.raiseEvent2(rs, true, "complete", false, value);
        });
    }

    // A module class from a component: a Class, a module name ("GPSLocTrck" → <package>.gpsloctrck) or "" (ba's module).
    public static Class<?> moduleClass(BA ba, Object component) {
        component = unwrap(component);
        if (component instanceof Class) return (Class<?>) component;
        String name = (String) component;
        try {
            if (name.length() == 0) return Class.forName(ba.className);
            return Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.') + 1) + name.toLowerCase(Locale.US));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Module not found: " + name, e);
        }
    }

    // The BA of a class-module instance component ("" from a class module means itself); null for modules.
    public static BA instanceBA(BA ba, Object component) {
        if ("".equals(component) && ba.eventsTarget != null && !(ba.eventsTarget instanceof Activity)) return ba;
        if (component == null || component instanceof Class || component instanceof String || component instanceof ObjectWrapper) return null;
        for (Class<?> c = component.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == BA.class && !Modifier.isStatic(f.getModifiers())) {
                    try {
                        f.setAccessible(true);
                        BA b = (BA) f.get(component);
                        if (b != null) return b;
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        BA b = new BA(ba, component, null, component.getClass().getName());
        b.loadHtSubs(component.getClass());
        return b;
    }

    // The static processBA of a module class (null while the module has not been created).
    public static BA processBAOf(Class<?> module) {
        try {
            Field f = module.getDeclaredField("processBA");
            f.setAccessible(true);
            return (BA) f.get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // Calls sub in the target now when it runs; otherwise queues it and starts the target (CallSubDelayed's delivery).
    public static void deliver(BA ba, Object component, String sub, Object sender, Object[] args) {
        BA ib = instanceBA(ba, component);
        if (ib != null) {
            ib.raiseEvent2(sender, true, sub, false, args);
            return;
        }
        Class<?> cls = moduleClass(ba, component);
        BA pba = processBAOf(cls);
        if (pba != null && !pba.isActivityPaused()) {
            pba.raiseEvent2(sender, true, sub, false, args);
            return;
        }
        ArrayList<Call> q = delayed.get(cls.getName());
        if (q == null) delayed.put(cls.getName(), q = new ArrayList<>());
        q.add(new Call(sender, sub, args));
        if (Activity.class.isAssignableFrom(cls)) {
            if (!hasLiveInstance(cls)) startActivity(ba, new Intent(applicationContext, cls));
        } else if (Service.class.isAssignableFrom(cls)) {
            applicationContext.startService(new Intent(applicationContext, cls));
        }
    }

    // CallSubDelayed: delivers later, through the handler.
    public static void callSubDelayed(final BA ba, final Object component, final String sub, final Object sender, final Object[] args) {
        handler.post(() -> deliver(ba, component, sub, sender, args));
    }

    // Starts an activity from the current activity, or as a new task from the application context.
    public static void startActivity(BA ba, Intent intent) {
        Activity a = ba.currentActivity();
        if (a != null && !a.isFinishing()) {
            a.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            applicationContext.startActivity(intent);
        }
    }

    private static boolean hasLiveInstance(Class<?> cls) {
        try {
            Field f = cls.getDeclaredField("mostCurrent");
            f.setAccessible(true);
            if (f.get(null) != null) return true;
            f = cls.getDeclaredField("previousOne");
            f.setAccessible(true);
            WeakReference<?> ref = (WeakReference<?>) f.get(null);
            Activity a = ref == null ? null : (Activity) ref.get();
            return a != null && !a.isFinishing();
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void flushDelayed(String name) {
        ArrayList<Call> q = delayed.get(name);
        if (q == null) return;
        BA pba;
        try {
            pba = processBAOf(Class.forName(name));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        while (!q.isEmpty() && pba != null && !pba.isActivityPaused()) {
            Call c = q.remove(0);
            pba.raiseEvent2(c.sender, true, c.sub, false, c.args);
        }
        if (q.isEmpty()) delayed.remove(name);
    }

    // ---- Static conversions used by generated code ----

    public static void LogInfo(String msg) { Log.i("B4A", msg); }

    /**
     * Always false in this stub, so shell-only branches of generated code never run. The B4A
     * runtime answers true when the app runs in its rapid-debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static String NumberToString(int value) { return String.valueOf(value); }

    public static String NumberToString(long value) { return String.valueOf(value); }

    public static String NumberToString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) return String.valueOf(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e18) return String.valueOf((long) value);
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) return String.valueOf(value);
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return String.valueOf((long) value);
        return new BigDecimal(value).round(new MathContext(15)).stripTrailingZeros().toPlainString();
    }

    public static String NumberToString(Number value) {
        if (value instanceof Float) return NumberToString(value.floatValue());
        if (value instanceof Double || value instanceof BigDecimal) return NumberToString(value.doubleValue());
        return value.toString();
    }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double || o instanceof Float) return NumberToString((Number) o);
        return o.toString();
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Double || o instanceof Float) return (long) ((Number) o).doubleValue();
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    public static String TypeToString(Object o, boolean isClassModule) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
            try {
                f.setAccessible(true);
                if (sb.length() > 1) sb.append(", ");
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String name) { return Enum.valueOf(cls, name); }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }
}
