/*
 * Drives the app on the main looper. The constructor starts CompanyServer, grants permissions and
 * resets module statics. launch starts a message-box answerer that reposts itself, then pushes
 * main. pump loops until three quiet rounds pass, starting queued services and activities,
 * finishing closed ones and waiting for HTTP jobs. Activities sit on a stack of controllers in
 * back-stack order, services in a map by class. Tests queue answers before the action that raises
 * a question, then read boxes, outside, screen, rows or sms; close ends every test.
 */
package com.zaldetra.coreBMCApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zaldetra.coreBMCApp.server.CompanyServer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays the device for the tests and AppStart: runs the server stand-in, gives the device its id and
 * permissions, launches main and pumps the app (looper, started services and activities, HTTP jobs),
 * answering the app's message boxes with the answers a test queued.
 */
public final class Host {
    /**
     * The android_id that activated() and the tests register as the device.
     */
    public static final String DEVICE_ID = "sample-device-0001";
    /**
     * Every class resetModules clears; a module left out keeps its statics from an earlier test.
     */
    static final String[] MODULES = {"main", "starter", "task", "survey", "websales", "suppmod", "gpsloctrck",
            "firebasemessaging", "feedback", "webviewac", "dbutils", "statemanager"};

    public final CompanyServer server = new CompanyServer();
    /** Title and message of every message box the app showed, in order. */
    public final List<String> boxes = new ArrayList<>();
    /** Intents the app started for other apps (calls, maps, mail, settings). */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Button ids in queue order, one taken by each question box with more than one visible button.
     */
    private final Deque<Integer> answers = new ArrayDeque<>();
    /**
     * The head is the visible activity, so push and pop keep the lifecycle calls in back-stack
     * order.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * One controller per service class, so a second start reaches the same instance.
     */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Question boxes that got the default No for want of a queued answer; pump fails while this
     * holds any.
     */
    private final List<String> unanswered = new ArrayList<>();
    /**
     * An identity set, so each dialog is recorded and answered once even while it stays showing.
     */
    private final java.util.Set<Dialog> handled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /**
     * Keeps the answerer reposting; close and restart clear it.
     */
    private boolean running;
    /**
     * Wall time after which the answerer fails; it is MAX_VALUE until the first pump sets it.
     */
    private long deadline = Long.MAX_VALUE;
    /**
     * The startId passed to onStartCommand, which starts at 1 and grows with each start.
     */
    private int startId;

