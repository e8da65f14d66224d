/*
 * Shows a customer survey form and submits it to a remote server. onCreate waits, through
 * WaitForLayout, for the first real layout pass; afterFirstLayout then runs _globals and
 * _activity_create, which place the fields and start _fill_div to load division names from the
 * local SQLite table tblAreaMngr. Picking a division, then a district, then a thana fills the next
 * list and sets the static ids _div_id, _dist_id and _thana_id. The Complete button runs a
 * resumable state machine that checks those ids, the text fields and the GPS latitude, tests the
 * server, sends an insert command and asks for the new customer id. _jobdone stores that reply in
 * tblCustomer and reports it by SMS, and all of these steps share static fields such as
 * mostCurrent, processBA and the three area ids.
 */
package com.zaldetra.coreBMCApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACEditTextWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Only one instance is kept live for events: mostCurrent is the one the static subs below act on,
 * and a newer instance finishes the paused one held in previousOne.
 */
public class survey extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause; the static event subs dereference it
     * without a null check, so they rely on running while an instance is current.
     */
    public static survey mostCurrent;
    /**
     * Becomes true once WaitForLayout has handled the first measured layout; onCreate resets it,
     * and WaitForLayout stops polling as soon as it is set.
     */
    static boolean afterFirstLayout;
    /**
     * Passed as the first-time flag to activity_create and cleared right after, so only the first
     * creation in the process sees true.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate finishes it if it is a
     * different object, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Built by the first onCreate in the process and reused by every later instance, which is why
     * the static subs can use it without an instance.
     */
    public static BA processBA;
    BA activityBA;
    BALayout layout;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Stays null until the first key press, then caches whether an activity_keypress sub exists,
     * so that lookup runs once per instance; onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA; a later one instead finishes
        // any paused earlier instance, so two copies never both take events.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.survey");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (survey).");
                previous.finish();
            }
        }
        // Stays marked paused until afterFirstLayout or ResumeMessage sets it back to false,
        // because the views are not ready yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the reference to the old activity's object; afterFirstLayout stores the new one
        // once the layout exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the WaitForLayout created below runs the creation step again for this new
        // instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The 5 ms post happens only when startFromActivity returns true; otherwise the runnable
        // is just handed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a nonzero width, then pins its layout params to
     * the measured size and calls afterFirstLayout exactly once. It gives up quietly when creation
     * already ran or when no instance is current, for example after an early pause.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the first measure has not happened yet, so the check is posted
            // again instead of blocking the UI thread.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the root layout to the pixel size measured on the first pass, so later size
            // changes do not resize it.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Finishes creation once sizes are known: it binds activityBA to the layout, sets up process
     * and activity globals, raises activity_create and then activity_resume. It does nothing if
     * another instance became current while the layout was pending.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.survey");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each created instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode replays SHELL on the first creation and always sends CREATE with the objects
        // it needs, then rebuilds the activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.survey", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are set up before the per-activity globals, and both before
        // activity_create, which reads them.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (" + "survey" + ") Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create can lead to another instance becoming current;
        // resume is then raised only for the current one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (" + "survey" + ") Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt through reflection, so items added by
        // AddMenuItem3 during activity_create show up.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the list on first use and appends in call order; onCreateOptionsMenu adds the items
     * to the menu in that same order, and duplicates are not checked.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; a
            // reflection failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items added, false is returned and Android shows no menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, set through reflection
                        // so older APIs that lack the method skip it.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The event name is lowercased, so the Locate item added with "Menu" raises
            // "menu_click", which lands in _menu_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar Up/Home button; it is turned into
        // activity_actionbarhomeclick and reported as handled.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists, so no empty event is dispatched on every focus
        // change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Passes the item title as the event sender, which is how _menu_click can compare Sender with
     * "Locate".
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Class token used as the target by CallSubDelayed and by the helpers that send events back to
     * this screen.
     */
    public static Class<?> getObject() {
        return survey.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks get the key first; if one consumes it, neither activity_keypress nor the default
        // handling runs.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the Back key is reported as consumed at once and handled after a
            // post; the activity_keypress result then decides inside run whether to finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // Other keys are handled inline, and Android's default handling runs only when
                // runDirectly returns false.
                HandleKeyDelayed hk = new HandleKeyDelayed();
                if (hk.runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result from activity_keypress consumes the key; a false result finishes
         * the activity for Back and otherwise falls through. For example, KEYCODE_BACK with a
         * false result calls finish() and returns true.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown but without the posted Back path: a null or true
        // activity_keyup result consumes the key.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest one, not the
        // intent that first created the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skips pause handling for an instance whose creation never finished (_activity still
        // null) or that is no longer current, so a stale copy raises no activity_pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        // Open message boxes are dismissed before the pause event runs.
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (" + "survey" + ") Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // From here until onResume the static subs have no instance to act on.
        mostCurrent = null;
        // An instance paused without finishing is remembered, so the next onCreate finishes it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so a destroyed instance is never finished a second time.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Resume is posted rather than raised here, so it runs after onResume returns;
        // ResumeMessage drops it if another instance has become current by then.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Holds the activity weakly and raises activity_resume only when that same activity is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (" + "survey" + ") Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // processBA gets the full result, including the intent, before the hook, which receives
        // only the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Raises one activity_permissionresult per permission, each paired with whether its grant
        // equals PERMISSION_GRANTED; for example, permissions A and B with only B granted give (A,
        // false) and then (B, true).
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * Loads the class named package + ".main" by reflection and calls its static
     * initializeProcessGlobals; any failure is rethrown as a RuntimeException, which stops
     * creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Common __c = null;
    public ACActionBar _abhelper = null;
    public ACToolbarLightWrapper _actionbar = null;
    public IME _ime = null;
    public PanelWrapper _pcontent = null;
    /**
     * Index objects returned by the search views' _setitems and handed back to their _setindex;
     * _process_globals starts them as plain placeholder objects.
     */
    public static Object _inddivision = null;
    public static Object _inddistrict = null;
    public static Object _indthana = null;
    /**
     * Zero means no area is chosen. _cmdcomplete_click refuses to submit while any of the three is
     * zero, and each item click first resets its own level and every level below it.
     */
    public static long _div_id = 0L;
    public static long _dist_id = 0L;
    public static long _thana_id = 0L;
    /**
     * Reset at the start of each submission, set from the user_id column in _jobdone, then sent by
     * SMS and shown to the user.
     */
    public static long _surv_id = 0L;
    public ACEditTextWrapper _txtshopnm = null;
    public ACEditTextWrapper _txtpropnm = null;
    public ACEditTextWrapper _txtnidno = null;
    public ACEditTextWrapper _txtfathnm = null;
    public ACEditTextWrapper _txtaddress = null;
    public searchtextview _txtdiv = null;
    public searchtextview _txtdistrict = null;
    public searchtextview _txtthana = null;
    public ACEditTextWrapper _txttel = null;
    public ButtonWrapper _cmdcomplete = null;
    public ButtonWrapper _cmdcancel = null;
    public LabelWrapper _lblfontawesome = null;
    public SpinnerWrapper _spntype = null;
    public ScrollViewWrapper _scvaction = null;
    public LabelWrapper _lbldiv = null;
    public LabelWrapper _lbldistrict = null;
    public LabelWrapper _lblthana = null;
    public LabelWrapper _lblshopnm = null;
    public LabelWrapper _lblpropnm = null;
    public LabelWrapper _lblnidno = null;
    public LabelWrapper _lblfathnm = null;
    public LabelWrapper _lbladdress = null;
    public LabelWrapper _lbltel = null;
    public LabelWrapper _lbltype = null;
    public PanelWrapper _pspinner = null;
    public httputils2service _httputils2service = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public gpsloctrck _gpsloctrck = null;
    public starter _starter = null;
    public suppmod _suppmod = null;
    public websales _websales = null;
    public firebasemessaging _firebasemessaging = null;
    public task _task = null;
    public feedback _feedback = null;
    public dbutils _dbutils = null;
    public webviewac _webviewac = null;
    public statemanager _statemanager = null;

    public static String _actionbar_navigationitemclick() throws Exception {
        // Finishing is queued instead of done inline, so the navigation event returns before the
        // activity closes.
        Common.CallSubDelayed(processBA, survey.getObject(), "HandleActivityFinish");
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loads the layout named survey; the wrapper fields set up in _globals are used from this
        // point on.
        mostCurrent._activity.LoadLayout("survey", mostCurrent.activityBA);
        // Adds a Locate item with event prefix Menu, shown on the bar, whose icon is one glyph
        // drawn by _texttobitmap at size 24 in the lblfontawesome typeface.
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Locate"), "Menu", _texttobitmap(BA.ObjectToString(Common.Chr(61531)), 24.0F).getObject(), true);
        // Removes the activity's child at index 2, so the order in which the layout adds its views
        // matters.
        mostCurrent._activity.RemoveViewAt(2);
        mostCurrent._scvaction.setColor(Colors.RGB(17, 22, 152));
        // The content panel goes inside the scroll view's inner panel, sized to 100 percent of the
        // screen's width and height.
        mostCurrent._scvaction.getPanel().AddView(mostCurrent._pcontent.getObject(), 0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._scvaction.setHeight(-1);
        // Keyboard height changes are routed to _ime_heightchanged.
        mostCurrent._ime.Initialize("IME");
        mostCurrent._ime.AddHeightChangedEvent(mostCurrent.activityBA);
        // digits only for the national ID and phone fields
        mostCurrent._ime.SetCustomFilter(mostCurrent._txtnidno.getObject(), 2, "0123456789");
        mostCurrent._ime.SetCustomFilter(mostCurrent._txttel.getObject(), 2, "0123456789");
        // This first placement is overwritten after the styling calls below; only the 48 percent
        // widths carry through.
        mostCurrent._cmdcancel.setLeft(Common.DipToCurrent(10));
        mostCurrent._cmdcancel.setWidth(Common.PerXToCurrent(48.0F, mostCurrent.activityBA));
        mostCurrent._cmdcomplete.setLeft(mostCurrent._cmdcancel.getWidth() + Common.DipToCurrent(15));
        mostCurrent._cmdcomplete.setWidth(Common.PerXToCurrent(48.0F, mostCurrent.activityBA));
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmdcancel);
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmdcomplete);
        // Final button positions with a 5 dip margin and a 10 dip gap. At 1080 px wide and density
        // 3, each button is 518 px, Cancel sits at 15 px, Complete at 518 + 30 = 548 px, and
        // Complete's right edge lands at 1066 px.
        mostCurrent._cmdcancel.setLeft(Common.DipToCurrent(5));
        mostCurrent._cmdcomplete.setLeft(mostCurrent._cmdcancel.getWidth() + Common.DipToCurrent(10));
        mostCurrent._actionbar.setElevation(Common.DipToCurrent(4));
        mostCurrent._actionbar.InitMenuListener();
        mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
        mostCurrent._abhelper.setShowUpIndicator(true);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Customer Survey"));
        mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence(""));
        // Each row uses the same grid: a label at 10 dip that is 25 percent wide and a field
        // starting 5 dip past the label that is 72 percent wide. At 1080 px and density 3 the
        // label spans 30 to 300 px and the field starts at 285 px.
        mostCurrent._lblthana.setLeft(Common.DipToCurrent(10));
        mostCurrent._lblthana.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        // The event prefix txtThana matches the _txtthana_itemclick handler; the division,
        // district and thana search fields sit at 0, 40 and 80 dip from the top, each 200 dip
        // tall.
        mostCurrent._txtthana._initialize(mostCurrent.activityBA, getObject(), "txtThana");
        mostCurrent._txtthana._et.setHint("Search Thana");
        mostCurrent._txtthana._addtoparent(mostCurrent._pcontent, mostCurrent._lblthana.getWidth() + Common.DipToCurrent(5), Common.DipToCurrent(80), Common.PerXToCurrent(72.0F, mostCurrent.activityBA), Common.DipToCurrent(200));
        mostCurrent._lbldistrict.setLeft(Common.DipToCurrent(10));
        mostCurrent._lbldistrict.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtdistrict._initialize(mostCurrent.activityBA, getObject(), "txtDistrict");
        mostCurrent._txtdistrict._et.setHint("Search District");
        mostCurrent._txtdistrict._addtoparent(mostCurrent._pcontent, mostCurrent._lbldistrict.getWidth() + Common.DipToCurrent(5), Common.DipToCurrent(40), Common.PerXToCurrent(72.0F, mostCurrent.activityBA), Common.DipToCurrent(200));
        mostCurrent._lbldiv.setLeft(Common.DipToCurrent(10));
        mostCurrent._lbldiv.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtdiv._initialize(mostCurrent.activityBA, getObject(), "txtDiv");
        mostCurrent._txtdiv._et.setHint("Search Division");
        mostCurrent._txtdiv._addtoparent(mostCurrent._pcontent, mostCurrent._lbldiv.getWidth() + Common.DipToCurrent(5), Common.DipToCurrent(0), Common.PerXToCurrent(72.0F, mostCurrent.activityBA), Common.DipToCurrent(200));
        mostCurrent._pcontent.setColor(Colors.RGB(17, 22, 152));
        mostCurrent._lblshopnm.setLeft(Common.DipToCurrent(10));
        mostCurrent._lblshopnm.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtshopnm.setLeft(mostCurrent._lblshopnm.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txtshopnm.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        // 8192: capitalize the first letter of each word
        mostCurrent._txtshopnm.setInputType(Bit.Or(8192, mostCurrent._txtshopnm.getInputType()));
        mostCurrent._lblpropnm.setLeft(Common.DipToCurrent(10));
        mostCurrent._lblpropnm.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtpropnm.setLeft(mostCurrent._lblpropnm.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txtpropnm.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._txtpropnm.setInputType(Bit.Or(8192, mostCurrent._txtpropnm.getInputType()));
        mostCurrent._lblnidno.setLeft(Common.DipToCurrent(10));
        mostCurrent._lblnidno.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtnidno.setLeft(mostCurrent._lblnidno.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txtnidno.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._lblfathnm.setLeft(Common.DipToCurrent(10));
        mostCurrent._lblfathnm.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtfathnm.setLeft(mostCurrent._lblpropnm.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txtfathnm.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._txtfathnm.setInputType(Bit.Or(8192, mostCurrent._txtfathnm.getInputType()));
        mostCurrent._lbladdress.setLeft(Common.DipToCurrent(10));
        mostCurrent._lbladdress.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txtaddress.setLeft(mostCurrent._lbladdress.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txtaddress.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._txtaddress.setInputType(Bit.Or(8192, mostCurrent._txtaddress.getInputType()));
        mostCurrent._lbltel.setLeft(Common.DipToCurrent(10));
        mostCurrent._lbltel.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        mostCurrent._txttel.setLeft(mostCurrent._lbltel.getWidth() + Common.DipToCurrent(5));
        mostCurrent._txttel.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._lbltype.setLeft(Common.DipToCurrent(10));
        mostCurrent._lbltype.setWidth(Common.PerXToCurrent(25.0F, mostCurrent.activityBA));
        // The spinner and its backing panel share the same left edge and width, so the spinner
        // sits over the panel.
        mostCurrent._pspinner.setLeft(mostCurrent._lbltype.getWidth() + Common.DipToCurrent(5));
        mostCurrent._pspinner.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._spntype.setLeft(mostCurrent._lbltype.getWidth() + Common.DipToCurrent(5));
        mostCurrent._spntype.setWidth(Common.PerXToCurrent(72.0F, mostCurrent.activityBA));
        mostCurrent._pcontent.setColor(Colors.RGB(17, 22, 152));
        // Starts the resumable division load; it can return at its first Sleep before the lists
        // and spinner items are filled.
        _fill_div();
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _cmdcancel_click() throws Exception {
        Common.CallSubDelayed(processBA, survey.getObject(), "HandleActivityFinish");
        return "";
    }

    /**
     * Each click builds a new state machine object and runs it until its first wait or message
     * box, so a second click during a wait starts a second, independent submission.
     */
    public static void _cmdcomplete_click() throws Exception {
        ResumableSub_cmdComplete_Click rsub = new ResumableSub_cmdComplete_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Each case sets the next state before it acts; a case that returns waits for Sleep or WaitFor
     * to call resume again, with the event's arguments in result.
     */
    public static class ResumableSub_cmdComplete_Click extends BA.ResumableSub {
        public ResumableSub_cmdComplete_Click(survey parent) {
            this.parent = parent;
        }
        survey parent;
        /**
         * _j is the connectivity test download and _job is the reply to the insert command; each
         * is released on its own path below.
         */
        httpjob _j = null;
        dbrequestmanager _reqsurveymngr = null;
        main._dbcommand _cmd = null;
        httpjob _job = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        break;

                    case 1:
                        this.state = 8;
                        // Checks run in a fixed order (area ids first, then the five text fields
                        // after trimming, then latitude), so only the first failing check is
                        // reported. The phone field is not required, and a latitude of exactly 0.0
                        // counts as no location fix.
                        if (_div_id == 0L || _dist_id == 0L || _thana_id == 0L) {
                            this.state = 3;
                        } else if (mostCurrent._txtshopnm.getText().trim().equals("") || mostCurrent._txtpropnm.getText().trim().equals("") || mostCurrent._txtaddress.getText().trim().equals("") || mostCurrent._txtfathnm.getText().trim().equals("") || mostCurrent._txtnidno.getText().trim().equals("")) {
                            this.state = 5;
                        } else if (gpsloctrck._dev_lat_stat == 0.0F) {
                            this.state = 7;
                        }
                        break;

                    // Returns with nothing waiting, so this object is never resumed and nothing is
                    // sent; the same holds for states 5 and 7.
                    case 3:
                        this.state = 8;
                        Common.Msgbox(BA.ObjectToCharSequence("You Need To Give Area Information Before Continue ..."), BA.ObjectToCharSequence("Area Name Not Found"), mostCurrent.activityBA);
                        return;

                    case 5:
                        this.state = 8;
                        Common.Msgbox(BA.ObjectToCharSequence("You Need To Give Customer Information Before Continue ..."), BA.ObjectToCharSequence("Customer Info Missing"), mostCurrent.activityBA);
                        return;

                    case 7:
                        this.state = 8;
                        Common.Msgbox(BA.ObjectToCharSequence("Device Location Not Found ... Try Later ..."), BA.ObjectToCharSequence("Location Missing"), mostCurrent.activityBA);
                        return;

                    case 8:
                        // Clears any id from an earlier submission and shows the progress dialog;
                        // Sleep(0) lets the dialog draw before the network work starts.
                        this.state = 9;
                        _surv_id = 0L;
                        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait While Updating Survey Information ..."));
                        Common.Sleep(mostCurrent.activityBA, this, 0);
                        this.state = 35;
                        return;

                    case 35:
                        this.state = 9;
                        // The test job returned by _isinternetavailable is the sender this wait
                        // listens for, so replies to other jobs do not resume it.
                        Common.WaitFor("jobdone", processBA, this, _isinternetavailable());
                        this.state = 36;
                        return;

                    case 36:
                        this.state = 9;
                        _j = (httpjob) result[0];
                        break;

                    case 9:
                        // A failed download leads to the No Internet message in state 33; a
                        // successful one must still pass the body check in state 12.
                        this.state = 34;
                        if (_j._success) {
                            this.state = 11;
                        } else {
                            this.state = 33;
                        }
                        break;

                    case 11:
                        this.state = 12;
                        break;

                    case 12:
                        this.state = 31;
                        // The body must equal "Connection successful." exactly; any other text,
                        // even with extra spaces, goes to the Invalid Response message in state
                        // 30.
                        if (_j._getstring().equals("Connection successful.")) {
                            this.state = 14;
                        } else {
                            this.state = 30;
                        }
                        break;

                    case 14:
                        this.state = 15;
                        _reqsurveymngr = _createrequest();
                        _cmd = new main._dbcommand();
                        _cmd.Initialize();
                        _cmd.Name = "insert_survey_comp_tp";
                        break;

                    case 15:
                        this.state = 22;
                        // The spinner only holds the three strings added at the end of FILL_DIV.
                        // The three parameter arrays differ only in their fifth value (94, 10 or
                        // 282) and their fourteenth value (M, R or W).
                        if (mostCurrent._spntype.getSelectedItem().equals("Market Survey")) {
                            this.state = 17;
                        } else if (mostCurrent._spntype.getSelectedItem().equals("Retailer")) {
                            this.state = 19;
                        } else if (mostCurrent._spntype.getSelectedItem().equals("Wholesaler")) {
                            this.state = 21;
                        }
                        break;

                    case 17:
                        this.state = 22;
                        // Eighteen values in this order: company id, shop name, proprietor name,
                        // the constant 1, the type code, ID number, father's name, address, a
                        // fixed country string, division, district and thana ids, phone, the type
                        // letter, latitude, longitude, and the user id twice.
                        _cmd.Parameters = new Object[]{starter._company_id, mostCurrent._txtshopnm.getText(), mostCurrent._txtpropnm.getText(), 1, 94, mostCurrent._txtnidno.getText(), mostCurrent._txtfathnm.getText(), mostCurrent._txtaddress.getText(), "BANGLADESH", _div_id, _dist_id, _thana_id, mostCurrent._txttel.getText(), "M", gpsloctrck._dev_lat_stat, gpsloctrck._dev_lng_stat, starter._user_id, starter._user_id};
                        break;

                    case 19:
                        this.state = 22;
                        _cmd.Parameters = new Object[]{starter._company_id, mostCurrent._txtshopnm.getText(), mostCurrent._txtpropnm.getText(), 1, 10, mostCurrent._txtnidno.getText(), mostCurrent._txtfathnm.getText(), mostCurrent._txtaddress.getText(), "BANGLADESH", _div_id, _dist_id, _thana_id, mostCurrent._txttel.getText(), "R", gpsloctrck._dev_lat_stat, gpsloctrck._dev_lng_stat, starter._user_id, starter._user_id};
                        break;

                    case 21:
                        this.state = 22;
                        _cmd.Parameters = new Object[]{starter._company_id, mostCurrent._txtshopnm.getText(), mostCurrent._txtpropnm.getText(), 1, 282, mostCurrent._txtnidno.getText(), mostCurrent._txtfathnm.getText(), mostCurrent._txtaddress.getText(), "BANGLADESH", _div_id, _dist_id, _thana_id, mostCurrent._txttel.getText(), "W", gpsloctrck._dev_lat_stat, gpsloctrck._dev_lng_stat, starter._user_id, starter._user_id};
                        break;

                    case 22:
                        this.state = 23;
                        // The command goes out with tag S; the next jobdone then resumes this
                        // object with the reply job in result[0].
                        _reqsurveymngr._executecommand(_cmd, "S");
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 37;
                        return;

                    case 37:
                        this.state = 23;
                        _job = (httpjob) result[0];
                        break;

                    case 23:
                        this.state = 28;
                        // On failure the dialog is hidden in state 27 with no message, and the job
                        // is released in state 28.
                        if (_job._success) {
                            this.state = 25;
                        } else {
                            this.state = 27;
                        }
                        break;

                    case 25:
                        this.state = 28;
                        // _getcustid queues GetCustID_Complete itself right after sending its
                        // query, so this wait ends when that queued call runs and does not wait
                        // for the query's reply; the reply is handled under tag C in _jobdone.
                        _getcustid();
                        Common.WaitFor("getcustid_complete", processBA, this, null);
                        this.state = 38;
                        return;

                    case 38:
                        this.state = 28;
                        Common.ProgressDialogHide();
                        Common.LogImpl("211993122", "Inserted successfully!", 0);
                        break;

                    case 27:
                        this.state = 28;
                        Common.ProgressDialogHide();
                        break;

                    case 28:
                        this.state = 31;
                        // The insert reply is released on both its success and failure branches.
                        _job._release();
                        break;

                    case 30:
                        this.state = 31;
                        Common.ProgressDialogHide();
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."), BA.ObjectToCharSequence("Invalid Response"), mostCurrent.activityBA);
                        break;

                    case 31:
                        this.state = 34;
                        break;

                    case 33:
                        this.state = 34;
                        Common.ProgressDialogHide();
                        Common.Msgbox(BA.ObjectToCharSequence("Internet Not Available !!!"), BA.ObjectToCharSequence("No Internet"), mostCurrent.activityBA);
                        break;

                    case 34:
                        this.state = -1;
                        // The test job is released on every path that got past validation; state
                        // -1 then ends the loop.
                        _j._release();
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Empty on purpose: the only use shown is as the queued call that the wait in state 25 listens
     * for.
     */
    public static void _getcustid_complete() throws Exception {
    }

    public static dbrequestmanager _createrequest() throws Exception {
        dbrequestmanager _reqmanager = new dbrequestmanager();
        _reqmanager._initialize(processBA, getObject(), "http://" + starter._server_ip + ":" + starter._server_port);
        return _reqmanager;
    }

    /**
     * Puts placeholder values in every text field; the ID and phone values are digits only, so
     * they pass the digit filters set in _activity_create.
     */
    public static String _fill_demo_data() throws Exception {
        mostCurrent._txtshopnm.setText(BA.ObjectToCharSequence("DEMO"));
        mostCurrent._txtpropnm.setText(BA.ObjectToCharSequence("DEMO"));
        mostCurrent._txtnidno.setText(BA.ObjectToCharSequence("123456"));
        mostCurrent._txtfathnm.setText(BA.ObjectToCharSequence("DEMO"));
        mostCurrent._txtaddress.setText(BA.ObjectToCharSequence("DEMO"));
        mostCurrent._txttel.setText(BA.ObjectToCharSequence("321456"));
        return "";
    }

    public static void _fill_div() throws Exception {
        // Starts the division load as a resumable object; it runs until its first Sleep and then
        // resumes from queued messages.
        ResumableSub_FILL_DIV rsub = new ResumableSub_FILL_DIV(null);
        rsub.resume(processBA, null);
    }

    /**
     * Loads the division names into the division search field, giving way to the UI every 50 rows,
     * and refills the type spinner whether or not the load succeeds.
     */
    public static class ResumableSub_FILL_DIV extends BA.ResumableSub {
        public ResumableSub_FILL_DIV(survey parent) {
            this.parent = parent;
        }
        survey parent;
        List _srchdivision = null;
        SQL.CursorWrapper _cur = null;
        int _i = 0;
        int step1;
        int limit1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            _srchdivision = new List();
                            _cur = new SQL.CursorWrapper();
                            _srchdivision.Initialize();
                            // The transaction begins before the guarded states; state 16 ends it
                            // on both success and error, and only state 13 marks it successful.
                            starter._sqllitedb.BeginTransaction();
                            break;

                        case 1:
                            this.state = 16;
                            // From here on, exceptions are caught by resume's handler and jump to
                            // state 15.
                            this.catchState = 15;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 4;
                            this.catchState = 15;
                            // Only rows with area type V, sorted by name; the division's id is
                            // looked up again by name when one is picked.
                            _cur.setObject(starter._sqllitedb.ExecQuery("SELECT AREA_ID, AREA_NM FROM tblAreaMngr WHERE AREA_TYPE = 'V' ORDER BY AREA_NM"));
                            break;

                        case 4:
                            this.state = 13;
                            step1 = 1;
                            // The limit is rowCount - 1, so a query with no rows gives -1, the
                            // loop body never runs, and the division field gets an empty list.
                            limit1 = _cur.getRowCount() - 1;
                            _i = 0;
                            this.state = 17;
                            break;

                        case 6:
                            this.state = 7;
                            _cur.setPosition(_i);
                            break;

                        case 7:
                            this.state = 12;
                            // yield to the UI every 50 rows
                            if (_i % 50 == 0) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 12;
                            // Sleep(0) returns from resume and the loop carries on in state 19
                            // after queued UI messages run; for 120 rows it gives way before rows
                            // 0, 50 and 100, three times in all.
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            this.state = 19;
                            return;

                        case 19:
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 18;
                            _srchdivision.Add(_cur.GetString("AREA_NM"));
                            break;

                        case 13:
                            this.state = 16;
                            // Hands the collected names to the division field and stores the index
                            // object it returns, which is handed straight back through _setindex.
                            _inddivision = mostCurrent._txtdiv._setitems(_srchdivision);
                            mostCurrent._txtdiv._setindex(_inddivision);
                            _cur.Close();
                            starter._sqllitedb.TransactionSuccessful();
                            break;

                        case 15:
                            this.state = 16;
                            this.catchState = 0;
                            // Shows the exception message; state 16 still runs, so the transaction
                            // ends and the spinner is filled.
                            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Fill ListView Error"), mostCurrent.activityBA);
                            break;

                        case 16:
                            this.state = -1;
                            this.catchState = 0;
                            starter._sqllitedb.EndTransaction();
                            Common.LogImpl("211927572", "Fill Division Completed", 0);
                            // Clearing first means a repeat call leaves exactly the three type
                            // items, never duplicates.
                            mostCurrent._spntype.Clear();
                            mostCurrent._spntype.Add("Market Survey");
                            mostCurrent._spntype.Add("Retailer");
                            mostCurrent._spntype.Add("Wholesaler");
                            break;

                        case 17:
                            this.state = 13;
                            // The loop test covers both step directions; the step is always 1
                            // here, so it reads as i <= rowCount - 1.
                            if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) this.state = 6;
                            break;

                        case 18:
                            this.state = 17;
                            _i = 0 + _i + step1;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    // With catchState 0 the exception escapes resume; otherwise it is recorded for
                    // LastException and the loop jumps to the catch state.
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Sends the last_retrv_id_all query with the user id under tag C, then queues
     * GetCustID_Complete at once, without waiting for the reply.
     */
    public static String _getcustid() throws Exception {
        dbrequestmanager _reqmanager = null;
        main._dbcommand _cmd = null;
        _reqmanager = _createrequest();
        _cmd = new main._dbcommand();
        _cmd.Initialize();
        _cmd.Name = "last_retrv_id_all";
        _cmd.Parameters = new Object[]{starter._user_id};
        _reqmanager._executequery(_cmd, 0, "C");
        Common.CallSubDelayed(processBA, getObject(), "GetCustID_Complete");
        return "";
    }

    public static String _globals() throws Exception {
        // Runs on every creation, so each instance gets fresh wrappers and the shared static area
        // ids start at zero; the index objects from _process_globals are not reset here.
        mostCurrent._abhelper = new ACActionBar();
        mostCurrent._actionbar = new ACToolbarLightWrapper();
        mostCurrent._ime = new IME();
        mostCurrent._pcontent = new PanelWrapper();
        // These ids are static, so resetting them here also clears any selection left by an
        // earlier instance.
        _div_id = 0L;
        _dist_id = 0L;
        _thana_id = 0L;
        _surv_id = 0L;
        mostCurrent._txtshopnm = new ACEditTextWrapper();
        mostCurrent._txtpropnm = new ACEditTextWrapper();
        mostCurrent._txtnidno = new ACEditTextWrapper();
        mostCurrent._txtfathnm = new ACEditTextWrapper();
        mostCurrent._txtaddress = new ACEditTextWrapper();
        mostCurrent._txtdiv = new searchtextview();
        mostCurrent._txtdistrict = new searchtextview();
        mostCurrent._txtthana = new searchtextview();
        mostCurrent._txttel = new ACEditTextWrapper();
        mostCurrent._cmdcomplete = new ButtonWrapper();
        mostCurrent._cmdcancel = new ButtonWrapper();
        mostCurrent._lblfontawesome = new LabelWrapper();
        mostCurrent._spntype = new SpinnerWrapper();
        mostCurrent._scvaction = new ScrollViewWrapper();
        mostCurrent._lbldiv = new LabelWrapper();
        mostCurrent._lbldistrict = new LabelWrapper();
        mostCurrent._lblthana = new LabelWrapper();
        mostCurrent._lblshopnm = new LabelWrapper();
        mostCurrent._lblpropnm = new LabelWrapper();
        mostCurrent._lblnidno = new LabelWrapper();
        mostCurrent._lblfathnm = new LabelWrapper();
        mostCurrent._lbladdress = new LabelWrapper();
        mostCurrent._lbltel = new LabelWrapper();
        mostCurrent._lbltype = new LabelWrapper();
        mostCurrent._pspinner = new PanelWrapper();
        return "";
    }

    public static String _handleactivityfinish() throws Exception {
        try {
            // Asks main to run FILL_LIST through a queued call, then finishes; if finishing
            // throws, the user gets a toast asking to exit by hand.
            Common.CallSubDelayed(processBA, main.getObject(), "FILL_LIST");
            mostCurrent._activity.Finish();
        }
        catch (Exception e10) {
            processBA.setLastException(e10);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Unable To Close The Form Automatically. Please Exit Manually"), false);
            Common.LogImpl("212255238", "Crashed In Web Survey Activity Finish Event!", 0);
        }
        return "";
    }

    public static String _ime_heightchanged(int _newheight, int _oldheight) throws Exception {
        // GetDeviceLayoutValues gives the height in pixels, so the threshold is 100 px below the
        // screen height. With a 1920 px screen, a new height of 1850 is over 1820 and adds 150 dip
        // to the scroll panel, while 1100 sets it back to the content height.
        if (_newheight > Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height - 100) {
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight() + Common.DipToCurrent(150));
        } else {
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight());
        }
        return "";
    }

    /**
     * Starts a download of the server's test address (IP plus the server_test value) under an
     * empty job name and returns the job, so the caller can wait on it.
     */
    public static httpjob _isinternetavailable() throws Exception {
        httpjob _j = null;
        _j = new httpjob();
        _j._initialize(processBA, "", getObject());
        _j._download("http://" + starter._server_ip + ":" + starter._server_test);
        return _j;
    }

    public static String _jobdone(httpjob _j) throws Exception {
        main._dbresult _result = null;
        // Failed jobs are only logged and then released at the end.
        if (_j._success == false) {
            Common.LogImpl("212189698", "Error: " + _j._errormessage, 0);
        } else {
            // Every successful job passes through starter's request manager before the name check,
            // including the connectivity test.
            starter._reqmanager._handlejob(_j);
            // Only jobs named DBRequest are decoded; the connectivity test job has an empty name,
            // so it is only released.
            if (_j._jobname.equals("DBRequest")) {
                _result = starter._reqmanager._handlejob(_j);
                try {
                    BA.IterableList group4 = _result.Rows;
                    int groupLen4 = group4.getSize();
                    for (int index4 = 0; index4 < groupLen4; index4++) {
                        Object[] _record = (Object[]) group4.Get(index4);
                        // Only rows tagged C are stored. The SMS, the success message and the
                        // queued finish after the loop run for any successful DBRequest job, and
                        // _surv_id stays 0 unless a C row set it.
                        if (_result.Tag.equals("C")) {
                            // Column positions are looked up by name through Columns; with several
                            // rows, _surv_id ends up holding the last row's user_id.
                            _surv_id = BA.ObjectToLongNumber(_record[(int) BA.ObjectToNumber(_result.Columns.Get("user_id"))]);
                            // Each row gets its own transaction; if the insert throws, a toast
                            // shows the message and EndTransaction runs without the success mark,
                            // so that row is not kept.
                            starter._sqllitedb.BeginTransaction();
                            try {
                                List _args = new List();
                                _args.Initialize();
                                _args.Add(_record[(int) BA.ObjectToNumber(_result.Columns.Get("user_id"))]);
                                _args.Add(suppmod._removeinvalidchar(mostCurrent.activityBA, BA.ObjectToString(_record[(int) BA.ObjectToNumber(_result.Columns.Get("customer_name"))])));
                                _args.Add(BA.ObjectToString(_record[(int) BA.ObjectToNumber(_result.Columns.Get("user_type"))]));
                                _args.Add(BA.ObjectToString(_record[(int) BA.ObjectToNumber(_result.Columns.Get("mobile_number1"))]));
                                _args.Add(BA.ObjectToString(_record[(int) BA.ObjectToNumber(_result.Columns.Get("name"))]));
                                _args.Add(_record[(int) BA.ObjectToNumber(_result.Columns.Get("lat_data"))]);
                                _args.Add(_record[(int) BA.ObjectToNumber(_result.Columns.Get("lng_data"))]);
                                starter._sqllitedb.ExecNonQuery2("INSERT INTO tblCustomer(PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA, LAT_DATA, LONG_DATE) VALUES(?, ?, ?, ?, ?, ?, ?)", _args);
                                starter._sqllitedb.TransactionSuccessful();
                            } catch (Exception e) {
                                processBA.setLastException(e);
                                Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), false);
                            }
                            starter._sqllitedb.EndTransaction();
                        }
                    }
                    // Reports the id by SMS with type CLN, shows it to the user, and queues
                    // HandleActivityFinish to close the form.
                    _send_msg(BA.NumberToString(_surv_id), "CLN");
                    Common.Msgbox(BA.ObjectToCharSequence("Survey Data Updated Successfully.\n" + "Thank You For Completing Your Task.\n" + "Your Client ID - " + BA.NumberToString(_surv_id)), BA.ObjectToCharSequence("Survey Update Successfull"), mostCurrent.activityBA);
                    Common.CallSubDelayed(processBA, getObject(), "HandleActivityFinish");
                } catch (Exception e) {
                    // Errors while decoding rows are shown in an async message and the form stays
                    // open.
                    processBA.setLastException(e);
                    Common.LogImpl("212189721", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
                    Common.MsgboxAsync(BA.ObjectToCharSequence("Error Occured When Getting Customer ID !!!\n" + Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Error"), processBA);
                }
            }
        }
        // Every job reaching this handler is released, whatever its outcome.
        _j._release();
        return "";
    }

    public static String _menu_click() throws Exception {
        // The sender is the menu item's title passed by B4AMenuItemsClickListener, so only the
        // Locate item shows the GPS status read from gpsloctrck.
        if (Common.Sender(mostCurrent.activityBA).equals("Locate")) {
            Common.Msgbox(BA.ObjectToCharSequence("Your Current Location Status : \n" + "    Latitude - " + BA.NumberToString(gpsloctrck._dev_lat_stat) + "\n" + "    Longitude - " + BA.NumberToString(gpsloctrck._dev_lng_stat) + "\n" + "    Accuracy - " + BA.NumberToString(gpsloctrck._dev_acc_stat) + "\n" + "    Last Upd - " + gpsloctrck._dev_loc_last_acc_tm + "\n" + "    Err Attempt - " + BA.NumberToString(gpsloctrck._no_of_err_attmpt) + "\n" + "    Err Accuracy - " + BA.NumberToString(gpsloctrck._dev_acc_err_stat)), BA.ObjectToCharSequence("Location Status"), mostCurrent.activityBA);
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Placeholders until the search fields' _setitems calls replace them.
        _inddivision = new Object();
        _inddistrict = new Object();
        _indthana = new Object();
        return "";
    }

    public static String _send_msg(String _msg, String _tp) throws Exception {
        try {
            // The SMS body is comma separated as type, message, latitude, longitude, accuracy; for
            // example "CLN", "57", 1.5, 2.5 and 10 give "CLN,57,1.5,2.5,10".
            Phone.PhoneSms.Send(starter._sms_server_add, _tp + "," + _msg + "," + BA.NumberToString(gpsloctrck._dev_lat_stat) + "," + BA.NumberToString(gpsloctrck._dev_lng_stat) + "," + BA.NumberToString(gpsloctrck._dev_acc_stat));
        }
        catch (Exception e11) {
            // Any failure while sending is reported as a missing SMS permission.
            processBA.setLastException(e11);
            Common.Msgbox(BA.ObjectToCharSequence("User Not Given Permission To Send SMS !!!"), BA.ObjectToCharSequence("Permission Not Granted"), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Draws one string in white in the lblfontawesome typeface onto a new 32 by 32 dip bitmap,
     * centred, for use as a menu icon.
     */
    public static CanvasWrapper.BitmapWrapper _texttobitmap(String _Text, float _fontSize) throws Exception {
        CanvasWrapper.BitmapWrapper _b = null;
        CanvasWrapper _cvs = null;
        double _height = 0;
        _b = new CanvasWrapper.BitmapWrapper();
        _b.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        _cvs = new CanvasWrapper();
        _cvs.Initialize2(_b.getObject());
        _height = _cvs.MeasureStringHeight(_Text, mostCurrent._lblfontawesome.getTypeface(), _fontSize);
        // x is the bitmap's centre and the baseline sits half the text height below the centre,
        // which centres the glyph. On a 96 px bitmap with text 30 px high, x is 48 and y is 63.
        _cvs.DrawText(mostCurrent.activityBA, _Text, (float) (_b.getWidth() / 2.0), (float) (_height / 2.0 + _b.getHeight() / 2.0), mostCurrent._lblfontawesome.getTypeface(), _fontSize, Colors.White, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        return _b;
    }

    /**
     * When the address field gains focus, the scroll panel grows by 150 dip so there is room to
     * scroll, and the field is scrolled to 10 dip below the top. On focus loss only the scroll
     * view goes back to filling its parent (-1), and the panel keeps its extra height.
     */
    public static String _txtaddress_focuschanged(boolean _hasfocus) throws Exception {
        EditTextWrapper _sent = null;
        _sent = new EditTextWrapper();
        if (_hasfocus) {
            _sent.setObject((EditText) Common.Sender(mostCurrent.activityBA));
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight() + Common.DipToCurrent(150));
            mostCurrent._scvaction.setScrollPosition(_sent.getTop() - Common.DipToCurrent(10));
        } else {
            mostCurrent._scvaction.setHeight(-1);
        }
        return "";
    }

    public static void _txtdistrict_itemclick(String _value) throws Exception {
        // Starts the thana load for the chosen district as a resumable object.
        ResumableSub_txtDistrict_ItemClick rsub = new ResumableSub_txtDistrict_ItemClick(null, _value);
        rsub.resume(processBA, null);
    }

    /**
     * Resolves the picked district name to its id under the current division, then fills the thana
     * search field with that district's thanas. It resets _dist_id and _thana_id first, so a
     * failed lookup leaves both at zero.
     */
    public static class ResumableSub_txtDistrict_ItemClick extends BA.ResumableSub {
        public ResumableSub_txtDistrict_ItemClick(survey parent, String _value) {
            this.parent = parent;
            this._value = _value;
        }
        survey parent;
        String _value;
        List _srchthana = null;
        SQL.CursorWrapper _cur = null;
        int _i = 0;
        int step1;
        int limit1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            _srchthana = new List();
                            _cur = new SQL.CursorWrapper();
                            _dist_id = 0L;
                            _thana_id = 0L;
                            _srchthana.Initialize();
                            starter._sqllitedb.BeginTransaction();
                            break;

                        case 1:
                            this.state = 16;
                            this.catchState = 15;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 4;
                            this.catchState = 15;
                            // The name is bound as a parameter, and the division id restricts the
                            // match, so a same-named district under another division is not
                            // picked.
                            _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT AREA_ID FROM tblAreaMngr WHERE AREA_NM = ? AND AREA_UND = " + BA.NumberToString(_div_id) + " AND AREA_TYPE = 'D'", new String[]{_value}));
                            // With no matching row, reading from the empty cursor throws, so
                            // control jumps to state 15 and the ids stay zero, which makes
                            // Complete refuse.
                            _cur.setPosition(0);
                            // AREA_ID is read as text, parsed as a double and truncated, so "12"
                            // and "12.0" both give 12.
                            _dist_id = (long) Double.parseDouble(_cur.GetString("AREA_ID"));
                            _cur.Close();
                            // Thanas are rows of type T whose parent is the district id just
                            // found, sorted by name.
                            _cur.setObject(starter._sqllitedb.ExecQuery("SELECT AREA_ID, AREA_NM FROM tblAreaMngr WHERE AREA_UND = " + BA.NumberToString(_dist_id) + " AND AREA_TYPE = 'T' ORDER BY AREA_NM"));
                            break;

                        case 4:
                            this.state = 13;
                            step1 = 1;
                            limit1 = _cur.getRowCount() - 1;
                            _i = 0;
                            this.state = 17;
                            break;

                        case 6:
                            this.state = 7;
                            _cur.setPosition(_i);
                            break;

                        case 7:
                            this.state = 12;
                            // yield to the UI every 50 rows
                            if (_i % 50 == 0) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 12;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            this.state = 19;
                            return;

                        case 19:
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 18;
                            _srchthana.Add(_cur.GetString("AREA_NM"));
                            break;

                        case 13:
                            this.state = 16;
                            // Thana names replace the search field's items; the thana id is looked
                            // up again by name in _txtthana_itemclick.
                            _indthana = mostCurrent._txtthana._setitems(_srchthana);
                            mostCurrent._txtthana._setindex(_indthana);
                            _cur.Close();
                            starter._sqllitedb.TransactionSuccessful();
                            break;

                        case 15:
                            this.state = 16;
                            this.catchState = 0;
                            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Fill ListView Error"), mostCurrent.activityBA);
                            break;

                        case 16:
                            this.state = -1;
                            this.catchState = 0;
                            starter._sqllitedb.EndTransaction();
                            Common.LogImpl("211665432", "Fill Thana Completed", 0);
                            break;

                        case 17:
                            this.state = 13;
                            if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) this.state = 6;
                            break;

                        case 18:
                            this.state = 17;
                            _i = 0 + _i + step1;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    public static void _txtdiv_itemclick(String _value) throws Exception {
        // Starts the district load for the chosen division as a resumable object.
        ResumableSub_txtDiv_ItemClick rsub = new ResumableSub_txtDiv_ItemClick(null, _value);
        rsub.resume(processBA, null);
    }

    /**
     * Resolves the picked division name to its id, then fills the district search field with that
     * division's districts. It resets all three area ids first, so a new division always needs a
     * new district and thana.
     */
    public static class ResumableSub_txtDiv_ItemClick extends BA.ResumableSub {
        public ResumableSub_txtDiv_ItemClick(survey parent, String _value) {
            this.parent = parent;
            this._value = _value;
        }
        survey parent;
        String _value;
        List _srchdistrict = null;
        SQL.CursorWrapper _cur = null;
        int _i = 0;
        int step1;
        int limit1;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            this.state = 1;
                            _srchdistrict = new List();
                            _cur = new SQL.CursorWrapper();
                            _div_id = 0L;
                            _dist_id = 0L;
                            _thana_id = 0L;
                            _srchdistrict.Initialize();
                            starter._sqllitedb.BeginTransaction();
                            break;

                        case 1:
                            this.state = 16;
                            this.catchState = 15;
                            this.state = 3;
                            break;

                        case 3:
                            this.state = 4;
                            this.catchState = 15;
                            // Division lookup matches on name and type V only, with no parent
                            // restriction.
                            _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT AREA_ID FROM tblAreaMngr WHERE AREA_NM = ? AND AREA_TYPE = 'V'", new String[]{_value}));
                            _cur.setPosition(0);
                            _div_id = (long) Double.parseDouble(_cur.GetString("AREA_ID"));
                            _cur.Close();
                            // Districts are rows of type D whose parent is the division id just
                            // found, sorted by name.
                            _cur.setObject(starter._sqllitedb.ExecQuery("SELECT AREA_ID, AREA_NM FROM tblAreaMngr WHERE AREA_UND = " + BA.NumberToString(_div_id) + " AND AREA_TYPE = 'D' ORDER BY AREA_NM"));
                            break;

                        case 4:
                            this.state = 13;
                            step1 = 1;
                            limit1 = _cur.getRowCount() - 1;
                            _i = 0;
                            this.state = 17;
                            break;

                        case 6:
                            this.state = 7;
                            _cur.setPosition(_i);
                            break;

                        case 7:
                            this.state = 12;
                            // yield to the UI every 50 rows
                            if (_i % 50 == 0) {
                                this.state = 9;
                            }
                            break;

                        case 9:
                            this.state = 12;
                            Common.Sleep(mostCurrent.activityBA, this, 0);
                            this.state = 19;
                            return;

                        case 19:
                            this.state = 12;
                            break;

                        case 12:
                            this.state = 18;
                            _srchdistrict.Add(_cur.GetString("AREA_NM"));
                            break;

                        case 13:
                            this.state = 16;
                            // District names replace the search field's items, and the returned
                            // index object is kept in _inddistrict.
                            _inddistrict = mostCurrent._txtdistrict._setitems(_srchdistrict);
                            mostCurrent._txtdistrict._setindex(_inddistrict);
                            _cur.Close();
                            starter._sqllitedb.TransactionSuccessful();
                            break;

                        case 15:
                            this.state = 16;
                            this.catchState = 0;
                            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Fill ListView Error"), mostCurrent.activityBA);
                            break;

                        case 16:
                            this.state = -1;
                            this.catchState = 0;
                            starter._sqllitedb.EndTransaction();
                            Common.LogImpl("211599896", "Fill District Completed", 0);
                            break;

                        case 17:
                            this.state = 13;
                            if (step1 > 0 && _i <= limit1 || step1 < 0 && _i >= limit1) this.state = 6;
                            break;

                        case 18:
                            this.state = 17;
                            _i = 0 + _i + step1;
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0)
                        throw e;
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Same focus handling as _txtaddress_focuschanged, for the father's name field.
     */
    public static String _txtfathnm_focuschanged(boolean _hasfocus) throws Exception {
        EditTextWrapper _sent = null;
        _sent = new EditTextWrapper();
        if (_hasfocus) {
            _sent.setObject((EditText) Common.Sender(mostCurrent.activityBA));
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight() + Common.DipToCurrent(150));
            mostCurrent._scvaction.setScrollPosition(_sent.getTop() - Common.DipToCurrent(10));
        } else {
            mostCurrent._scvaction.setHeight(-1);
        }
        return "";
    }

    /**
     * Same focus handling as _txtaddress_focuschanged, for the ID number field.
     */
    public static String _txtnidno_focuschanged(boolean _hasfocus) throws Exception {
        EditTextWrapper _sent = null;
        _sent = new EditTextWrapper();
        if (_hasfocus) {
            _sent.setObject((EditText) Common.Sender(mostCurrent.activityBA));
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight() + Common.DipToCurrent(150));
            mostCurrent._scvaction.setScrollPosition(_sent.getTop() - Common.DipToCurrent(10));
        } else {
            mostCurrent._scvaction.setHeight(-1);
        }
        return "";
    }

    /**
     * Same focus handling as _txtaddress_focuschanged, for the phone field.
     */
    public static String _txttel_focuschanged(boolean _hasfocus) throws Exception {
        EditTextWrapper _sent = null;
        _sent = new EditTextWrapper();
        if (_hasfocus) {
            _sent.setObject((EditText) Common.Sender(mostCurrent.activityBA));
            mostCurrent._scvaction.getPanel().setHeight(mostCurrent._pcontent.getHeight() + Common.DipToCurrent(150));
            mostCurrent._scvaction.setScrollPosition(_sent.getTop() - Common.DipToCurrent(10));
        } else {
            mostCurrent._scvaction.setHeight(-1);
        }
        return "";
    }

    /**
     * Runs inline rather than as a resumable object, since it reads a single row. It resets
     * _thana_id and then looks up the thana by name under the current district; on failure a
     * message box shows the error and the id stays zero.
     */
    public static String _txtthana_itemclick(String _value) throws Exception {
        SQL.CursorWrapper _cur = null;
        _cur = new SQL.CursorWrapper();
        _thana_id = 0L;
        starter._sqllitedb.BeginTransaction();
        try {
            // The district id restricts the match, so the same thana name under another district
            // is not picked.
            _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT AREA_ID FROM tblAreaMngr WHERE AREA_NM = ? AND AREA_UND = " + BA.NumberToString(_dist_id) + " AND AREA_TYPE = 'T'", new String[]{_value}));
            _cur.setPosition(0);
            _thana_id = (long) Double.parseDouble(_cur.GetString("AREA_ID"));
            _cur.Close();
            starter._sqllitedb.TransactionSuccessful();
        }
        catch (Exception e40) {
            processBA.setLastException(e40);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Fill ListView Error"), mostCurrent.activityBA);
        }
        // Runs on both paths; only the success path marked the transaction successful.
        starter._sqllitedb.EndTransaction();
        Common.LogImpl("211730958", "Get Thana ID Completed", 0);
        return "";
    }
}