    /** Starts the server stand-in (empty tables) and prepares a device with the given android_id. */
    public Host(String deviceId) throws Exception {
        // The server runs before the app exists, so start-up requests find it.
        server.start();
        // The host address the app's server URLs use, as the eServices page address shows.
        System.setProperty("coreBMCApp.server", "127.0.0.1");
        resetModules();
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is the device id the tests register in the devices table.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        // Cleared so that sms() sees only this test's messages.
        shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
        // Granted up front, so that no permission request stops the start-up.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.SEND_SMS",
                "android.permission.INTERNET");
    }

    /** The device of the sample data, activated for user 7 of company 1. */
    public static Host activated() throws Exception {
        Host host = new Host(DEVICE_ID);
        // The constructor leaves the tables empty, so user 7 of company 1 is added here and the
        // device row with status 'A' points at that user.
        host.server.execute("INSERT INTO users (user_id, company_id, user_type, proprietor_name) VALUES (7, 1, 'E', 'Rahim Uddin')");
        host.server.execute("INSERT INTO devices (device_id, status, client_id) VALUES (?, 'A', 7)", DEVICE_ID);
        return host;
    }

    /** Launches main as the launcher does and lets the start-up run. */
    public Host launch() {
        // Set before the first run so that the answerer reposts itself.
        running = true;
        // Answers boxes every 10 ms of looper time, even inside a modal loop where pump never
        // regains control. Once past the deadline, it throws out of the looper to end a hang.
        new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() > deadline) { // stuck in a modal loop
                    running = false;
                    throw new AssertionError("the app did not settle; boxes: " + boxes);
                }
                answerBoxes();
                if (running) {
                    MainLooper.post(this, 10);
                }
            }
        }.run();
        // Built like the launcher's intent, so main starts as on a cold launch.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), main.class.getName());
        push(intent);
        pump();
        return this;
    }

    public void close() throws Exception {
        // Stops the answerer before the drain.
        running = false;
        // Waits for the HTTP service's jobs so none is pending when the server stops; idling the
        // looper lets their callbacks run.
        while (anywheresoftware.b4a.samples.httputils2.httputils2service.jobsInFlight() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        server.stop();
    }

    /** Queues the answer (DialogInterface.BUTTON_*) for the next question box. */
    public Host answer(int which) {
        answers.add(which);
        return this;
    }

    /** Runs the app until it has nothing more to do. */
    public void pump() {
        // 30 seconds of wall time for the app to settle.
        deadline = System.currentTimeMillis() + 30000;
        int quiet = 0;
        // Three quiet rounds in a row, about 300 ms of looper time, so work posted with a short
        // delay still runs before pump returns.
        while (quiet < 3) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not settle");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The non-short-circuit | runs all three on every round, even when an earlier one had
            // work.
            boolean busy = startServices() | startActivities() | finishActivities();
            // Jobs in flight count as busy, and the short sleep gives the server and the workers
            // time to answer.
            if (anywheresoftware.b4a.samples.httputils2.httputils2service.jobsInFlight() > 0) {
                busy = true;
                sleep();
            }
            quiet = busy ? 0 : quiet + 1;
        }
        deadline = System.currentTimeMillis() + 30000; // also guards a test's own action until its next pump
        // A question box with no queued answer fails here, although it was already answered No.
        if (!unanswered.isEmpty()) {
            throw new AssertionError("unanswered question boxes: " + unanswered);
        }
    }

    public Activity top() {
        // Null once every activity has finished.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    public String lastBox() {
        // An empty string when no box was shown, so startsWith checks fail instead of throwing.
        return boxes.isEmpty() ? "" : boxes.get(boxes.size() - 1);
    }

    /** Whether a progress dialog (ProgressDialogShow) still shows. */
    public static boolean waiting() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Clicks the first view showing exactly this text, in the open dialogs first, then in the top screen. */
    public void click(String text) {
        // Open dialogs come first, so a button in a dialog wins over the same text on the screen
        // behind it.
        View view = find(text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\" in: " + screen());
        }
        view.performClick();
        // The pump means the click's effects are in place when click returns.
        pump();
    }

    public View find(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View found = find(dialog.getWindow().getDecorView(), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return top() == null ? null : find(top().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly; contentEquals also takes Spanned texts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children of adapter views are not searched, so list rows cannot be clicked this way.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks an entry of main's drawer menu. */
    public void drawer(String entry) {
        // This find ignores visibility, so the entry is clicked without opening the drawer.
        View view = find(main.mostCurrent._navdrawer.getNavigationView().getObject(), entry);
        if (view == null) {
            throw new AssertionError("no drawer entry " + entry);
        }
        view.performClick();
        pump();
    }

    /** Sync Data from the drawer: Yes to the question, then the mode in the "Sync Mode" list. */
    public void sync(String mode) {
        // Queued first, so the Yes goes to the question Sync Data raises before the mode list
        // shows.
        answer(AlertDialog.BUTTON_POSITIVE);
        drawer("Sync Data");
        click(mode);
    }

    /** Clicks the item of the top screen's toolbar menu with this title. */
    public void menu(String title) {
        // The top activity must be an AppCompatActivity, or the cast throws ClassCastException.
        android.view.Menu menu = ((android.support.v7.app.AppCompatActivity) top()).getSupportToolbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                // performIdentifierAction dispatches the item's action as a tap on it would.
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                pump();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Gives the device a location fix from GPS. */
    public void fix(double latitude, double longitude, float accuracy) {
        android.location.Location location = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Advances looper time 15 seconds before the elapsed-realtime stamp is read, so this fix
        // is stamped at least 15 seconds after any earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to the listeners registered with the location manager.
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(location);
        // An exception the app throws while handling the fix leaves through this pump to the
        // caller.
        pump();
    }

    /** The rows of a query on the app's own database file, each row's columns joined by "|". */
    public static List<String> local(String sql, String... args) {
        // Opened read-only; opening fails when the app has not created the file yet.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "bmcappdb.db");
        List<String> rows = new ArrayList<>();
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(file.getPath(),
                null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
             android.database.Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A NULL column gives null from getString, which append writes as the text
                    // "null".
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /** Ends the app as the system does (every activity and service destroyed, module state gone) and launches
     *  main again; the app's files and preferences stay. */
    public Host restart() throws Exception {
        // Only the top activity is resumed, so only it is paused before stop and destroy.
        for (boolean top = true; !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> controller = stack.pop();
            (top ? controller.pause() : controller).stop().destroy();
        }
        for (ServiceController<? extends Service> controller : services.values()) {
            controller.destroy();
        }
        services.clear();
        // Stops the old answerer: the 20 ms idle runs its pending 10 ms post, which then does not
        // repost, so launch starts the only answerer.
        running = false;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Clears module statics as a new process would, while files and preferences stay on disk.
        resetModules();
        return launch();
    }

    /** The last SMS the app sent, as "number: text", or null. */
    public static String sms() {
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        return sent == null ? null : sent.getDestinationAddress() + ": " + sent.getText();
    }

    /** Every text the top screen shows, list rows included, one per line. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (top() != null) {
            texts(top().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** The texts of every row of a list or spinner, each row's texts joined by " | ". */
    public static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A list without an adapter gives no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Each row's view is built anew from the adapter; a row showing a name and a phone
            // becomes "name | phone".
            texts(adapter.getView(i, null, list), row);
            // trim drops the trailing newline first, so only the inner newlines become " | ".
            rows.add(row.toString().trim().replace("\n", " | "));
        }
        return rows;
    }

    static void texts(View view, StringBuilder out) {
        // Views that are hidden or gone are left out, and so are all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A text view with empty text adds nothing, since it is neither an adapter view nor a
        // group.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof AdapterView) {
            for (String row : rows((AdapterView<?>) view)) {
                out.append(row).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private void answerBoxes() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        AlertDialog dialog = null;
        // Searches the newest shown dialog first, so a box opened from within another is answered
        // before the outer one.
        for (int i = shown.size() - 1; i >= 0 && dialog == null; i--) {
            Dialog candidate = shown.get(i);
            // Only plain message boxes qualify; progress dialogs, list dialogs and dialogs already
            // handled are left alone.
            if (candidate instanceof AlertDialog && candidate.isShowing() && !(candidate instanceof ProgressDialog)
                    && !handled.contains(candidate) && ((AlertDialog) candidate).getListView() == null
                    && shadowOf((AlertDialog) candidate).getView() == null) { // a custom layout is no message box
                dialog = (AlertDialog) candidate;
            }
        }
        if (dialog == null) {
            return;
        }
        ShadowAlertDialog shadow = shadowOf(dialog);
        // Marked before the click, so a box still showing afterwards is not recorded twice.
        handled.add(dialog);
        boxes.add(shadow.getTitle() + ": " + shadow.getMessage());
        // Counts the visible buttons; a box with one button gets POSITIVE without touching the
        // queue.
        int buttons = 0;
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE}) {
            View button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                buttons++;
            }
        }
        int which = AlertDialog.BUTTON_POSITIVE;
        if (buttons > 1) {
            if (answers.isEmpty()) {
                // With no queued answer, the box is recorded as unanswered and gets No so the app
                // can go on; pump then fails.
                unanswered.add(lastBox());
                which = AlertDialog.BUTTON_NEGATIVE;
            } else {
                // poll takes the oldest queued answer.
                which = answers.poll();
            }
        }
        dialog.getButton(which).performClick();
    }

    private void push(Intent intent) {
        if (!stack.isEmpty()) {
            // The old top is only paused before the new activity runs create, start and resume.
            stack.peek().pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) load(intent.getComponent());
        // visible() attaches the window, so find and screen can walk its decor view.
        stack.push(Robolectric.buildActivity(type, intent).create().start().resume().visible());
    }

    private boolean startActivities() {
        boolean started = false;
        Intent intent;
        // Drains every activity started since the last round: app classes go on the stack, and all
        // others into outside.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started = true;
            if (ours(intent.getComponent())) {
                push(intent);
            } else {
                outside.add(intent);
            }
        }
        return started;
    }

    private boolean finishActivities() {
        boolean finished = false;
        // Pops finishing activities from the top down and resumes the one beneath each; a
        // finishing activity under a live one waits until it reaches the top.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            finished = true;
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.peek().resume();
            }
        }
        return finished;
    }

    @SuppressWarnings("unchecked")
    private boolean startServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean started = false;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            started = true;
            Class<? extends Service> type = (Class<? extends Service>) load(intent.getComponent());
            ServiceController<? extends Service> controller = services.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
            }
            // Each start goes through its class's one controller, with a fresh startId.
            controller.withIntent(intent).startCommand(0, ++startId);
        }
        // Stopped services are destroyed and forgotten, so a later start creates a new instance.
        while ((intent = app.getNextStoppedService()) != null) {
            started = true;
            ServiceController<? extends Service> controller = services.remove(load(intent.getComponent()));
            if (controller != null) {
                controller.destroy();
            }
        }
        return started;
    }

    private static boolean ours(ComponentName component) {
        // Intents without a component count as outside; app classes and classes of the
        // anywheresoftware. packages count as ours.
        return component != null && component.getClassName().startsWith("com.zaldetra.coreBMCApp")
                || component != null && component.getClassName().startsWith("anywheresoftware.");
    }

    private static Class<?> load(ComponentName component) {
        try {
            // An unknown class fails the test.
            return Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep() {
        try {
            // 5 ms of wall time for the HTTP workers to progress.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** B4A modules keep their state in static fields, which outlive a test inside one sandbox. */
    static void resetModules() throws Exception {
        // BA's own static state is reset before the module fields.
        anywheresoftware.b4a.BA.resetForHost();
        // Field names, with the values they hold in a fresh process.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("processBA", null);
        defaults.put("mostCurrent", null);
        defaults.put("previousOne", null);
        defaults.put("isFirst", true);
        defaults.put("afterFirstLayout", false);
        defaults.put("processGlobalsRun", false);
        for (String module : MODULES) {
            Class<?> type = Class.forName("com.zaldetra.coreBMCApp." + module);
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                try {
                    // getDeclaredField sees only fields the module class itself declares.
                    java.lang.reflect.Field field = type.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    field.set(null, entry.getValue());
                } catch (NoSuchFieldException e) {
                    // not every module kind has every field
                }
            }
        }
    }

    /** Posts to the main looper through a handler of its own: DoEvents holds back what is posted to BA.handler. */
    static final class MainLooper {
        static void post(Runnable runnable, long delay) {
            // A new Handler on the main looper for each post.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
        }
    }
}
