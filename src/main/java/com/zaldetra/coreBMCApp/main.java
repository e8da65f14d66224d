/*
 * Runs the main screen. Lifecycle calls go to a shared process BA as hooks and activity_* events,
 * and static subs build a drawer with task and customer pages. They load employee, task, customer,
 * product and area rows from a remote request manager into SQLite tables, then refill the lists
 * from those tables. Startup runs first layout, globals, Activity_Create, the employee header, a
 * device status check and a list fill. Server replies reach _jobdone, which writes rows by request
 * tag and starts refills. Shared state sits in static fields reached through mostCurrent, and each
 * ResumableSub is a state machine that returns at every WaitFor or Sleep.
 */
package com.zaldetra.coreBMCApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;
import b4a.example.dateutils;
import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.TabLayoutWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Single activity hosting the main screen; lifecycle calls are forwarded to processBA as hooks and
 * activity_* events. Most members are static and reach the live screen through mostCurrent, so UI
 * calls assume an activity instance is currently set.
 */
public class main extends AppCompatActivity implements B4AActivity{

    // Raises activity_resume once the handler runs, if this activity is still the current one.
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so a message still waiting in the handler queue does not keep a finished
         * activity reachable. run compares the referent with mostCurrent and does nothing once
         * another instance, or none, is current.
         */
        private final WeakReference<Activity> activity;

        /**
         * Built by onResume only after activityBA exists, so the first resume of a new instance is
         * raised by afterFirstLayout rather than by this message.
         */
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // Both checks must hold: there is a current activity, and it is the same instance that
            // posted the message. If a rotation happens between post and run, mostCurrent holds
            // the new instance, so the stale message raises nothing.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    // The event is raised against this instance's ActivityWrapper, so
                    // _activity_resume runs for the screen that mostCurrent points to.
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Carries a key code into run so the back key can be handled on a later pass of the message
     * loop; onKeyDown also calls runDirectly straight away for the other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        /**
         * Set by onKeyDown before the object is posted; runDirectly ignores it and uses its own
         * argument.
         */
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        // Returns true when the key press was consumed; an unhandled back key finishes the activity.
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            // The sub's Boolean return decides the outcome. A null result lands in the else branch
            // and counts as consumed. With _activity_keypress below, answering Yes to the exit
            // prompt returns false, so this path finishes the activity.
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                // On a false result only the back key finishes the activity; any other key is
                // reported unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            // onKeyDown returns true when this is true, and otherwise passes the key on to the
            // default AppCompatActivity handling.
            return handled;
        }
    }

    /**
     * One listener per menu item built from menuItems. The item's title becomes the event sender,
     * which is how _menu_click tells Refresh, Location and Profile apart.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The raised event is the item's lowercased event name plus "_click", so all items
			// added with event name "Menu" raise menu_click.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
    }

    // polls until the root layout has a size, then fixes it and runs the after-layout step once
    static class WaitForLayout implements Runnable {
        /**
         * Runs on the main handler. It is posted first from onCreate and then re-posts itself
         * every 5 ms until the root BALayout has been measured.
         */
        @Override
        public void run() {
            // afterFirstLayout stops repeats once setup has run. A null mostCurrent means the
            // activity was paused before layout completed, so polling stops until the next create.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means the view has not been laid out yet.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured pixel size into the layout params, so the root keeps the size it
            // had when the subs first place their views.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

	/**
	 * Set in onCreate and onResume and cleared in onPause. Static subs reach views and activityBA
	 * through it, so they must run while an instance is current or they dereference null.
	 */
	public static main mostCurrent;
	/**
	 * Reset to false by every onCreate, and set once WaitForLayout has run afterFirstLayout for
	 * that instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; its value reaches
	 * _activity_create as _firsttime.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so module process globals are set up once per process and
     * not once per activity instance.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created by the first onCreate of the process with the application context and kept
	 * afterwards. It outlives each activity instance and carries events for all of them.
	 */
	public static BA processBA;
    /**
     * Per-instance runtime bound to this layout; it is built in afterFirstLayout and registered
     * weakly with the shared process BA.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and read by onCreateOptionsMenu; it stays null
     * when no item was added.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer of subExists("activity_keypress"). Null means it has not been looked up yet;
     * the lookup happens on the first key press of each instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;

/**
 * Set from the clicked task list item right before the task activity is started.
 */
public static int _task_sel_id = 0;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
/**
 * Row counts shown in the toolbar subtitle by _vp_pagechanged and the spinner subs. _globals
 * resets them to 0, and list fills or server rows overwrite or increment them.
 */
public static int _tot_task_fnd = 0;
public static int _tot_deal_fnd = 0;
public static int _tot_prod_fnd = 0;
/**
 * Device identifier chosen by the devId preference through _getdeviceid or _getdeviceautoid. It is
 * sent with the device status, registration and last access commands and shown in the activation
 * messages.
 */
public static String _sys_dev_unq_id = "";
/**
 * Device activation status; only "A" unlocks SMS sending and most drawer actions. It is set from
 * device status replies, read back from tblEmp, or set to "N" when the server finds no such
 * device.
 */
public static String _dev_act_stat = "";
/**
 * Relative path of the employee picture taken from the "E" reply. _getempimage appends it to
 * starter._web_server_image_add and skips the download while it is empty.
 */
public static String _emp_image_down_link = "";
/**
 * This and the other per-activity wrappers are replaced by _globals on each activity creation, so
 * a reference saved elsewhere from an earlier instance is not the one in use now.
 */
public com.zaldetra.coreBMCApp.nametopropercase _nametopropercs = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public de.amberhome.objects.NavigationDrawerWrapper _navdrawer = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnavheadtitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnavheadsubtitle = null;
public de.amberhome.viewpager.AHViewPager _vp = null;
public de.amberhome.viewpager.AHPageContainer _pc = null;
public de.amberhome.objects.TabLayoutWrapper _tablayout = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _taskpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _deliverypanel = null;
public anywheresoftware.b4a.objects.ListViewWrapper _srvwdealer = null;
public com.zaldetra.coreBMCApp.searchviewbm _srvwretailer = null;
public anywheresoftware.b4a.objects.collections.List _retlist = null;
public anywheresoftware.b4a.objects.PanelWrapper _spncontent = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnarea = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpartytype = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
/**
 * Shared custom dialog used for every list-style chooser (attendance, sync mode, customer
 * actions). Each use shows it, loads attndncelayout into its panel and fills _clvdialog with
 * numbered items.
 */
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _attndform = null;
/**
 * List shown inside the chooser dialog. Item values are small integers that each caller maps to an
 * action, and clicks come back through a WaitFor on clvdialog_itemclick.
 */
public anywheresoftware.b4a.samples.customlistview.customlistview _clvdialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _smslayout = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dlgtxtsms = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.zaldetra.coreBMCApp.gpsloctrck _gpsloctrck = null;
public com.zaldetra.coreBMCApp.starter _starter = null;
public com.zaldetra.coreBMCApp.suppmod _suppmod = null;
public com.zaldetra.coreBMCApp.websales _websales = null;
public com.zaldetra.coreBMCApp.firebasemessaging _firebasemessaging = null;
public com.zaldetra.coreBMCApp.task _task = null;
public com.zaldetra.coreBMCApp.feedback _feedback = null;
public com.zaldetra.coreBMCApp.survey _survey = null;
public com.zaldetra.coreBMCApp.dbutils _dbutils = null;
public com.zaldetra.coreBMCApp.webviewac _webviewac = null;
public com.zaldetra.coreBMCApp.statemanager _statemanager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance of the process builds processBA and loads its sub table. A later
        // instance finishes the one kept in previousOne instead, so two copies of this screen do
        // not stay alive together.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        // Stays marked paused until afterFirstLayout has raised activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the shared activity runtime until afterFirstLayout registers the new one, so
        // nothing is routed to the previous instance's runtime meanwhile.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset for each new instance so WaitForLayout runs the setup again.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is handed to the starter helper as well; a true result means it can be
        // posted here now, with a 5 ms delay before the first layout check.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the per-instance runtime and raises the events in a fixed order: globals, then
     * activity_create, then activity_resume. It does nothing if another instance became current
     * while the layout was pending.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarting view ids at 0 gives each new instance the same id sequence for the views
            // it creates.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode, the SHELL and CREATE events are raised first and the wrapper is
            // rebuilt for the shell; a normal run skips these steps.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals run once per process, while instance globals (_globals) run on every
            // create. That is why the view wrappers are new after every rotation.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            // activity_create receives isFirst, which is cleared right after, so only the first
            // create of the process passes true.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create may start other activities or pause this one.
            // Resume is raised here directly, since onResume ran before activityBA existed and
            // posted no ResumeMessage.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // invalidateOptionsMenu is called through reflection so the options menu is
                // rebuilt with the items added during activity_create; a failure is only printed.
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects items added from the subs; they become real menu entries only when
     * onCreateOptionsMenu runs.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean created = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. The
            // call goes through reflection on ActionBar, so any failure is printed and menu
            // building goes on.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu replaces the default building from menuItems.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            created = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar are shown as action bar icons when room allows;
                        // the reflective call is made only on API 11 and up.
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Lowercasing makes the listener's event name match the lowercase sub names, so
                // "Menu" becomes menu_click.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            created = true;
        }
        // Returning false when there is neither a hook nor any item means no menu is shown.
        return created;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar home arrow has id android.R.id.home and raises activity_actionbarhomeclick.
        // Other items go to the default handling, since items built from menuItems have their own
        // click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hooks may adjust the menu here; returning true keeps the menu displayable.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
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
        // The event is raised only when a handler exists.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class object used as the target of CallSubDelayed, WaitFor and HTTP job callbacks that point
     * back to this module.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // Starts as true: a hook that handles the key, or a consumed key, returns without reaching
        // super.
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            // When no activity_keypress sub exists, every key goes straight to super.onKeyDown.
            if (onKeySubExist) {
                // The back key is handled on the next message loop pass on newer devices.
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    // The posted runnable decides later whether to finish the activity. true is
                    // returned now, so the system does not act on the back key itself.
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // Other keys, and back on API levels below 18, are handled synchronously; a false
                // result falls through to super.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    /**
     * Mirrors onKeyDown without the delayed path: first a hook, then activity_keyup, then the
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                // A null or true result counts as consumed; only an explicit false lets
                // super.onKeyUp run.
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest launch intent
        // instead of the one that created the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance with a built wrapper raises activity_pause. An instance that
        // never finished its first layout, or was already replaced, pauses without events.
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before the pause event is raised.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                // isFinishing is passed as UserClosed. It is true when back was pressed or finish
                // was called, and false on rotation or when another screen covers this one.
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // Cleared so static subs and pending ResumeMessages see no current screen until the
            // next onResume.
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                // Kept only when the instance is not finishing, so that a following onCreate of a
                // new instance can finish this one.
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later onCreate does not try to finish a destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Made current at once so subs called from hooks see this instance, even though
        // activity_resume is raised later through the handler.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout, activityBA is null and afterFirstLayout raises the resume event
        // instead.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result, with its data intent, goes to processBA first; the hook receives only the
        // request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals to recreate this instance's view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission; a granted one is passed as true.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            // Raised as if from another thread, so it arrives through the message queue;
            // Activity_Resume waits on this event and reads result[0] and result[1].
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * True while this module or any of the websales, task, feedback, survey or webviewac modules
     * has a non-null mostCurrent.
     */
    public static boolean isAnyActivityVisible() {
        boolean visible = false | mostCurrent != null | websales.mostCurrent != null | task.mostCurrent != null
                | feedback.mostCurrent != null;
        return survey.mostCurrent != null | visible | webviewac.mostCurrent != null;
    }

/**
 * Starts the creation sub. Everything after its first wait runs later from the message loop, so
 * this method returns before the screen is fully built.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
}

/**
 * Empty target of the CallSubDelayed that ends _fill_emp; raising it resumes the WaitFor in
 * Activity_Create.
 */
public static void  _fillingemp_complete() throws Exception{
}

/**
 * Empty target raised at the end of GetDevStat; Activity_Create and the Activation Status branch
 * of the drawer sub wait on it.
 */
public static void  _getdevstat_complete() throws Exception{
}

/**
 * Returns true to keep the key, and false to let the back key finish the activity through
 * HandleKeyDelayed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
Common.LogImpl("2327682","Close the drawers on back key press",0);
// An open drawer takes priority: the back key only closes it, and the exit prompt is not shown.
if (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START) || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END)) {
mostCurrent._navdrawer.CloseDrawers();
return true;
}
// Msgbox2 blocks until a button is pressed. The empty cancel caption leaves only Yes (positive)
// and No (negative).
int _answer = Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Exit Application?"),BA.ObjectToCharSequence("Exit Application"),"Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// "Yes" lets the back key close the activity
if (_answer == DialogResponse.POSITIVE) {
return false;
}
}
// Reached for any other key and for a No answer, so those keys are consumed.
return true;
}

public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
/**
 * Runs on every resume, including the one raised right after the first create.
 */
public static void  _activity_resume() throws Exception{
new ResumableSub_Activity_Resume(null).resume(processBA, null);
}

/**
 * Builds the settings screen with location accuracy, phone number and device id source, each using
 * its stored value when one exists.
 */
public static String  _createpreferencescreen() throws Exception{
_screen.Initialize("Settings", "");
preferenceactivity.PreferenceCategoryWrapper _category = new preferenceactivity.PreferenceCategoryWrapper();
_category.Initialize("Employee Settings");
// An empty stored value means the preference was never set, so 60 becomes its default.
if (_manager.GetString("LocAcc").equals("")) {
_category.AddEditText("LocAcc", "Location Accuracy", "Accuracy", "60");
} else {
_category.AddEditText("LocAcc", "Location Accuracy", "Accuracy", _manager.GetString("LocAcc"));
}
if (_manager.GetString("mobPhone").equals("")) {
_category.AddEditText("mobPhone", "Mobile Phone No", "Employee Phone No", "");
} else {
// With a stored number, the number is shown as the summary and the default stays empty.
_category.AddEditText("mobPhone", "Mobile Phone No", _manager.GetString("mobPhone"), "");
}
if (_manager.GetString("devId").equals("")) {
_category.AddList("devId", "Device ID Selection", "System ID", "System ID",
        Common.ArrayToList(new String[]{"System ID", "Random ID"}));
} else {
// The stored choice becomes both summary and default; the same two options are offered in either
// case.
_category.AddList("devId", "Device ID Selection", _manager.GetString("devId"), _manager.GetString("devId"),
        Common.ArrayToList(new String[]{"System ID", "Random ID"}));
}
// The screen is only built here; the Settings drawer item opens it through _screen.CreateIntent.
_screen.AddPreferenceCategory(_category);
return "";
}

// Crops the bitmap to a centred square and draws it as a circle with a white border.
public static B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _input,int _size) throws Exception{
if (_input.getWidth() != _input.getHeight()) {
// Example: a 300 x 200 input gives side 200 and crop origin (50, 0), cutting equal strips from the
// left and right.
int _side = (int) Common.Min(_input.getWidth(), _input.getHeight());
_input = _input.Crop((int) (_input.getWidth() / 2.0 - _side / 2.0),
        (int) (_input.getHeight() / 2.0 - _side / 2.0), _side, _side);
}
B4XCanvas _canvas = new B4XCanvas();
B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
// The panel only provides a size x size target for the canvas and is not added to any layout here.
_panel.SetLayoutAnimated(0, 0, 0, _size, _size);
_canvas.Initialize(_panel);
B4XCanvas.B4XPath _path = new B4XCanvas.B4XPath();
// Clipping to the oval of the whole target rect makes the drawn picture a circle.
_path.InitializeOval(_canvas.getTargetRect());
_canvas.ClipPath(_path);
// Resized without keeping the ratio; after the square crop, the ratio is already 1.
_canvas.DrawBitmap(_input.Resize(_size, _size, false).getObject(), _canvas.getTargetRect());
// The clip is removed before the border is drawn, so the ring is not cut by the oval path.
_canvas.RemoveClip();
float _centerx = _canvas.getTargetRect().getCenterX();
float _centery = _canvas.getTargetRect().getCenterY();
// With size 100 dip, the radius is 48 dip and the 5 dip stroke spans 45.5 to 50.5 dip from the
// centre. The last half dip falls outside the 50 dip half-width, so about 4.5 dip of ring is
// visible.
float _radius = (float) (_canvas.getTargetRect().getWidth() / 2.0 - Common.DipToCurrent(2));
_canvas.DrawCircle(_centerx, _centery, _radius, Colors.White, false, Common.DipToCurrent(5));
_canvas.Invalidate();
B4XViewWrapper.B4XBitmapWrapper _result = _canvas.CreateBitmap();
// The canvas is released once the bitmap has been created from it.
_canvas.Release();
return _result;
}

/**
 * Loads the first tblEmp row into starter, gpsloctrck and firebasemessaging, sets the profile menu
 * icon and the drawer header, then queues FillingEmp_Complete whether reading succeeded or not.
 */
public static String  _fill_emp() throws Exception{
SQL.CursorWrapper _c_info = new SQL.CursorWrapper();
// The transaction wraps the read so EndTransaction below runs on every path; TransactionSuccessful
// is reached only when no exception occurred.
starter._sqllitedb.BeginTransaction();
try {
_c_info.setObject(starter._sqllitedb.ExecQuery("SELECT EMP_ID, EMP_ERP_ID, EMP_NAME, DESG_NAME, EMP_SMS_PH_NO, DEV_APP_STAT, EMP_IMAGE FROM tblEmp"));
if (_c_info.getRowCount() != 0) {
// Only the first row is read; any further rows are ignored.
_c_info.setPosition(0);
// EMP_ID is parsed as a double and then cast, so a stored "42.0" becomes 42. A non-numeric value
// throws, and the catch shows the error box.
starter._user_id = (long) Double.parseDouble(_c_info.GetString("EMP_ID"));
gpsloctrck._gps_user_id = (long) Double.parseDouble(_c_info.GetString("EMP_ID"));
firebasemessaging._fb_user_id = (long) Double.parseDouble(_c_info.GetString("EMP_ID"));
starter._erp_emp_id = _c_info.GetString("EMP_ERP_ID");
starter._emp_name = _c_info.GetString("EMP_NAME");
starter._desg_name = _c_info.GetString("DESG_NAME");
starter._emp_ph_no = _c_info.GetString("EMP_SMS_PH_NO");
_dev_act_stat = _c_info.GetString("DEV_APP_STAT");
// the employee picture is shown as a round "Profile" menu item
if (_c_info.GetBlob("EMP_IMAGE") != null && _c_info.GetBlob("EMP_IMAGE").length > 1) {
byte[] _img_stream = _c_info.GetBlob("EMP_IMAGE");
File.InputStreamWrapper _inst = new File.InputStreamWrapper();
_inst.InitializeFromBytesArray(_img_stream, 0, _img_stream.length);
CanvasWrapper.BitmapWrapper _kp = new CanvasWrapper.BitmapWrapper();
try {
// If decoding or drawing the stored picture throws, the catch adds the bundled placeholder
// instead.
_kp.Initialize2(_inst.getObject());
_inst.Close();
// The item uses event name "Menu", so tapping it raises _menu_click with sender "Profile". Its
// icon is the 100 dip round bitmap from _createroundbitmap.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Profile"), "Menu",
_createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
(Bitmap) _kp.getObject()), Common.DipToCurrent(100)).getObject(), true);
} catch (Exception e) {
processBA.setLastException(e);
// fall back to the bundled placeholder picture
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Profile"), "Menu",
_createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
(Bitmap) Common.LoadBitmap(File.getDirAssets(), "noimage.jpg").getObject()),
Common.DipToCurrent(100)).getObject(), true);
// Logs and toasts the error; the profile item still exists, because the placeholder item was added
// just before.
Common.LogImpl("22621467", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Unable To Set User Picture ..."), false);
}
} else {
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Profile"), "Menu",
_createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
(Bitmap) Common.LoadBitmap(File.getDirAssets(), "noimage.jpg").getObject()),
Common.DipToCurrent(100)).getObject(), true);
}
mostCurrent._lblnavheadtitle.setText(BA.ObjectToCharSequence(starter._emp_name));
mostCurrent._lblnavheadsubtitle.setText(BA.ObjectToCharSequence(starter._desg_name));
} else {
starter._erp_emp_id = "";
starter._emp_name = "";
starter._desg_name = "";
starter._emp_ph_no = "";
mostCurrent._lblnavheadtitle.setText(BA.ObjectToCharSequence(starter._emp_name));
mostCurrent._lblnavheadsubtitle.setText(BA.ObjectToCharSequence(starter._desg_name));
}
starter._sqllitedb.TransactionSuccessful();
} catch (Exception e) {
processBA.setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()),
BA.ObjectToCharSequence("Filling Employee Error"), mostCurrent.activityBA);
}
// The cursor is closed on both paths; the wrapper holds none when the query itself failed.
if (_c_info.IsInitialized()) {
_c_info.Close();
}
// Commits when TransactionSuccessful ran and otherwise rolls back. Only a read happened here, so
// the table is unchanged either way.
starter._sqllitedb.EndTransaction();
// Queued after EndTransaction, so the waiter in Activity_Create resumes only once the header and
// menu item are set.
Common.CallSubDelayed(processBA, getObject(), "FillingEmp_Complete");
return "";
}
/**
 * Starts the list refill sub. It does nearly all its work before returning, and only hiding the
 * progress dialog waits for a Sleep(0).
 */
public static void  _fill_list() throws Exception{
ResumableSub_FILL_LIST rsub = new ResumableSub_FILL_LIST(null);
rsub.resume(processBA, null);
}
/**
 * Requests customer rows for the whole company under tag "C", which _jobdone inserts like "D"
 * rows. GetAllPartyInfo_Complete is queued as soon as the request is handed over, independent of
 * when the reply arrives.
 */
public static String  _getallpartyinfo(String _search_txt) throws Exception{
_dbcommand _dbpinfo = null;
_dbpinfo = new _dbcommand();
_dbpinfo.Initialize();
_dbpinfo.Name = "select_comm_party_comp";
_dbpinfo.Parameters = new Object[]{(Object)(starter._company_id)};
// The tag comes back as the result's Tag, which _jobdone uses to pick the target table.
starter._reqmanager._executequery(_dbpinfo,(int) (0),"C");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetAllPartyInfo_Complete");
return "";
}
/**
 * Returns an id that stays the same across runs. The first call builds "DevAPI" followed by the
 * current time in milliseconds and saves it under fakeID; later calls read it back.
 */
public static String  _getdeviceautoid() throws Exception{
String _gety = "";
anywheresoftware.b4a.keywords.Common.LogImpl("21572865","Faking device id",0);
// An empty value (the fallback passed here) means no id has been stored yet.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"fakeID","").equals(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21572868","Faking device id",0);
_gety = "DevAPI"+BA.NumberToString(DateTime.getNow());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"fakeID",_gety);
// Saved right away, so the generated id is kept even if the process ends soon after.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21572873","Using stored fake id",0);
_gety = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fakeID");
 };
return _gety;
}
/**
 * Reads SDK_INT and Build.SERIAL through reflection, falling back to android_id from the system
 * settings.
 */
public static String  _getdeviceid() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _gety = "";
_p = new anywheresoftware.b4a.phone.Phone();
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_gety = "";
// Build.SERIAL is only read from API level 9 on; older devices use android_id
if (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT"))<9) { 
_gety = _p.GetSettings("android_id");
 }else {
_gety = BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
// A serial reported as "unknown", in any letter case, is replaced by android_id.
if (_gety.toLowerCase().equals("unknown")) {
_gety = _p.GetSettings("android_id");};
 };
return _gety;
}
/**
 * Starts the device status check; its result arrives later through _jobdone under tag "V".
 */
public static void  _getdevstat() throws Exception{
ResumableSub_GetDevStat rsub = new ResumableSub_GetDevStat(null);
rsub.resume(processBA, null);
}
/**
 * District rows (tag "DS") are stored in tblAreaMngr under their division. Parameters stays the
 * empty array from Initialize.
 */
public static String  _getdistinfo() throws Exception{
_dbcommand _district = null;
_district = new _dbcommand();
_district.Initialize();
_district.Name = "select_dist";
starter._reqmanager._executequery(_district,(int) (0),"DS");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetDistInfo_Complete");
return "";
}
/**
 * Division rows (tag "DV"), requested without parameters.
 */
public static String  _getdivinfo() throws Exception{
_dbcommand _dvfnd = null;
_dvfnd = new _dbcommand();
_dvfnd.Initialize();
_dvfnd.Name = "select_div";
starter._reqmanager._executequery(_dvfnd,(int) (0),"DV");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetDivInfo_Complete");
return "";
}
/**
 * Starts the picture download only when the "E" reply supplied a link. The job name routes the
 * finished download to the tblEmp update in _jobdone.
 */
public static String  _getempimage() throws Exception{
httpjob _job = null;
if (_emp_image_down_link.equals("") == false) { 
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"jobEmpImageDown",getObject());
_job._download(starter._web_server_image_add+_emp_image_down_link);
 };
return "";
}
/**
 * Requests the employee row for starter._user_id under tag "E". When it arrives, _jobdone rewrites
 * tblEmp and calls _fill_emp.
 */
public static String  _getempinfo() throws Exception{
_dbcommand _dbo = null;
_dbo = new _dbcommand();
_dbo.Initialize();
_dbo.Name = "select_employee_img";
_dbo.Parameters = new Object[]{(Object)(starter._user_id)};
starter._reqmanager._executequery(_dbo,(int) (0),"E");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetEmpInfo_Complete");
return "";
}
/**
 * Requests the customers of this user in this company under tag "D"; their rows later trigger a
 * list refill.
 */
public static String  _getpartyinfo(String _search_txt) throws Exception{
_dbcommand _dpinfo = null;
_dpinfo = new _dbcommand();
_dpinfo.Initialize();
_dpinfo.Name = "select_party_comp";
_dpinfo.Parameters = new Object[]{(Object)(starter._user_id),(Object)(starter._company_id)};
starter._reqmanager._executequery(_dpinfo,(int) (0),"D");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetPartyInfo_Complete");
return "";
}
public static String  _getprodinfo() throws Exception{
_dbcommand _prodinfo = null;
_prodinfo = new _dbcommand();
_prodinfo.Initialize();
_prodinfo.Name = "select_prod_comp";
_prodinfo.Parameters = new Object[]{(Object)(starter._company_id)};
starter._reqmanager._executequery(_prodinfo,(int) (0),"P");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetProdInfo_Complete");
return "";
}
/**
 * Tag "T" replies are inserted into tblTskMngr and then trigger a list refill.
 */
public static String  _gettasklist(int _emp_id) throws Exception{
_dbcommand _dbg = null;
_dbg = new _dbcommand();
_dbg.Initialize();
_dbg.Name = "select_task_comp";
_dbg.Parameters = new Object[]{(Object)(_emp_id),(Object)(starter._company_id)};
starter._reqmanager._executequery(_dbg,(int) (0),"T");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetTaskList_Complete");
return "";
}
/**
 * Thana rows (tag "DT") are stored under their district in tblAreaMngr.
 */
public static String  _getthanainfo() throws Exception{
_dbcommand _thana = null;
_thana = new _dbcommand();
_thana.Initialize();
_thana.Name = "select_thana";
starter._reqmanager._executequery(_thana,(int) (0),"DT");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetThanaInfo_Complete");
return "";
}
/**
 * Runs through the globals event on every activity creation. It replaces this instance's wrappers
 * with new uninitialized ones and resets counters, device id, status and image link, so the status
 * reads "" until it is loaded again.
 */
public static String  _globals() throws Exception{
mostCurrent._navdrawer = new de.amberhome.objects.NavigationDrawerWrapper();
mostCurrent._lblnavheadtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblnavheadsubtitle = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._vp = new de.amberhome.viewpager.AHViewPager();
mostCurrent._pc = new de.amberhome.viewpager.AHPageContainer();
mostCurrent._tablayout = new de.amberhome.objects.TabLayoutWrapper();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._taskpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._deliverypanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._srvwdealer = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._srvwretailer = new com.zaldetra.coreBMCApp.searchviewbm();
mostCurrent._retlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._spncontent = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spnarea = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._spnpartytype = new anywheresoftware.b4a.objects.SpinnerWrapper();
_tot_task_fnd = 0;
_tot_deal_fnd = 0;
_tot_prod_fnd = 0;
_sys_dev_unq_id = "";
_dev_act_stat = "";
mostCurrent._sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_emp_image_down_link = "";
mostCurrent._attndform = new InputDialog.CustomLayoutDialog();
mostCurrent._clvdialog = new customlistview();
mostCurrent._lblfontawesome = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._smslayout = new InputDialog.CustomLayoutDialog();
mostCurrent._dlgtxtsms = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._nametopropercs = new nametopropercase();
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
public static String  _handlelocationsettingsstatus(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _status) throws Exception{
// switchObjectToInt gives the position of the matching constant: 0 for RESOLUTION_REQUIRED and 1
// for SETTINGS_CHANGE_UNAVAILABLE. Any other code matches neither case and does nothing.
switch (BA.switchObjectToInt(_status.GetStatusCode(),uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes.RESOLUTION_REQUIRED,uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes.SETTINGS_CHANGE_UNAVAILABLE)) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("2524291","RESOLUTION_REQUIRED",0);
// The outcome comes back to _locationsettingsresult1_resolutiondialogdismissed through the
// LocationSettingsResult1 event prefix.
_status.StartResolutionDialog(mostCurrent.activityBA,"LocationSettingsResult1");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("2524296","SETTINGS_CHANGE_UNAVAILABLE",0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, device does not meet the requirements."),BA.ObjectToCharSequence("Problem"),mostCurrent.activityBA);
// Without usable location settings, the screen closes after the message box.
mostCurrent._activity.Finish();
 break;
}
;
return "";
}
/**
 * Returns the connectivity test job at once. Callers pass it to WaitFor("jobdone", ...) and read
 * _success and _getstring when it completes; its empty job name matches neither named branch in
 * _jobdone.
 */
public static httpjob  _isinternetavailable() throws Exception{
httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"",getObject());
try {
_job._download("http://"+starter._server_ip+":"+starter._server_test);
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
 };
return _job;
}

    /**
     * Result of one request as built by the request manager. Columns maps each column name to its
     * index in the row arrays, Rows holds one Object[] per row, and Tag carries the request tag.
     */
    public static class _dbresult{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.collections.Map Columns;
public anywheresoftware.b4a.objects.collections.List Rows;
public Object Tag;
/**
 * Initialize gives empty collections and a placeholder Tag, so a result with no rows still has
 * usable Columns and Rows.
 */
public void Initialize() {
IsInitialized = true;
Tag = new Object();
Columns = new anywheresoftware.b4a.objects.collections.Map();
Rows = new anywheresoftware.b4a.objects.collections.List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Handles every finished HTTP job of this module. "DBRequest" replies are written to SQLite by
 * tag, and "jobEmpImageDown" stores the picture. The job's tag then decides whether the header or
 * the lists are refilled.
 */
public static String _jobdone(httpjob _job) throws Exception {
    // A failed job is only logged. It is still released, and it still triggers the tag-based
    // refills below.
    if (!_job._success) {
        Common.LogImpl("22490370", "Error: " + _job._errormessage, 0);
    } else if (_job._jobname.equals("DBRequest")) {
        // _handlejob turns the response into a _dbresult holding column positions and rows.
        _dbresult _res = starter._reqmanager._handlejob(_job);
        starter._sqllitedb.BeginTransaction();
        try {
            // An empty result matters only for "V", where it means the server does not know the
            // device. For other tags nothing is written, and EndTransaction has nothing to commit.
            if (_res.Rows.getSize() == 0) {
                if (_res.Tag.equals("V")) {
                    // Marked "N" and, when an id is known, registered on the server through
                    // insert_devid.
                    _dev_act_stat = "N";
                    if (!_sys_dev_unq_id.equals("")) {
                        _setdevstat();
                    }
                    mostCurrent._srvwretailer._clear();
                    mostCurrent._srvwdealer.Clear();
                    Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Found !!! Please Contact With Administrator With Following ID ...\n\n   "
                            + _sys_dev_unq_id), BA.ObjectToCharSequence("Device Not Found"),
                            mostCurrent.activityBA);
                }
            } else {
                BA.IterableList _rows = _res.Rows;
                int _size = _rows.getSize();
                // Every column is read by name through Columns, so the reply may list its columns
                // in any order.
                for (int _i = 0; _i < _size; _i++) {
                    Object[] _row = (Object[]) _rows.Get(_i);
                    // The request tag tells which kind of rows came back:
                    // V device status, E employee, D/C customers, P products, T tasks, DV/DS/DT areas.
                    if (_res.Tag.equals("V")) {
                        // Any status other than "A" empties both lists and shows the id to report.
                        // "A" copies client_id into the user id fields of three modules.
                        _dev_act_stat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("status"))]);
                        if (!_dev_act_stat.equals("A")) {
                            mostCurrent._srvwretailer._clear();
                            mostCurrent._srvwdealer.Clear();
                            Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                    + _sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                    mostCurrent.activityBA);
                        } else {
                            starter._user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                            firebasemessaging._fb_user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                            gpsloctrck._gps_user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                        }
                    } else if (_res.Tag.equals("E")) {
                        // tblEmp is emptied before each insert, and the current device id and
                        // status are stored with the employee row.
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblEmp");
                        starter._sqllitedb.ExecNonQuery2("INSERT INTO tblEmp(EMP_ID, EMP_ERP_ID, EMP_NAME, DESG_NAME, EMP_SMS_PH_NO, DEV_UNIQ_ID, DEV_APP_STAT) VALUES(?, ?, ?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[] {
                                        _row[(int) BA.ObjectToNumber(_res.Columns.Get("user_id"))],
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("ref_erp"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("proprietor_name"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("stakeholder_sub_category_name"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("mobile_number1"))]),
                                        _sys_dev_unq_id,
                                        _dev_act_stat}));
                        // A non-empty thumbnail path is saved and its download started; the image
                        // branch below later attaches the bytes.
                        if (_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))] != null
                                && !_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))].equals("")) {
                            _emp_image_down_link = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))]);
                            _getempimage();
                        }
                    } else if (!_res.Tag.equals("D") && !_res.Tag.equals("C")) {
                        if (_res.Tag.equals("P")) {
                            // Counted once per inserted product; only _globals resets the counter.
                            _tot_prod_fnd++;
                            starter._sqllitedb.ExecNonQuery2("INSERT INTO tblProduct(PROD_CODE, PROD_NAME, PROD_CAT, PROD_TP, PROD_WGHT) VALUES(?, ?, ?, ?, ?)",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("product_id"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("product_name"))]),
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("category_name"))]),
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("product_tp"))]),
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("product_wght"))])}));
                        } else if (_res.Tag.equals("T")) {
                            _tot_task_fnd++;
                            // Invalid characters are stripped from task name and description
                            // before they are stored.
                            String _taskname = suppmod._removeinvalidchar(mostCurrent.activityBA,
                                    BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_name"))]));
                            starter._sqllitedb.ExecNonQuery2("INSERT INTO tblTskMngr(TASK_ID, TASK_NM, TASK_DESC, TASK_STAT, ASGN_DT, DEADLN_DT) VALUES(?, ?, ?, ?, ?, ?)",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("task_management_id"))],
                                            _taskname,
                                            suppmod._removeinvalidchar(mostCurrent.activityBA,
                                                    BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_description"))])),
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("task_status"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_assign_data"))]),
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_deadline"))])}));
                        } else if (_res.Tag.equals("DV")) {
                            // Areas form a tree in one table. Divisions have AREA_UND 0 and type
                            // V, districts point to their division_id with type D, and thanas
                            // point to their district_id with type T.
                            starter._sqllitedb.ExecNonQuery2("INSERT INTO tblAreaMngr(AREA_ID, AREA_NM, AREA_UND, AREA_TYPE) VALUES(?, ?, 0, 'V')",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("id"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("die_name"))])}));
                        } else if (_res.Tag.equals("DS")) {
                            starter._sqllitedb.ExecNonQuery2("INSERT INTO tblAreaMngr(AREA_ID, AREA_NM, AREA_UND, AREA_TYPE) VALUES(?, ?, ?, 'D')",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("id"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("name"))]),
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("division_id"))]}));
                        } else if (_res.Tag.equals("DT")) {
                            starter._sqllitedb.ExecNonQuery2("INSERT INTO tblAreaMngr(AREA_ID, AREA_NM, AREA_UND, AREA_TYPE) VALUES(?, ?, ?, 'T')",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("id"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("name"))]),
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("district_id"))]}));
                        }
                    } else {
                        // Customer rows from both "D" and "C" replies are counted here and stored
                        // with the cleaned, trimmed name; lng_data goes into the LONG_DATE column.
                        _tot_deal_fnd++;
                        starter._sqllitedb.ExecNonQuery2("INSERT INTO tblCustomer(PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA, LAT_DATA, LONG_DATE) VALUES(?, ?, ?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[] {
                                        _row[(int) BA.ObjectToNumber(_res.Columns.Get("user_id"))],
                                        suppmod._removeinvalidchar(mostCurrent.activityBA,
                                                BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("customer_name"))])).trim(),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_type"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("mobile_number1"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("name"))]),
                                        _row[(int) BA.ObjectToNumber(_res.Columns.Get("lat_data"))],
                                        _row[(int) BA.ObjectToNumber(_res.Columns.Get("lng_data"))]}));
                    }
                }
                // Commits only after every row of the result is inserted; an exception on any row
                // rolls back the whole batch.
                starter._sqllitedb.TransactionSuccessful();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("22490427", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            // MsgboxAsync shows the error without blocking inside the job handler.
            Common.MsgboxAsync(BA.ObjectToCharSequence("Error Occured When Updating Data !!!\n"
                    + Common.LastException(mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Error"), processBA);
        }
        // Ends the transaction for the DBRequest branch on every path through it.
        starter._sqllitedb.EndTransaction();
    } else if (_job._jobname.equals("jobEmpImageDown")) {
        // The bytes must be read before _release below, which ends the job's use of its stream.
        // There is no WHERE clause, so every tblEmp row gets this image. The "E" handling keeps
        // that to one row.
        starter._sqllitedb.ExecNonQuery2("UPDATE tblEmp SET EMP_IMAGE = ?", Common.ArrayToList(new Object[] {Bit.InputStreamToBytes(_job._getinputstream().getObject())}));
    }
    // Every job is released here, whichever branch ran.
    _job._release();
    // Employee replies refresh the header from tblEmp, and customer or task replies refill the
    // lists. Product and area replies trigger nothing here.
    if (_job._tag.equals("E")) {
        _fill_emp();
    }
    // Example: a "T" reply with 12 rows inserts 12 tasks and raises _tot_task_fnd by 12.
    // _fill_list then recounts from tblTskMngr and stores the number of open tasks.
    if (_job._tag.equals("D") || _job._tag.equals("C") || _job._tag.equals("T")) {
        _fill_list();
    }
    return "";
}

public static String _locationsettingsresult1_resolutiondialogdismissed(boolean _settingsenabled) throws Exception {
    Common.LogImpl("2589825", "LocationSettingsResult1_ResolutionDialogDismissed", 0);
    // Only a refusal is reported; enabled settings need no further action here.
    if (Common.Not(_settingsenabled)) {
        Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, you failed to enable the required device settings."),
                BA.ObjectToCharSequence("Problem"), mostCurrent.activityBA);
    }
    return "";
}

/**
 * Handles every item added with event name "Menu". Sender is the item's title: "Location" shows
 * the last readings from gpsloctrck, "Refresh" starts tracking again, and "Profile" matches
 * neither branch.
 */
public static String _menu_click() throws Exception {
    if (Common.Sender(mostCurrent.activityBA).equals("Location")) {
        Common.Msgbox(BA.ObjectToCharSequence("Your Current Location Status : \n    Latitude - " + BA.NumberToString(gpsloctrck._dev_lat_stat)
                + "\n    Longitude - " + BA.NumberToString(gpsloctrck._dev_lng_stat)
                + "\n    Accuracy - " + BA.NumberToString(gpsloctrck._dev_acc_stat)
                + "\n    Last Upd - " + gpsloctrck._dev_loc_last_acc_tm
                + "\n    Err Attempt - " + BA.NumberToString(gpsloctrck._no_of_err_attmpt)
                + "\n    Err Accuracy - " + BA.NumberToString(gpsloctrck._dev_acc_err_stat)),
                BA.ObjectToCharSequence("Location Status"), mostCurrent.activityBA);
    } else if (Common.Sender(mostCurrent.activityBA).equals("Refresh")) {
        // IsPaused false means the service is running; starting it again delivers a new start
        // request to it.
        if (Common.Not(Common.IsPaused(processBA, "GPSLocTrck"))) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait While Updating"), false);
            Common.StartService(processBA, "GPSLocTrck");
        } else {
            // Restart the tracking service so it fetches a fresh location
            Common.StopService(processBA, "GPSLocTrck");
            Common.StartService(processBA, "GPSLocTrck");
            Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait While Updating"), false);
        }
    }
    return "";
}

public static String _navdrawer_drawerclosed(int _gravity) throws Exception {
    return "";
}

public static String _navdrawer_draweropened(int _gravity) throws Exception {
    return "";
}

public static String _navdrawer_drawerslide(float _position, int _gravity) throws Exception {
    return "";
}

     /**
      * Delegates to a resumable sub so the branches can wait for dialogs and server replies.
      */
     public static void _navdrawer_navigationitemselected (ACMenuItemWrapper _mi,int _groupid) throws Exception{
ResumableSub_NavDrawer_NavigationItemSelected rsub = new ResumableSub_NavDrawer_NavigationItemSelected(null,_mi,_groupid);
rsub.resume(processBA, null);
}

/**
 * These empty subs exist as event targets. WaitFor calls in the resumable subs resume on them, and
 * the bodies themselves do nothing.
 */
public static void _dialog_ready(PanelWrapper _dialogpanel) throws Exception {}

public static void _clvdialog_itemclick(int _index, Object _value) throws Exception {}

public static void _dialog_result(int _result) throws Exception {}

/**
 * Each *_complete sub is queued by its request method through CallSubDelayed, and the sync branch
 * of the drawer sub waits on them one after another.
 */
public static void _getempinfo_complete() throws Exception {}

public static void _getpartyinfo_complete() throws Exception {}

public static void _getallpartyinfo_complete() throws Exception {}

public static void _gettasklist_complete() throws Exception {}

public static void _getprodinfo_complete() throws Exception {}

public static void _getdivinfo_complete() throws Exception {}

public static void _getdistinfo_complete() throws Exception {}

public static void _getthanainfo_complete() throws Exception {}

/**
 * Runs the system ping command and returns its output, "Host Online" in Status mode, or "Host
 * unreachable".
 */
public static String _ping(String _host, String _mode, int _count, int _timeout, boolean _showprogress) throws Exception {
    if (_showprogress) {
        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Pinging " + _host));
    }
    // Example: mode "Status", count 3, timeout 2 and host h run "ping -c 3 -W 2 -q h". Mode
    // "Report" adds "-v", and any other mode adds no option.
    String _verbose = _mode.equals("Report") ? "-v " : "";
    String _options = _mode.equals("Summary") || _mode.equals("Status") ? "-q " : _verbose;
    // DoEvents lets the progress dialog draw before the blocking shell call.
    Common.DoEvents();
    // _sb is shared with _tomixcase, so it is emptied before ping writes its output into it.
    mostCurrent._sb.Initialize();
    // Shell blocks until ping exits and writes its standard output into _sb; the exit code is kept
    // for the check below.
    int _exitcode = Phone.Shell("ping -c " + BA.NumberToString(_count) + " -W " + BA.NumberToString(_timeout) + " " + _options + _host,
            (String[]) Common.Null, mostCurrent._sb.getObject(),
            (StringBuilder) Common.Null);
    Common.DoEvents();
    if (_showprogress) {
        Common.ProgressDialogHide();
    }
    String _reply;
    // Output counts as reachable only if ping exits with 0 (a reply came back), and the output is
    // non-empty and lacks "Unreachable". "Status" mode returns "Host Online" instead of the raw output.
    if (_exitcode == 0 && mostCurrent._sb.getLength() != 0 && !mostCurrent._sb.ToString().contains("Unreachable")) {
        Common.LogImpl("21638413", mostCurrent._sb.ToString(), 0);
        _reply = !_mode.equals("Status") ? mostCurrent._sb.ToString() : "Host Online";
    } else {
        _reply = "Host unreachable";
    }
    return _reply;
}

/**
 * Calls each module's _process_globals once per process, the first time an instance reaches
 * afterFirstLayout. A failure is rethrown unchecked and stops the activity's creation.
 */
public static void initializeProcessGlobals() {
    
    if (processGlobalsRun == false) {
	    processGlobalsRun = true;
		try {
		        httputils2service._process_globals();
dateutils._process_globals();
main._process_globals();
gpsloctrck._process_globals();
starter._process_globals();
suppmod._process_globals();
websales._process_globals();
firebasemessaging._process_globals();
task._process_globals();
feedback._process_globals();
survey._process_globals();
dbutils._process_globals();
webviewac._process_globals();
statemanager._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * The preference objects are process-wide, so the settings screen built on the first create
 * survives rotations.
 */
public static String _process_globals() throws Exception {
    _task_sel_id = 0;
    _manager = new preferenceactivity.PreferenceManager();
    _screen = new preferenceactivity.PreferenceScreenWrapper();
    return "";
}

// Main activity: SMS sending, default preference values, device status updates, list item
// click handlers, text helpers that build bitmaps and title-case strings, and pager callbacks.

public static class _dbcommand {
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
/**
 * Callers set Name and, when needed, Parameters afterwards; commands such as select_div never set
 * Parameters and are sent with the empty array.
 */
public void Initialize() {
IsInitialized = true;
Name = "";
Parameters = new Object[0];
 int n = Parameters.length;
for (int i = 0; i < n; i++) {
 Parameters[i] = new Object();
}
}
@Override
 public String toString() {
return BA.TypeToString(this, false);
}
}

/**
 * Sends a status SMS to starter._sms_server_add after checking activation and asking the user.
 * Nothing is sent when the device is not "A" or the user cancels.
 */
public static String _send_msg(String _send_rtlid,String _send_msg_typ) throws Exception{
int _countyn = 0;
anywheresoftware.b4a.phone.Phone.PhoneSms _sms = null;
if ((_dev_act_stat).equals("A") == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "+_sys_dev_unq_id),BA.ObjectToCharSequence("Invalid Device"),mostCurrent.activityBA);
 }else {
// Yes is the positive button and Cancel the cancel button; only positive goes on.
_countyn = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Send Message Now? Please Press Yes To Send."),BA.ObjectToCharSequence("SMS Send Confirmation"),"Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_countyn==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The permission request is not awaited here. If sending then throws, the catch reports it as a
// missing permission.
mostCurrent._starter._reqforperm .CheckAndRequest(processBA,"android.permission.SEND_SMS");
try {
_sms = new anywheresoftware.b4a.phone.Phone.PhoneSms();
// The body is type,id,lat,lng,accuracy; for example, "LOC,1234,23.5,90.25,12.0" for a location
// update of customer 1234.
_sms.Send(mostCurrent._starter._sms_server_add ,_send_msg_typ+","+_send_rtlid+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_lat_stat )+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_lng_stat )+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_acc_stat ));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("User Not Given Permission To Send SMS !!!"),BA.ObjectToCharSequence("Permission Not Granted"),mostCurrent.activityBA);
 }
 }
 }
return "";
}
/**
 * Defaults written by Activity_Create when no preference is stored yet.
 */
public static String  _setdefaults() throws Exception{
_manager.SetString("LocAcc","60");
_manager.SetString("mobPhone","+8801");
_manager.SetString("devId","System ID");
return "";
}
/**
 * Registers the current device id on the server with the insert_devid command, run as a command
 * rather than a query, with tag "N".
 */
public static String  _setdevstat() throws Exception{
_dbcommand _mqrysetdevlocid = null;
_mqrysetdevlocid = new _dbcommand();
_mqrysetdevlocid.Initialize();
_mqrysetdevlocid.Name = "insert_devid";
_mqrysetdevlocid.Parameters = new Object[]{(Object)(_sys_dev_unq_id)};
mostCurrent._starter._reqmanager ._executecommand(_mqrysetdevlocid,"N");
return "";
}
/**
 * Records a last access time for this device id on the server; the sync branches call it after
 * their last request.
 */
public static String  _setlastacctm() throws Exception{
_dbcommand _mqrysetlacctmp = null;
_mqrysetlacctmp = new _dbcommand();
_mqrysetlacctmp.Initialize();
_mqrysetlacctmp.Name = "update_devacctm";
_mqrysetlacctmp.Parameters = new Object[]{(Object)(_sys_dev_unq_id)};
mostCurrent._starter._reqmanager ._executecommand(_mqrysetlacctmp,"N");
return "";
}
public static void  _spnarea_itemclick(final int _position,Object _value) throws Exception{
ResumableSub_spnArea_ItemClick rsub = new ResumableSub_spnArea_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
public static void  _spnpartytype_itemclick(final int _position,Object _value) throws Exception{
ResumableSub_spnPartyType_ItemClick rsub = new ResumableSub_spnPartyType_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * The item value is the TASK_ID stored by FILL_LIST; it becomes _task_sel_id before the task
 * activity opens.
 */
public static String  _srvwdealer_itemclick(int _position,Object _value) throws Exception{
_task_sel_id = (int) (BA.ObjectToNumber(_value));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._task.getObject()));
return "";
}
/**
 * Looks up the clicked customer by code, then opens web sales for it. The footer items carry code
 * "0", match no row and only show the toast.
 */
public static String  _srvwretailer_itemclick(Object _value) throws Exception{
String _party_nm = "";
String _party_ty = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.keywords.Common.LogImpl("22883585",BA.ObjectToString(_value),0);
_party_nm = "";
_party_ty = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The transaction wraps a single read so EndTransaction below runs on both paths.
mostCurrent._starter._sqllitedb .BeginTransaction();
try {
_cur.setObject(mostCurrent._starter._sqllitedb .ExecQuery2("SELECT PARTY_NAME, PARTY_TYPE FROM tblCustomer WHERE PARTY_SMS_CODE = ?",new String[]{BA.ObjectToString(_value)}));
if (_cur.getRowCount()!=0) { 
_cur.setPosition((int) (0));
_party_nm = _cur.GetString("PARTY_NAME");
_party_ty = _cur.GetString("PARTY_TYPE");
 }else {
_party_nm = "";
_party_ty = "";
 }
mostCurrent._starter._sqllitedb .TransactionSuccessful();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),mostCurrent.activityBA);
 }
if (_cur.IsInitialized()) {
_cur.Close();
}
mostCurrent._starter._sqllitedb .EndTransaction();
// An empty name means no matching row or a failed query.
if ((_party_nm).equals("") == false) { 
mostCurrent._websales._getcurrcustid  = BA.ObjectToLongNumber(_value);
mostCurrent._websales._getcustname  = _party_nm;
mostCurrent._websales._getcurrcusttp  = _party_ty;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._websales.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Party Information Found !!!"),anywheresoftware.b4a.keywords.Common.False);
 }
return "";
}
public static void  _srvwretailer_itemlongclick(Object _lstvalue) throws Exception{
ResumableSub_srvwRetailer_ItemLongClick rsub = new ResumableSub_srvwRetailer_ItemLongClick(null,_lstvalue);
rsub.resume(processBA, null);
}
/**
 * Long press on a customer: reads its details, shows the action chooser, then acts on the chosen
 * value; the fields keep their values across the waits.
 */
public static class ResumableSub_srvwRetailer_ItemLongClick extends BA.ResumableSub {
public ResumableSub_srvwRetailer_ItemLongClick(main parent,Object _lstvalue) {
this.parent = parent;
this._lstvalue = _lstvalue;
}
main parent;
Object _lstvalue;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _party_nm = "";
String _party_ty = "";
String _cont_no = "";
String _lat_data = "";
String _long_data = "";
anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
int _index = 0;
Object _value = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_party_nm = "";
_party_ty = "";
_cont_no = "";
_lat_data = "";
_long_data = "";
_party_nm = "";
_cont_no = "";
// Coordinates start as "0", so the map actions report no location when the lookup fails.
_lat_data = BA.NumberToString(0);
_long_data = BA.NumberToString(0);
mostCurrent._starter._sqllitedb .BeginTransaction();
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
_cur.setObject(mostCurrent._starter._sqllitedb .ExecQuery2("SELECT PARTY_NAME, PARTY_TYPE, PARTY_PH, LAT_DATA, LONG_DATE FROM tblCustomer WHERE PARTY_SMS_CODE = ?",new String[]{BA.ObjectToString(_lstvalue)}));
// With no matching row, the reads after setPosition fail. The catch state shows the error, and
// state 6 still closes the cursor and ends the transaction before the chooser appears.
_cur.setPosition((int) (0));
_party_nm = _cur.GetString("PARTY_NAME");
_party_ty = _cur.GetString("PARTY_TYPE");
_cont_no = _cur.GetString("PARTY_PH");
_lat_data = _cur.GetString("LAT_DATA");
_long_data = _cur.GetString("LONG_DATE");
mostCurrent._starter._sqllitedb .TransactionSuccessful();
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),mostCurrent.activityBA);
if (true) break;

// EndTransaction is reached from both the success path and the catch path, so the cursor (if the
// query ran) and the transaction are always closed before the dialog is shown.
case 6:
this.state = 7;
this.catchState = 0;
if (_cur.IsInitialized()) {
_cur.Close();
}
mostCurrent._starter._sqllitedb .EndTransaction();
// ShowAsync returns at once; the dialog's panel arrives with the dialog_ready event as result[0]
// when the sub resumes in state 47.
mostCurrent._attndform.ShowAsync("Action","","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._attndform.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(213*2));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, null);
this.state = 47;
return;
case 47:
this.state = 7;
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
_dialogpanel.LoadLayout("attndncelayout",mostCurrent.activityBA);
// Values 1 to 6 map to the branches in state 7. CANCEL (6) matches none of them and ends the sub.
mostCurrent._clvdialog._addtextitem("WEB SALES",(Object)(1));
mostCurrent._clvdialog._addtextitem("SET CUSTOMER / SH LOCATION",(Object)(2));
mostCurrent._clvdialog._addtextitem("CALL CUSTOMER",(Object)(3));
mostCurrent._clvdialog._addtextitem("MAP LOCATION",(Object)(4));
mostCurrent._clvdialog._addtextitem("GET DIRECTION",(Object)(5));
mostCurrent._clvdialog._addtextitem("CANCEL",(Object)(6));
anywheresoftware.b4a.keywords.Common.WaitFor("clvdialog_itemclick", processBA, this, null);
this.state = 48;
return;
case 48:
this.state = 7;
// result holds the clicked index and the item value, and only the value decides the branch.
_index = (Integer) result[0];
_value = result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("22949154","Selected item: "+BA.ObjectToString(_value),0);
mostCurrent._attndform.CloseDialog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE);
if (true) break;

case 7:
// select the action chosen in the dialog; any other value ends the sub
this.state = 46;
if (_value.equals(1)) {
this.state = 9;
}
else if (_value.equals(2)) {
this.state = 11;
}
else if (_value.equals(3)) {
this.state = 23;
}
else if (_value.equals(4)) {
this.state = 31;
}
else if (_value.equals(5)) {
this.state = 39;
}
if (true) break;

case 9:
this.state = 46;
mostCurrent._websales._getcurrcustid  = BA.ObjectToLongNumber(_lstvalue);
mostCurrent._websales._getcustname  = _party_nm;
mostCurrent._websales._getcurrcusttp  = _party_ty;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._websales.getObject()));
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 21;
// A latitude of 0 is taken as no GPS fix yet.
if (mostCurrent._gpsloctrck._dev_lat_stat !=0) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15: {
this.state = 18;
// The blocking Msgbox2 runs inside the resumable sub; Yes sends a "LOC" SMS with this customer's
// code.
int _countyn = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Set Location For Party - "+_party_nm+"?"),BA.ObjectToCharSequence("Confirmation"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_countyn==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 17;
}if (true) break;
}

case 17:
this.state = 18;
_send_msg(BA.ObjectToString(_lstvalue),"LOC");
if (true) break;

case 18:
this.state = 21;
if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Send !!! Please Wait ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 21:
this.state = 46;
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 29;
// Numbers shorter than 8 characters are rejected before dialing.
if (_cont_no.length()<8) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Phone No !!!"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 28:
this.state = 29;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// VIEW with a tel: URI opens the dialer with the number filled in rather than placing the call.
_in.Initialize("android.intent.action.VIEW","tel:"+_cont_no);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
if (true) break;

case 29:
this.state = 46;
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
// Customers without stored coordinates hold "" or "0" in LAT_DATA.
if ((_lat_data).equals("") || (_lat_data).equals("0")) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Check !!! ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = 37;
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
// Example: LAT_DATA 23.7 and LONG_DATE 90.4 give geo:?q=23.7,90.4, which a map app shows as a
// point.
_mapintent.Initialize("android.intent.action.VIEW","geo:?q="+_lat_data+","+_long_data);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_mapintent.getObject()));
if (true) break;

case 37:
this.state = 46;
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
if ((_lat_data).equals("") || (_lat_data).equals("0")) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Check !!! ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 44:
this.state = 45;
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
// The same coordinates in a navigation URI, which asks a navigation app for directions.
_mapintent.Initialize("android.intent.action.VIEW","google.navigation:?q="+_lat_data+","+_long_data);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_mapintent.getObject()));
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = -1;
if (true) break;
}
        }
        catch (Exception e) {
            // Exceptions outside the try region propagate; inside it, the catch state runs next
            // and the loop goes on.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Draws a glyph in the typeface of _lblfontawesome centred on a 32 x 32 dip bitmap; the lists and
 * menu use these bitmaps as icons.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmap(String _text,float _fontsize,int _clr) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = _cvs.MeasureStringHeight(_text,mostCurrent._lblfontawesome.getTypeface(),_fontsize);
// x is half the width with CENTER alignment, and y puts the baseline at half the bitmap height
// plus half the text height. Example: a 32 px bitmap and 14 px text put the baseline at 23.
_cvs.DrawText(mostCurrent.activityBA,_text,(float) (_bmp.getWidth()/(double)2),(float) (_h/(double)2+_bmp.getHeight()/(double)2),mostCurrent._lblfontawesome.getTypeface(),_fontsize,_clr,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _bmp;
}
/**
 * Lowercases the text, then capitalizes its first character and each character that follows
 * whitespace or a dot.
 */
public static String  _tomixcase(String _val) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
int _index = 0;
mostCurrent._sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_val = _val.toLowerCase();
mostCurrent._sb.Initialize();
// Matches a word character at the start, or a space or dot followed by a word character.
// Two-character matches keep the separator and capitalize only the second character.
_matcher1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(^\\w)|([\\s\\.]\\w)",_val);
_index = (int) (0);
while (_matcher1.Find()) {
if (_matcher1.getMatch().length()>1) { 
// Example: "GREEN FIELD.CO" is lowered to "green field.co". The matches "g", " f" and ".c" give
// "Green Field.Co", and the tail "o" is appended after the loop.
mostCurrent._sb.Append(_val.substring(_index,_matcher1.GetStart((int) (0))+1));
mostCurrent._sb.Append(_matcher1.getMatch().substring((int) (1)).toUpperCase());
 }else {
mostCurrent._sb.Append(_val.substring(_index,_matcher1.GetStart((int) (0))));
mostCurrent._sb.Append(_matcher1.getMatch().toUpperCase());
 }
// _index marks the end of the last match, so text between matches is copied unchanged.
_index = _matcher1.GetEnd((int) (0));
 }
if (_index<_val.length()) { 
mostCurrent._sb.Append(_val.substring(_index));
 }
return mostCurrent._sb.ToString();
}
/**
 * The toolbar navigation icon toggles the drawer.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
if (mostCurrent._navdrawer.IsDrawerOpen()) { 
mostCurrent._navdrawer.CloseDrawer();}
else {
mostCurrent._navdrawer.OpenDrawer();}
return "";
}
/**
 * Page 0 shows the task count and page 1 the customer count; other pages keep the current
 * subtitle.
 */
public static String  _vp_pagechanged(int _position) throws Exception{
if (_position==0) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Task List - "+BA.NumberToString(_tot_task_fnd)));
 }else if(_position==1) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(_tot_deal_fnd)));
 }
return "";
}
public static String  _vp_pagecreated(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _positionoffset,int _positionoffsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}

// Main activity: the list-filling resumable subs for the party type and area spinners, plus the
// navigation drawer sub's state.

public static class ResumableSub_spnPartyType_ItemClick extends BA.ResumableSub {
		/**
		 * Party type spinner: _value is the chosen type text and the area comes from _spnarea,
		 * giving four query variants depending on which of the two is "<< ALL >>".
		 */
		public ResumableSub_spnPartyType_ItemClick(main parent,int _position,Object _value) {
			this.parent = parent;
			this._position = _position;
			this._value = _value;
		}
		main parent;
		int _position;
		Object _value;
		SQL.CursorWrapper _cur = null;
		String _err_msg_ref = "";
		String _strvalue = "";
		CanvasWrapper.BitmapWrapper _imglocationinfo = null;
		int _i = 0;
		searchviewbm._itembm _it = null;
		int step35;
		int limit35;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
    try {
		switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                // yield once so the UI can refresh before the list is filled
                anywheresoftware.b4a.keywords.Common.Sleep(main.mostCurrent.activityBA, this, 0);
                this.state = 47;
                return;
            case 47:
                this.state = 1;
                // The progress dialog stays up until state 46, which both the success and error
                // paths reach.
                anywheresoftware.b4a.keywords.Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
                main.mostCurrent._srvwretailer._clear();
                _cur = new SQL.CursorWrapper();
                _err_msg_ref = "";
                _err_msg_ref = "";
                anywheresoftware.b4a.keywords.Common.LogImpl("22752519","Party Area : "+main.mostCurrent._spnarea.getSelectedItem(),0);
                anywheresoftware.b4a.keywords.Common.LogImpl("22752520","Party Type : "+BA.ObjectToString(_value),0);
                starter._sqllitedb.BeginTransaction();
                if (true) break;

            case 1:
                //try
                this.state = 46;
                this.catchState = 45;
                this.state = 3;
                if (true) break;

            case 3:
                this.state = 4;
                this.catchState = 45;
                if (true) break;

            case 4:
                //if
                this.state = 21;
                // "<< ALL >>" in both spinners lists every customer; otherwise the query filters
                // by type, by area, or by both.
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 6;
                }else {
                this.state = 14;
                }if (true) break;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                //if
                this.state = 12;
                if ((main.mostCurrent._spnarea.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 9;
                }else {
                this.state = 11;
                }if (true) break;

            case 9:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer ORDER BY PARTY_NAME"));
                if (true) break;

            case 11:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {main.mostCurrent._spnarea.getSelectedItem()}));
                if (true) break;

            case 12:
                this.state = 21;
                if (true) break;

            case 14:
                this.state = 15;
                _strvalue = "";
                _strvalue = BA.ObjectToString(_value);
                if (true) break;

            case 15:
                //if
                this.state = 20;
                if ((main.mostCurrent._spnarea.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 17;
                }else {
                this.state = 19;
                }if (true) break;

            case 17:
                this.state = 20;
                // Only the first character of the type is compared; for example, "Dealer" matches
                // PARTY_TYPE "D" and "Star Retailer" matches "S".
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_strvalue.charAt(0))}));
                if (true) break;

            case 19:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? AND PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_strvalue.charAt(0)), main.mostCurrent._spnarea.getSelectedItem()}));
                if (true) break;

            case 20:
                this.state = 21;
                if (true) break;

            case 21:
                this.state = 22;
                // The subtitle count is the full row count of the query; the footer item is not
                // counted.
                main._tot_deal_fnd = _cur.getRowCount();
                if (true) break;

            case 22:
                //if
                this.state = 27;
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 24;
                }else {
                this.state = 26;
                }if (true) break;

            case 24:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 26:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(BA.ObjectToString(_value)+" - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 27:
                this.state = 28;
                _imglocationinfo = new CanvasWrapper.BitmapWrapper();
                _imglocationinfo = main._texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61531)),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
                main.mostCurrent._retlist.Initialize();
                if (true) break;

            case 28:
                //for
                this.state = 43;
                step35 = 1;
                // With zero rows, the limit is -1 and the loop body does not run, so only the
                // footer is listed.
                limit35 = _cur.getRowCount() - 1;
                _i = 0;
                this.state = 48;
                if (true) break;

            case 30:
                this.state = 31;
                _cur.setPosition(_i);
                if (true) break;

            case 31:
                //if
                this.state = 36;
                // On every 50th row (0, 50, 100, ...) the UI processes pending messages during a
                // long fill.
                if (_i % 50 == 0) { 
                this.state = 33;
                }if (true) break;

            case 33:
                this.state = 36;
                anywheresoftware.b4a.keywords.Common.DoEvents();
                if (true) break;

            case 36:
                this.state = 37;
                _err_msg_ref = "PARTY - "+_cur.GetString("PARTY_SMS_CODE");
                _it = new searchviewbm._itembm();
                if (true) break;

            case 37:
                //if
                this.state = 42;
                // Customers with a stored latitude show the location icon; "0" hides it.
                if ((!_cur.GetString("LAT_DATA").equals(BA.NumberToString(0)))) { 
                this.state = 39;
                }else {
                this.state = 41;
                }if (true) break;

            case 39:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME"));
                _it.ShowImage = true;
                if (true) break;

            case 41:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME"));
                _it.ShowImage = false;
                if (true) break;

            case 42:
                this.state = 49;
                _it.ImageFile = _imglocationinfo;
                _it.SecondLine = _cur.GetString("PARTY_PH");
                _it.Text = _cur.GetString("PARTY_SMS_CODE");
                // The search text is the lowercased raw name, while the title is the mixed-case
                // version.
                _it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
                main.mostCurrent._retlist.Add(_it);
                if (true) break;
            // A footer with code "0" ends the list; clicking it finds no customer.
            case 43:
                this.state = 46;
                _it = new searchviewbm._itembm();
                _it.Title = "End Of List ...";
                _it.SecondLine = "";
                _it.ShowImage = false;
                _it.Text = BA.NumberToString(0);
                _it.SearchText = "end of list ...";
                main.mostCurrent._retlist.Add(_it);
                // The finished list is handed to the search view in one call, after all rows are
                // built.
                main.mostCurrent._srvwretailer._setitems(main.mostCurrent._retlist);
                starter._sqllitedb.TransactionSuccessful();
 if (true) break;

            case 45:
                this.state = 46;
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_err_msg_ref+"\n"+anywheresoftware.b4a.keywords.Common.LastException(main.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),main.mostCurrent.activityBA);
                if (true) break;

            case 46:
                this.state = -1;
                this.catchState = 0;
                // Both the success path and the error path pass through here, so the cursor (if the
                // query ran) is always closed, the progress dialog always hidden and the
                // transaction always ended.
                if (_cur.IsInitialized()) {
                    _cur.Close();
                }
                starter._sqllitedb.EndTransaction();
                anywheresoftware.b4a.keywords.Common.LogImpl("22752579","Fill List Completed",0);
                anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
                if (true) return ;
            case 48:
                //for
                this.state = 43;
                // Generic for-loop test that handles either step sign; with step 1 it runs while
                // _i <= limit.
                if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 30;
                if (true) break;
            case 49:
                this.state = 48;
                _i = ((int)(0 + _i + step35)) ;
                if (true) break;
            }
        } 
    catch (Exception e) {
			if (catchState == 0) { throw e;}
			this.state = catchState;
			main.processBA.setLastException(e);}
    }
}
}
/**
 * Area spinner: the mirror of the party type sub, with _value as the area and the type read from
 * _spnpartytype; titles are also trimmed here.
 */
public static class ResumableSub_spnArea_ItemClick extends BA.ResumableSub {
		public ResumableSub_spnArea_ItemClick(main parent,int _position,Object _value) {
			this.parent = parent;
			this._position = _position;
			this._value = _value;
		}
		main parent;
		int _position;
		Object _value;
		SQL.CursorWrapper _cur = null;
		String _err_msg_ref = "";
		CanvasWrapper.BitmapWrapper _imglocationinfo = null;
		int _i = 0;
		searchviewbm._itembm _it = null;
		int step31;
		int limit31;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
    try {
		switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                // yield once so the UI can refresh before the list is filled
                anywheresoftware.b4a.keywords.Common.Sleep(main.mostCurrent.activityBA, this, 0);
                this.state = 47;
                return;
            case 47:
                this.state = 1;
                anywheresoftware.b4a.keywords.Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
                main.mostCurrent._srvwretailer._clear();
                _cur = new SQL.CursorWrapper();
                _err_msg_ref = "";
                _err_msg_ref = "";
                starter._sqllitedb.BeginTransaction();
                if (true) break;

            case 1:
                //try
                this.state = 46;
                this.catchState = 45;
                this.state = 3;
                if (true) break;

            case 3:
                this.state = 4;
                this.catchState = 45;
                if (true) break;

            case 4:
                //if
                this.state = 21;
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 6;
                }else {
                this.state = 14;
                }if (true) break;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                //if
                this.state = 12;
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 9;
                }else {
                this.state = 11;
                }if (true) break;

            case 9:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer ORDER BY PARTY_NAME"));
                if (true) break;

            case 11:
                this.state = 12;
                // Takes the first character of the selected type, e.g. "Retailer" gives "R".
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(main.mostCurrent._spnpartytype.getSelectedItem().charAt(0))}));
                if (true) break;

            case 12:
                this.state = 21;
                if (true) break;

            case 14:
                this.state = 15;
                if (true) break;

            case 15:
                //if
                this.state = 20;
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 17;
                }else {
                this.state = 19;
                }if (true) break;

            case 17:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_value)}));
                if (true) break;

            case 19:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? AND PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(main.mostCurrent._spnpartytype.getSelectedItem().charAt(0)), BA.ObjectToString(_value)}));
                if (true) break;

            case 20:
                this.state = 21;
                if (true) break;

            case 21:
                this.state = 22;
                main._tot_deal_fnd = _cur.getRowCount();
                if (true) break;

            case 22:
                //if
                this.state = 27;
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 24;
                }else {
                this.state = 26;
                }if (true) break;

            case 24:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 26:
                this.state = 27;
                // The subtitle names the selected type, as in "Dealer - 14".
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(main.mostCurrent._spnpartytype.getSelectedItem()+" - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 27:
                this.state = 28;
                _imglocationinfo = new CanvasWrapper.BitmapWrapper();
                _imglocationinfo = main._texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61531)),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
                main.mostCurrent._retlist.Initialize();
                if (true) break;

            case 28:
                //for
                this.state = 43;
                step31 = 1;
                limit31 = _cur.getRowCount() - 1;
                _i = 0;
                this.state = 48;
                if (true) break;

            case 30:
                this.state = 31;
                _cur.setPosition(_i);
                if (true) break;

            case 31:
                //if
                this.state = 36;
                if (_i % 50 == 0) { 
                this.state = 33;
                }if (true) break;

            case 33:
                this.state = 36;
                anywheresoftware.b4a.keywords.Common.DoEvents();
                if (true) break;

            case 36:
                this.state = 37;
                _err_msg_ref = "PARTY - "+_cur.GetString("PARTY_SMS_CODE");
                _it = new searchviewbm._itembm();
                if (true) break;

            case 37:
                //if
                this.state = 42;
                if ((!_cur.GetString("LAT_DATA").equals(BA.NumberToString(0)))) { 
                this.state = 39;
                }else {
                this.state = 41;
                }if (true) break;

            case 39:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME")).trim();
                _it.ShowImage = true;
                if (true) break;

            case 41:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME")).trim();
                _it.ShowImage = false;
                if (true) break;

            case 42:
                this.state = 49;
                _it.ImageFile = _imglocationinfo;
                _it.SecondLine = _cur.GetString("PARTY_PH");
                _it.Text = _cur.GetString("PARTY_SMS_CODE");
                _it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
                main.mostCurrent._retlist.Add(_it);
                if (true) break;
            case 43:
                this.state = 46;
                _it = new searchviewbm._itembm();
                _it.Title = "End Of List ...";
                _it.SecondLine = "";
                _it.ShowImage = false;
                _it.Text = BA.NumberToString(0);
                _it.SearchText = "end of list ...";
                main.mostCurrent._retlist.Add(_it);
                main.mostCurrent._srvwretailer._setitems(main.mostCurrent._retlist);
                starter._sqllitedb.TransactionSuccessful();
 if (true) break;

            case 45:
                this.state = 46;
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_err_msg_ref+"\n"+anywheresoftware.b4a.keywords.Common.LastException(main.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),main.mostCurrent.activityBA);
                if (true) break;

            case 46:
                this.state = -1;
                this.catchState = 0;
                // Reached on success and on error, so the cursor (if the query ran) is always
                // closed, the transaction always ended and the dialog always hidden.
                if (_cur.IsInitialized()) {
                    _cur.Close();
                }
                starter._sqllitedb.EndTransaction();
                anywheresoftware.b4a.keywords.Common.LogImpl("22687039","Fill List Completed",0);
                anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
                if (true) return ;
            case 48:
                //for
                this.state = 43;
                if ((step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31)) this.state = 30;
                if (true) break;
            case 49:
                this.state = 48;
                _i = ((int)(0 + _i + step31)) ;
                if (true) break;
            }
        } 
    catch (Exception e) {
			if (catchState == 0) { throw e;}
			this.state = catchState;
			main.processBA.setLastException(e);}
    }
}
}

    /**
     * One drawer selection as a state machine. The item title picks a branch, most branches
     * require status "A", and every branch that completes passes state 127 and closes the drawer
     * in 130.
     */
    public static class ResumableSub_NavDrawer_NavigationItemSelected extends BA.ResumableSub {
        PanelWrapper _dialogpanel = null;
        int _index = 0;
        Object _value = null;
        Object _sf = null;
        PanelWrapper _pnl = null;
        IME _imsmskeyboard = null;
        int _res = 0;
        httpjob _j = null;
        PackageManagerWrapper _pm = null;
        int _msg_ans = 0;
        main parent;
        ACMenuItemWrapper _menuitem;
        int _drawergravity;

        public ResumableSub_NavDrawer_NavigationItemSelected(main parent, ACMenuItemWrapper _menuitem, int _drawergravity) {
            this.parent = parent;
            this._menuitem = _menuitem;
            this._drawergravity = _drawergravity;
        }

        // Each state is one step of the sub; "continue" moves on at once, "break" leaves
        // resume until the awaited event (WaitFor / Sleep) calls it again.
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        // Marks the tapped item as checked before any branch runs.
                        main.mostCurrent._navdrawer.getNavigationView().setCheckedItem(_menuitem.getId());
                        continue;
                    case 1:
                        state = 127;
                        // Home and Task Manager both go to page 0; a title matching no branch goes
                        // straight to state 127.
                        if (!_menuitem.getTitle().equals("Home") && !_menuitem.getTitle().equals("Task Manager")) {
                            if (_menuitem.getTitle().equals("Attendance / Visit Report")) {
                                state = 5;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Customer Survey")) {
                                state = 35;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("eServices")) {
                                state = 41;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Web Sales")) {
                                state = 47;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Complain/Feedback")) {
                                state = 53;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Activation Status")) {
                                state = 59;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Settings")) {
                                state = 67;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("Sync Data")) {
                                state = 69;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("About")) {
                                state = 116;
                                continue;
                            }
                            if (_menuitem.getTitle().equals("DB Reset [Developer]")) {
                                state = 118;
                            }
                            continue;
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 127;
                        main.mostCurrent._vp.GotoPage(0, true);
                        continue;
                    case 5:
                        state = 6;
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 6:
                        state = 9;
                        // For a device that is not activated, the message box is shown and the
                        // break below returns with nothing pending, so the sub stops without
                        // opening the dialog.
                        if (!main._dev_act_stat.equals("A")) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 9:
                        state = 10;
                        // Chooser for the attendance actions; state 131 loads its items once the
                        // panel is ready.
                        main.mostCurrent._attndform.ShowAsync("Office Status", "", "", "",
                                main.mostCurrent.activityBA, (Bitmap) Common.Null, false);
                        main.mostCurrent._attndform.SetSize(Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA),
                                Common.DipToCurrent(372));
                        Common.WaitFor("dialog_ready", main.processBA, this, null);
                        state = 131;
                        break;
                    case 10:
                        state = 33;
                        // Value 1 opens page 3, 2 the survey, 3 sends the location and 4 a typed
                        // message; 5 (CANCEL) matches none of them.
                        if (_value.equals(1)) {
                            state = 12;
                            continue;
                        }
                        if (_value.equals(2)) {
                            state = 14;
                            continue;
                        }
                        if (_value.equals(3)) {
                            state = 16;
                            continue;
                        }
                        if (_value.equals(4)) {
                            state = 22;
                        }
                        continue;
                    case 12:
                        state = 33;
                        main.mostCurrent._vp.GotoPage(3, true);
                        continue;
                    case 14:
                        state = 33;
                        Common.StartActivity(main.processBA, survey.getObject());
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 20;
                        // A latitude of 0 means no fix, so the message is shown and the sub stops
                        // without sending an SMS.
                        if (gpsloctrck._dev_lat_stat == 0.0F) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Current Location Is Unknow !!! Please Try After Sometime ..."),
                                BA.ObjectToCharSequence("Unable To Get Location"), main.mostCurrent.activityBA);
                        break;
                    case 20:
                        state = 33;
                        // Sends an "ATT" SMS whose id field is the text CURRENT LOCATION, followed
                        // by the coordinates.
                        main._send_msg("CURRENT LOCATION", "ATT");
                        continue;
                    case 22:
                        state = 23;
                        // ShowAsync returns the dialog object, which is passed as the sender
                        // filter so only this dialog's events resume the sub.
                        _sf = main.mostCurrent._smslayout.ShowAsync("Enter details", "Send", "Cancel", "", main.mostCurrent.activityBA,
                                Common.LoadBitmap(File.getDirAssets(), "form.png").getObject(), true);
                        main.mostCurrent._smslayout.SetSize(Common.PerXToCurrent(100.0F,
                                main.mostCurrent.activityBA), Common.DipToCurrent(250));
                        Common.WaitFor("dialog_ready", main.processBA, this, _sf);
                        state = 133;
                        break;
                    case 23:
                        state = 32;
                        // Only the positive (Send) button leads on; Cancel or closing the dialog
                        // does nothing further.
                        if (_res == DialogResponse.POSITIVE) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = 31;
                        // A blank or whitespace-only message is not sent.
                        if (main.mostCurrent._dlgtxtsms.getText().trim().equals("")) {
                            state = 28;
                            continue;
                        }
                        state = 30;
                        continue;
                    case 28:
                        state = 31;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("No Messages To Send !!!"), true);
                        continue;
                    case 30:
                        state = 31;
                        main._send_msg(main.mostCurrent._dlgtxtsms.getText().trim(), "ATT");
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 33;
                        continue;
                    case 33:
                        state = 127;
                        continue;
                    case 35:
                        state = 36;
                        continue;
                    case 36:
                        state = 39;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 38;
                        }
                        continue;
                    case 38:
                        state = 39;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 39:
                        state = 127;
                        Common.StartActivity(main.processBA, survey.getObject());
                        continue;
                    case 41:
                        state = 42;
                        continue;
                    case 42:
                        state = 45;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 44;
                        }
                        continue;
                    case 44:
                        state = 45;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 45:
                        state = 127;
                        Common.StartActivity(main.processBA, webviewac.getObject());
                        continue;
                    case 47:
                        state = 48;
                        continue;
                    case 48:
                        state = 51;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 51;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 51:
                        state = 127;
                        Common.StartActivity(main.processBA, websales.getObject());
                        continue;
                    case 53:
                        state = 54;
                        continue;
                    case 54:
                        state = 57;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 56;
                        }
                        continue;
                    case 56:
                        state = 57;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 57:
                        state = 127;
                        Common.StartActivity(main.processBA, feedback.getObject());
                        continue;
                    case 59:
                        state = 60;
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        // Starts the status check and waits for GetDevStat_Complete, which is
                        // queued after the status request is sent; the message reflects
                        // _dev_act_stat as it stands at that moment.
                        main._getdevstat();
                        Common.WaitFor("getdevstat_complete", main.processBA, this, null);
                        state = 136;
                        break;
                    case 60:
                        state = 65;
                        if (main._dev_act_stat.equals("A")) {
                            state = 62;
                            continue;
                        }
                        state = 64;
                        continue;
                    case 62:
                        state = 65;
                        Common.Msgbox(BA.ObjectToCharSequence("Congratulations! Your Device Is Activated.\nYour Device Activation Code : \n        "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Authorized Device"),
                                main.mostCurrent.activityBA);
                        continue;
                    case 64:
                        state = 65;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        continue;
                    case 65:
                        state = 127;
                        continue;
                    case 67:
                        state = 127;
                        // Opens the settings screen built by _createpreferencescreen.
                        Common.StartActivity(main.processBA, main._screen.CreateIntent());
                        continue;
                    case 69:
                        state = 70;
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 70:
                        state = 73;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 72;
                        }
                        continue;
                    case 72:
                        state = 73;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 73:
                        state = 114;
                        // Blocking confirmation; any answer but Yes skips the sync and ends at
                        // state 127.
                        if (Common.Msgbox2(BA.ObjectToCharSequence("This Will Update Device Cache Information. Do You Want To Continue?"),
                                BA.ObjectToCharSequence("Confirmation"), "Yes", "", "No",
                                (Bitmap) Common.Null, main.mostCurrent.activityBA) == DialogResponse.POSITIVE) {
                            state = 75;
                        }
                        continue;
                    case 75:
                        state = 76;
                        // Sync mode chooser. 1 (GENERAL) reloads employee, customer, task and
                        // product data, 2 (AREA) reloads the area table, and 3 (CANCEL) does
                        // nothing.
                        main.mostCurrent._attndform.ShowAsync("Sync Mode", "", "", "", main.mostCurrent.activityBA,
                                (Bitmap) Common.Null, false);
                        main.mostCurrent._attndform.SetSize(Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA),
                                Common.DipToCurrent(265));
                        Common.WaitFor("dialog_ready", main.processBA, this, null);
                        state = 137;
                        break;
                    case 76:
                        state = 113;
                        if (_value.equals(1)) {
                            state = 78;
                            continue;
                        }
                        if (_value.equals(2)) {
                            state = 96;
                        }
                        continue;
                    case 78:
                        state = 79;
                        Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Please Wait While Updating Data ..."));
                        // Waits for the connectivity test job, which arrives as result[0] in state
                        // 139.
                        Common.WaitFor("jobdone", main.processBA, this, main._isinternetavailable());
                        state = 139;
                        break;
                    case 79:
                        state = 94;
                        if (_j._success) {
                            state = 81;
                            continue;
                        }
                        state = 93;
                        continue;
                    case 81:
                        state = 82;
                        Common.LogImpl("21310836", "Return String From Server - " + _j._getstring(), 0);
                        continue;
                    case 82:
                        state = 91;
                        // Only this exact reply from the test URL counts as a working server; any
                        // other text shows the invalid response message.
                        if (_j._getstring().equals("Connection successful.")) {
                            state = 84;
                            continue;
                        }
                        state = 90;
                        continue;
                    case 84:
                        state = 85;
                        main.mostCurrent._srvwdealer.Clear();
                        main.mostCurrent._srvwretailer._clear();
                        // The four tables are emptied before new rows arrive, and the lists are
                        // cleared first so they show nothing from the old data.
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblEmp");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblProduct");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblCustomer");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblTskMngr");
                        // Sleep(0) lets the UI update before the requests start.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 140;
                        break;
                    case 85:
                        state = 88;
                        // When the device is not "A", the tables stay empty and no request is
                        // sent.
                        if (main._dev_act_stat.equals("A")) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 88;
                        // Each request starts after the previous one's _complete sub: employee
                        // first, then in states 141 to 145 own customers, all customers, tasks,
                        // products and the last access time.
                        main._getempinfo();
                        Common.WaitFor("getempinfo_complete", main.processBA, this, null);
                        state = 141;
                        break;
                    case 88:
                        state = 91;
                        continue;
                    case 90:
                        state = 91;
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),
                                BA.ObjectToCharSequence("Invalid Response"), main.mostCurrent.activityBA);
                        continue;
                    case 91:
                        state = 94;
                        continue;
                    case 93:
                        state = 94;
                        Common.Msgbox(BA.ObjectToCharSequence("Server Can't Be Connected. Please Check Connection !!!"),
                                BA.ObjectToCharSequence("Connection Failed"), main.mostCurrent.activityBA);
                        continue;
                    case 94:
                        state = 113;
                        // Hides the progress dialog opened in state 78, whatever the outcome of
                        // the general sync.
                        Common.ProgressDialogHide();
                        continue;
                    case 96:
                        state = 97;
                        Common.ProgressDialogShow(main.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Please Wait While Updating Data ..."));
                        Common.WaitFor("jobdone", main.processBA, this, main._isinternetavailable());
                        state = 146;
                        break;
                    case 97:
                        state = 112;
                        if (_j._success) {
                            state = 99;
                            continue;
                        }
                        state = 111;
                        continue;
                    case 99:
                        state = 100;
                        Common.LogImpl("21310869", "Return String From Server - " + _j._getstring(), 0);
                        continue;
                    case 100:
                        state = 109;
                        if (_j._getstring().equals("Connection successful.")) {
                            state = 102;
                            continue;
                        }
                        state = 108;
                        continue;
                    case 102:
                        state = 103;
                        // Area sync clears tblAreaMngr, then requests divisions, districts and
                        // thanas in turn (states 148 and 149) and records the last access time in
                        // 150.
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblAreaMngr");
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 147;
                        break;
                    case 103:
                        state = 106;
                        if (main._dev_act_stat.equals("A")) {
                            state = 105;
                        }
                        continue;
                    case 105:
                        state = 106;
                        main._getdivinfo();
                        Common.WaitFor("getdivinfo_complete", main.processBA, this, null);
                        state = 148;
                        break;
                    case 106:
                        state = 109;
                        continue;
                    case 108:
                        state = 109;
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),
                                BA.ObjectToCharSequence("Invalid Response"), main.mostCurrent.activityBA);
                        continue;
                    case 109:
                        state = 112;
                        continue;
                    case 111:
                        state = 112;
                        Common.Msgbox(BA.ObjectToCharSequence("Server Can't Be Connected. Please Check Connection !!!"),
                                BA.ObjectToCharSequence("Connection Failed"), main.mostCurrent.activityBA);
                        continue;
                    case 112:
                        state = 113;
                        Common.ProgressDialogHide();
                        continue;
                    case 113:
                        state = 114;
                        continue;
                    case 114:
                        state = 127;
                        continue;
                    case 116:
                        state = 127;
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        // Shows the installed version name of this package in the About box.
                        _pm = new PackageManagerWrapper();
                        Common.Msgbox(BA.ObjectToCharSequence("This Application Is Created For Example Group.\n\nVersion - "
                                + _pm.GetVersionName("com.zaldetra.coreBMCApp")
                                + "\n\nProduct Developed By\n\n    JOHN DOE\n    +0000000000\n    JANE ROE\n    +0000000001"),
                                BA.ObjectToCharSequence("About Me"), main.mostCurrent.activityBA);
                        continue;
                    case 118:
                        state = 119;
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 119:
                        state = 122;
                        if (!main._dev_act_stat.equals("A")) {
                            state = 121;
                        }
                        continue;
                    case 121:
                        state = 122;
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 122:
                        state = 123;
                        _msg_ans = 0;
                        // Yes is positive and Cancel is the cancel button; only Yes resets the
                        // database.
                        _msg_ans = Common.Msgbox2(BA.ObjectToCharSequence("This Will Going To Reset The Current Device Database. Do You Want To Continue?"),
                                BA.ObjectToCharSequence("DB Reset Confirmation"), "Yes", "Cancel", "",
                                (Bitmap) Common.Null, main.mostCurrent.activityBA);
                        continue;
                    case 123:
                        state = 126;
                        if (_msg_ans == DialogResponse.POSITIVE) {
                            state = 125;
                        }
                        continue;
                    case 125:
                        // Close and drop the local database, let the starter rebuild its tables and
                        // reopen it.
                        state = 126;
                        starter._sqllitedb.Close();
                        File.Delete(File.getDirInternal(), "bmcappdb.db");
                        // CallSub runs Create_Basic_DB_Structure now, while the file is missing, so
                        // it builds the tables before Initialize below reopens the file.
                        Common.CallSubNew(main.processBA, starter.getObject(), "Create_Basic_DB_Structure");
                        // Reopens the file with create set to true, so starter's handle now points
                        // at the new database.
                        starter._sqllitedb.Initialize(File.getDirInternal(), "bmcappdb.db", true);
                        continue;
                    case 126:
                        state = 127;
                        continue;
                    case 127:
                        state = 130;
                        if (_menuitem.getId() >= 100) {
                            state = 129;
                        }
                        continue;
                    case 129:
                        // Menu ids from 100 up map to view pager pages.
                        state = 130;
                        main.mostCurrent._vp.GotoPage(_menuitem.getId() - 100, true);
                        continue;
                    case 130:
                        state = -1;
                        // The drawer is closed at the end of every branch that reaches this state,
                        // including those that already closed it.
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 131:
                        state = 10;
                        _dialogpanel = (PanelWrapper) result[0];
                        _dialogpanel.LoadLayout("attndncelayout", main.mostCurrent.activityBA);
                        main.mostCurrent._clvdialog._addtextitem("EXISTING CUSTOMER / SH VISIT", 1);
                        main.mostCurrent._clvdialog._addtextitem("NEW CUSTOMER / SH SERVEY", 2);
                        main.mostCurrent._clvdialog._addtextitem("SEND LOCATION", 3);
                        main.mostCurrent._clvdialog._addtextitem("SEND MESSAGE", 4);
                        main.mostCurrent._clvdialog._addtextitem("CANCEL", 5);
                        Common.WaitFor("clvdialog_itemclick", main.processBA, this, null);
                        state = 132;
                        break;
                    case 132:
                        state = 10;
                        // result[0] is the item index and result[1] its value; only the value is
                        // used.
                        _index = (Integer) result[0];
                        _value = result[1];
                        Common.LogImpl("21310744", "Selected item: " + BA.ObjectToString(_value), 0);
                        main.mostCurrent._attndform.CloseDialog(main.mostCurrent.activityBA, DialogResponse.POSITIVE);
                        continue;
                    case 133:
                        state = 23;
                        _pnl = (PanelWrapper) result[0];
                        _pnl.LoadLayout("smslayout", main.mostCurrent.activityBA);
                        _imsmskeyboard = new IME();
                        _imsmskeyboard.Initialize("");
                        // The message is limited to 100 characters and starts sentences with
                        // capitals.
                        _imsmskeyboard.SetLengthFilter(main.mostCurrent._dlgtxtsms.getObject(), 100);
                        main.mostCurrent._dlgtxtsms.setInputType(Bit.Or(android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, main.mostCurrent._dlgtxtsms.getInputType()));
                        Common.WaitFor("dialog_result", main.processBA, this, _sf);
                        state = 134;
                        break;
                    case 134:
                        state = 23;
                        _res = (Integer) result[0];
                        // Pauses 50 ms after the dialog closes, before the keyboard is hidden in
                        // state 135.
                        Common.Sleep(main.mostCurrent.activityBA, this, 50);
                        state = 135;
                        break;
                    case 135:
                        state = 23;
                        _imsmskeyboard.HideKeyboard(main.mostCurrent.activityBA);
                        continue;
                    case 136:
                        state = 60;
                        continue;
                    case 137:
                        state = 76;
                        _dialogpanel = (PanelWrapper) result[0];
                        _dialogpanel.LoadLayout("attndncelayout", main.mostCurrent.activityBA);
                        main.mostCurrent._clvdialog._addtextitem("GENERAL", 1);
                        main.mostCurrent._clvdialog._addtextitem("AREA", 2);
                        main.mostCurrent._clvdialog._addtextitem("CANCEL", 3);
                        Common.WaitFor("clvdialog_itemclick", main.processBA, this, null);
                        state = 138;
                        break;
                    case 138:
                        state = 76;
                        _index = (Integer) result[0];
                        _value = result[1];
                        Common.LogImpl("21310830", "Selected Item: " + BA.ObjectToString(_value), 0);
                        main.mostCurrent._attndform.CloseDialog(main.mostCurrent.activityBA, DialogResponse.POSITIVE);
                        continue;
                    case 139:
                        state = 79;
                        // The finished connectivity test job; state 79 reads its success flag and
                        // reply.
                        _j = (httpjob) result[0];
                        continue;
                    case 140:
                        state = 85;
                        continue;
                    case 141:
                        state = 88;
                        main._getpartyinfo("D");
                        Common.WaitFor("getpartyinfo_complete", main.processBA, this, null);
                        state = 142;
                        break;
                    case 142:
                        state = 88;
                        main._getallpartyinfo("D");
                        Common.WaitFor("getallpartyinfo_complete", main.processBA, this, null);
                        state = 143;
                        break;
                    case 143:
                        state = 88;
                        main._gettasklist((int) starter._user_id);
                        Common.WaitFor("gettasklist_complete", main.processBA, this, null);
                        state = 144;
                        break;
                    case 144:
                        state = 88;
                        main._getprodinfo();
                        Common.WaitFor("getprodinfo_complete", main.processBA, this, null);
                        state = 145;
                        break;
                    case 145:
                        state = 88;
                        main._setlastacctm();
                        continue;
                    case 146:
                        state = 97;
                        _j = (httpjob) result[0];
                        continue;
                    case 147:
                        state = 103;
                        continue;
                    case 148:
                        state = 106;
                        main._getdistinfo();
                        Common.WaitFor("getdistinfo_complete", main.processBA, this, null);
                        state = 149;
                        break;
                    case 149:
                        state = 106;
                        main._getthanainfo();
                        Common.WaitFor("getthanainfo_complete", main.processBA, this, null);
                        state = 150;
                        break;
                    case 150:
                        state = 106;
                        main._setlastacctm();
                        continue;
                    default:
                        continue;
                }
                // Reached by every break. With no wait pending (after an activation message, or in
                // state -1), the sub simply ends here.
                return;
            }
        }
    }
/**
 * Checks the server with the test URL, then asks for this device's status under tag "V"; _jobdone
 * applies the answer later.
 */
public static class ResumableSub_GetDevStat extends BA.ResumableSub {
public ResumableSub_GetDevStat(com.zaldetra.coreBMCApp.main parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.main parent;
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
com.zaldetra.coreBMCApp.main._dbcommand _cmd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("jobdone", processBA, this, (Object)(parent._isinternetavailable()));
this.state = 13;
return;
case 13:
this.state = 1;
_j = (anywheresoftware.b4a.samples.httputils2.httpjob) result[0];
;
if (true) break;

case 1:
//if
this.state = 12;
// A failed test job shows the no-internet toast and sends no status request.
if (_j._success==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//if
this.state = 9;
if (_j._getstring().equals("Connection successful.")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_cmd = new com.zaldetra.coreBMCApp.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "select_devstat";
_cmd.Parameters = new Object[]{(Object)(parent._sys_dev_unq_id)};
// The device id is the only parameter; in _jobdone, the reply sets _dev_act_stat and the user ids.
parent.mostCurrent._starter._reqmanager._executequery(_cmd,(int) (0),"V");
 if (true) break;

case 8:
this.state = 9;
Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("Internet Not Available !!!"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 12:
this.state = -1;
;
// Runs on every outcome: the test job is released, the lists are refilled from the local tables,
// and GetDevStat_Complete is queued for any waiting sub.
_j._release();
parent._fill_list();
Common.CallSubDelayed(processBA,parent.getObject(),"GetDevStat_Complete");
 if (true) break;

            }
        }
    }
}
/**
 * Refills the screen from SQLite with one cursor reused for three queries: open tasks into the
 * task list, distinct areas into the area spinner, and the first 100 customers into the customer
 * search view.
 */
public static class ResumableSub_FILL_LIST extends BA.ResumableSub {
public ResumableSub_FILL_LIST(com.zaldetra.coreBMCApp.main parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.main parent;
int limit22;
int limit49;
int limit65;
int step22;
int step49;
int step65;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _err_msg_ref = "";
String _task_header = "";
String _task_desc = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgtaskstatepend = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imgtaskstatecomp = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _imglocationinfo = null;
searchviewbm._itembm _it = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {

        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_err_msg_ref = "";
_task_header = "";
_task_desc = "";
// Lists and spinners are cleared first, and rows added before an error stay visible.
Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
parent.mostCurrent._spnarea.Clear();
parent.mostCurrent._spnpartytype.Clear();
parent.mostCurrent._srvwdealer.Clear();
parent.mostCurrent._srvwretailer._clear();
Common.DoEvents();
parent.mostCurrent._srvwdealer.setFastScrollEnabled(true);
_imgtaskstatepend = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgtaskstatecomp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Two icons, one for pending tasks and one in another colour for completed tasks.
_imgtaskstatepend = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf133))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_imgtaskstatecomp = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf274))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (223),(int) (135),(int) (134)));
_err_msg_ref = "";
parent.mostCurrent._starter._sqllitedb.BeginTransaction();
if (true) break;

case 1:
//try
this.state = 63;
this.catchState = 62;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 62;
// Tasks with status 2 are left out, and the rest are ordered by deadline, earliest first.
_cur.setObject(parent.mostCurrent._starter._sqllitedb.ExecQuery("SELECT TASK_ID, TASK_NM, TASK_DESC, TASK_STAT FROM tblTskMngr WHERE TASK_STAT <> 2 ORDER BY DEADLN_DT ASC"));
parent._tot_task_fnd = _cur.getRowCount();
parent.mostCurrent._srvwdealer.getSingleLineLayout().Label.setTextSize((float) (14));
if (true) break;

case 4:
//for
this.state = 34;
this.step22 = 1;
this.limit22 = _cur.getRowCount()-1;
_i = (int) (0) ;
this.state = 64;
if (true) break;

case 6:
this.state = 7;
_task_header = "";
_task_desc = "";
_cur.setPosition(_i);
if (true) break;

case 7:
//if
this.state = 12;
if (_i%50==0) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 12;
Common.DoEvents();
if (true) break;

case 12:
this.state = 13;
_err_msg_ref = "TASK - "+_cur.GetString("TASK_ID");
if (true) break;

case 13:
//if
this.state = 18;
// Names over 32 characters are cut to their first 31, proper-cased and marked " ...". A
// 40-character name, for example, shows 31 characters plus the marker.
if (_cur.GetString("TASK_NM").length()>32) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
_task_header = parent.mostCurrent._nametopropercs._nametopropercase(_cur.GetString("TASK_NM").substring((int) (0),(int) (31)).trim())+" ...";
 if (true) break;

case 17:
this.state = 18;
_task_header = parent.mostCurrent._nametopropercs._nametopropercase(_cur.GetString("TASK_NM").trim());
 if (true) break;

case 18:
this.state = 19;
;
// Tags are stripped from the description before its length is checked.
_task_desc = parent.mostCurrent._suppmod._removetags(parent.mostCurrent.activityBA,_cur.GetString("TASK_DESC").trim()).trim();
if (true) break;

case 19:
//if
this.state = 28;
if (_task_desc.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
//if
this.state = 27;
// Descriptions over 40 characters keep 39 characters plus " ...", and the marker goes through the
// proper-case call with them.
if (_task_desc.length()>40) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_task_desc = parent.mostCurrent._nametopropercs._nametopropercase(_task_desc.substring((int) (0),(int) (39)).trim()+" ...");
 if (true) break;

case 26:
this.state = 27;
_task_desc = parent.mostCurrent._nametopropercs._nametopropercase(_task_desc.trim());
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
//if
this.state = 33;
// Status "1" gets the completed icon and any other status the pending icon. TASK_ID becomes the
// item value that _srvwdealer_itemclick reads.
if (_cur.GetString("TASK_STAT").equals(BA.NumberToString(1))) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 33;
parent.mostCurrent._srvwdealer.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_task_header),BA.ObjectToCharSequence(_task_desc),_imgtaskstatecomp.getObject(),(Object)(_cur.GetString("TASK_ID")));
 if (true) break;

case 32:
this.state = 33;
parent.mostCurrent._srvwdealer.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_task_header),BA.ObjectToCharSequence(_task_desc),_imgtaskstatepend.getObject(),(Object)(_cur.GetString("TASK_ID")));
 if (true) break;

case 33:
this.state = 65;
;
 if (true) break;

case 34:
this.state = 35;
;
// "<< ALL >>" is added first, so position 0 means no area filter.
parent.mostCurrent._spnarea.Add("<< ALL >>");
// The task cursor is closed before the same wrapper takes the next query.
_cur.Close();
_cur.setObject(parent.mostCurrent._starter._sqllitedb.ExecQuery("SELECT DISTINCT PARTY_AREA FROM tblCustomer ORDER BY PARTY_AREA"));
if (true) break;

case 35:
//for
this.state = 44;
this.step49 = 1;
this.limit49 = _cur.getRowCount()-1;
_i = (int) (0) ;
this.state = 66;
if (true) break;

case 37:
this.state = 38;
_cur.setPosition(_i);
if (true) break;

case 38:
//if
this.state = 43;
if (_i%50==0) { 
this.state = 40;
;}
if (true) break;

case 40:
this.state = 43;
Common.DoEvents();
if (true) break;

case 43:
this.state = 67;
parent.mostCurrent._spnarea.Add(_cur.GetString("PARTY_AREA"));
 if (true) break;

case 44:
this.state = 45;
;
parent.mostCurrent._spnpartytype.Add("<< ALL >>");
// Fixed type names; the spinner subs compare only their first character with PARTY_TYPE.
parent.mostCurrent._spnpartytype.Add("Dealer");
parent.mostCurrent._spnpartytype.Add("Retailer");
parent.mostCurrent._spnpartytype.Add("Star Retailer");
parent.mostCurrent._spnpartytype.Add("Wholesaler");
parent.mostCurrent._spnpartytype.Add("Market Survey");
_imglocationinfo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imglocationinfo = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf05b))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_cur.Close();
// LIMIT 100 caps the first view, so _tot_deal_fnd is at most 100 here; choosing an area or type
// runs an uncapped query.
_cur.setObject(parent.mostCurrent._starter._sqllitedb.ExecQuery("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer ORDER BY PARTY_NAME LIMIT 100"));
parent._tot_deal_fnd = _cur.getRowCount();
parent.mostCurrent._retlist.Initialize();
if (true) break;

case 45:
//for
this.state = 60;
this.step65 = 1;
this.limit65 = _cur.getRowCount()-1;
_i = (int) (0) ;
this.state = 68;
if (true) break;

case 47:
this.state = 48;
_cur.setPosition(_i);
if (true) break;

case 48:
//if
this.state = 53;
if (_i%50==0) { 
this.state = 50;
;}
if (true) break;

case 50:
this.state = 53;
Common.DoEvents();
if (true) break;

case 53:
this.state = 54;
_err_msg_ref = "PARTY - "+_cur.GetString("PARTY_SMS_CODE");
_it = new searchviewbm._itembm();
if (true) break;

case 54:
//if
this.state = 59;
if (_cur.GetString("LAT_DATA").equals("0")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 56;
}else {
this.state = 58;
}if (true) break;

case 56:
this.state = 59;
_it.Title = _tomixcase(_cur.GetString("PARTY_NAME")).trim();
_it.ShowImage = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 58:
this.state = 59;
_it.Title = _tomixcase(_cur.GetString("PARTY_NAME")).trim();
_it.ShowImage = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 59:
this.state = 69;
;
_it.ImageFile = _imglocationinfo;
_it.SecondLine = _cur.GetString("PARTY_PH");
_it.Text = _cur.GetString("PARTY_SMS_CODE");
_it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
parent.mostCurrent._retlist.Add((Object)(_it));
 if (true) break;

case 60:
this.state = 63;
;
_it = new searchviewbm._itembm();
// Footer asking the user to filter; its code "0" matches no customer when clicked.
_it.Title = "Select Area To See More ...";
_it.SecondLine = "";
_it.ShowImage = anywheresoftware.b4a.keywords.Common.False;
_it.Text = "0";
_it.SearchText = _it.Title;
parent.mostCurrent._retlist.Add((Object)(_it));
parent.mostCurrent._srvwretailer._setitems(parent.mostCurrent._retlist);
parent.mostCurrent._starter._sqllitedb.TransactionSuccessful();
 if (true) break;

case 62:
this.state = 63;
this.catchState = 0;
Common.Msgbox(BA.ObjectToCharSequence(_err_msg_ref+anywheresoftware.b4a.keywords.Common.CRLF+Common.LastException(parent.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),parent.mostCurrent.activityBA);
 if (true) break;

case 63:
this.state = -1;
this.catchState = 0;
;
// The last cursor is closed on both paths; the wrapper holds none when the first query failed.
if (_cur.IsInitialized()) {
_cur.Close();
}
parent.mostCurrent._starter._sqllitedb.EndTransaction();
// Sleep(0) lets the lists draw before the progress dialog is hidden in state 70.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 70;
return;
case 70:
this.state = -1;
;
Common.LogImpl("22556009","Data Retreival Completed",0);
Common.ProgressDialogHide();
if (true) break;

case 64:
//for
this.state = 34;
if ((step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22)) this.state = 6;
if (true) break;
case 65:
this.state = 64;
_i = ((int)(0 + _i + step22)) ;
if (true) break;

case 66:
//for
this.state = 44;
if ((step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49)) this.state = 37;
if (true) break;
case 67:
this.state = 66;
_i = ((int)(0 + _i + step49)) ;
if (true) break;

case 68:
//for
this.state = 60;
if ((step65 > 0 && _i <= limit65) || (step65 < 0 && _i >= limit65)) this.state = 47;
if (true) break;
case 69:
this.state = 68;
_i = ((int)(0 + _i + step65)) ;
if (true) break;

            }
}catch (Exception e) {
// outside the try block the exception is passed on, inside it the catch state takes over
if (this.catchState == 0)
    throw e;
else {
    this.state = this.catchState;
processBA.setLastException(e);}
            }
        }
    }
}
/**
 * Runs on each resume: refreshes the device id from the devId preference, asks for fine location,
 * and starts GPS tracking once the permission result arrives.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(com.zaldetra.coreBMCApp.main parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.main parent;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
//if
this.state = 6;
// A devId value that is neither empty, "System ID" nor "Random ID" keeps the current
// _sys_dev_unq_id.
if (parent._manager.GetString("devId").equals("")==anywheresoftware.b4a.keywords.Common.True || parent._manager.GetString("devId").equals("System ID")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 3;
}else if(parent._manager.GetString("devId").equals("Random ID")==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._sys_dev_unq_id = parent._getdeviceid();
 if (true) break;

case 5:
this.state = 6;
parent._sys_dev_unq_id = parent._getdeviceautoid();
 if (true) break;

case 6:
this.state = 7;
;
parent.mostCurrent._starter._reqforperm.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
// Resumes on the next activity_permissionresult. result[0] holds the permission name and result[1]
// whether it was granted.
Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 7;
_permission = (String) result[0];
_result = (Boolean) result[1];
;
if (true) break;

case 7:
//if
this.state = 14;
// When permission is refused, nothing more happens until the next resume asks again.
if (_result) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// GPSLocTrck starts only when the location permission was granted and IsPaused reports that it is
// not running.
if (Common.IsPaused(processBA,"GPSLocTrck")) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
Common.ToastMessageShow(BA.ObjectToCharSequence("Please Wait While Updating"),anywheresoftware.b4a.keywords.Common.False);
Common.StartService(processBA,"GPSLocTrck");
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}

    /**
     * Builds the screen once per activity instance; preferences, services and permissions are
     * handled only on the first create of the process.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        XmlLayoutBuilder _xml = null;
        AppCompatBase _ac = null;
        main parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(main parent, boolean firstTime) {
            this.parent = parent;
            this._firsttime = firstTime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // first start only: preferences, services and permissions
                        state = 10;
                        if (_firsttime) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _createpreferencescreen();
                        break;
                    case 4:
                        state = 9;
                        // An empty preference store gets the defaults from _setdefaults.
                        if (_manager.GetAll().getSize() == 0) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 9;
                        _setdefaults();
                        break;
                    case 9:
                        state = 10;
                        suppmod._checkforgoogleplayservices(mostCurrent.activityBA);
                        starter._reqmanager._initialize(processBA, getObject(),
                                "http://" + starter._server_ip + ":" + starter._server_port);
                        // Both permission requests are started without waiting for the answers.
                        starter._reqforperm.CheckAndRequest(processBA, "android.permission.ACCESS_FINE_LOCATION");
                        starter._reqforperm.CheckAndRequest(processBA, "android.permission.SEND_SMS");
                        break;
                    case 10:
                        // navigation drawer, layout and menus
                        state = 11;
                        _xml = new XmlLayoutBuilder();
                        // The drawer wraps the activity's root view and opens from the start edge.
                        mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA, "NavDrawer",
                                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                        (ViewGroup) mostCurrent._activity.getObject()),
                                mostCurrent._navdrawer.getDefaultDrawerWidth(), mostCurrent._navdrawer.GRAVITY_START);
                        mostCurrent._activity.LoadLayout("PageLayout", mostCurrent.activityBA);
                        // Both items use event name "Menu", so taps reach _menu_click with
                        // "Refresh" or "Location" as the sender.
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Refresh"), "Menu",
                                _texttobitmap(BA.ObjectToString(Common.Chr(61473)), 24.0F, Colors.White).getObject(), true);
                        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Location"), "Menu",
                                _texttobitmap(BA.ObjectToString(Common.Chr(61531)), 24.0F, Colors.White).getObject(), true);
                        mostCurrent._navdrawer.InitDrawerToggle();
                        mostCurrent._toolbar.InitMenuListener();
                        mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA, "navheaderLayout.bal",
                                mostCurrent._navdrawer.getDefaultHeaderHeight());
                        mostCurrent._lblnavheadtitle.setText(BA.ObjectToCharSequence(""));
                        mostCurrent._lblnavheadsubtitle.setText(BA.ObjectToCharSequence(""));
                        // The arguments are group, item id, order, title and icon. Home alone sits
                        // in group 1 and starts checked, and groups 2 and 3 are set non-checkable.
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(1, 1, 1,
                                BA.ObjectToCharSequence("Home"), _xml.GetDrawable("ic_home_black_24dp")).setChecked(true);
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 10, 1000,
                                BA.ObjectToCharSequence("Attendance / Visit Report"), _xml.GetDrawable("ic_account_network_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 11, 1100,
                                BA.ObjectToCharSequence("Task Manager"), _xml.GetDrawable("ic_task_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 12, 1200,
                                BA.ObjectToCharSequence("eServices"), _xml.GetDrawable("ic_websls_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 15, 1500,
                                BA.ObjectToCharSequence("Complain/Feedback"), _xml.GetDrawable("ic_feedback_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(2, false, false);
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 16, 1600,
                                BA.ObjectToCharSequence("Activation Status"), _xml.GetDrawable("ic_alert_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 17, 1700,
                                BA.ObjectToCharSequence("Settings"), _xml.GetDrawable("ic_settings_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 18, 1800,
                                BA.ObjectToCharSequence("Sync Data"), _xml.GetDrawable("ic_account_convert_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 19, 1900,
                                BA.ObjectToCharSequence("About"), _xml.GetDrawable("ic_help_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 20, 2000,
                                BA.ObjectToCharSequence("DB Reset [Developer]"), _xml.GetDrawable("ic_database_black_24dp"));
                        mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(3, false, false);
                        break;
                    case 11:
                        // choose how the device id is obtained
                        state = 16;
                        // Same rule as in Activity_Resume, applied before the lists are built.
                        if (_manager.GetString("devId").equals("") || _manager.GetString("devId").equals("System ID")) {
                            state = 13;
                        } else if (_manager.GetString("devId").equals("Random ID")) {
                            state = 15;
                        }
                        break;
                    case 13:
                        state = 16;
                        _sys_dev_unq_id = _getdeviceid();
                        break;
                    case 15:
                        state = 16;
                        _sys_dev_unq_id = _getdeviceautoid();
                        break;
                    case 16:
                        // pages, lists and spinners
                        state = 17;
                        Common.LogImpl("2131151", "Device ID : " + _sys_dev_unq_id, 0);
                        mostCurrent._nametopropercs._initialize(processBA);
                        mostCurrent._pc.Initialize(mostCurrent.activityBA);
                        mostCurrent._taskpanel.Initialize(mostCurrent.activityBA, "");
                        mostCurrent._taskpanel.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._pc.AddPage(mostCurrent._taskpanel.getObject(), "TASK");
                        mostCurrent._srvwdealer.Initialize(mostCurrent.activityBA, "srvwDealer");
                        mostCurrent._srvwdealer.getTwoLinesAndBitmap().Label.setTextSize(18.0F);
                        mostCurrent._srvwdealer.getTwoLinesAndBitmap().SecondLabel.setTextSize(14.0F);
                        // On page 0, the task list covers the full width and 84% of the screen
                        // height.
                        mostCurrent._taskpanel.AddView(mostCurrent._srvwdealer.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(84.0F, mostCurrent.activityBA));
                        mostCurrent._deliverypanel.Initialize(mostCurrent.activityBA, "");
                        mostCurrent._deliverypanel.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._pc.AddPage(mostCurrent._deliverypanel.getObject(), "CUSTOMER / SH");
                        mostCurrent._srvwretailer._initialize(mostCurrent.activityBA, getObject(), "srvwRetailer");
                        mostCurrent._spncontent.Initialize(mostCurrent.activityBA, "spnContent");
                        mostCurrent._spnarea.Initialize(mostCurrent.activityBA, "spnArea");
                        // The area spinner sits 4 dip from the top and the type spinner 45 dip,
                        // each 35 dip tall, inside the 110 dip filter panel; the search view
                        // starts 80 dip down.
                        mostCurrent._spncontent.AddView(mostCurrent._spnarea.getObject(), Common.DipToCurrent(4),
                                Common.DipToCurrent(4), Common.PerXToCurrent(98.0F, mostCurrent.activityBA),
                                Common.DipToCurrent(35));
                        mostCurrent._spnarea.setTextColor(Colors.RGB(255, 127, 80));
                        mostCurrent._spnpartytype.Initialize(mostCurrent.activityBA, "spnPartyType");
                        mostCurrent._spncontent.AddView(mostCurrent._spnpartytype.getObject(), Common.DipToCurrent(4),
                                Common.DipToCurrent(45), Common.PerXToCurrent(98.0F, mostCurrent.activityBA),
                                Common.DipToCurrent(35));
                        mostCurrent._spnpartytype.setTextColor(Colors.RGB(255, 127, 80));
                        suppmod._draw_borders(mostCurrent.activityBA, mostCurrent._spncontent, Common.DipToCurrent(2),
                                Colors.White, "");
                        mostCurrent._spncontent.setColor(Colors.RGB(17, 22, 152));
                        mostCurrent._deliverypanel.AddView(mostCurrent._spncontent.getObject(), 0, 0,
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(110));
                        mostCurrent._srvwretailer._addtoparent(mostCurrent._deliverypanel, 0, Common.DipToCurrent(80),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(70.0F, mostCurrent.activityBA));
                        mostCurrent._vp.setPageContainer(mostCurrent._pc);
                        _ac = new AppCompatBase();
                        // The tab strip takes the theme's primary colour and follows the pager's
                        // pages.
                        mostCurrent._tablayout.setColor(_ac.GetThemeAttribute(mostCurrent.activityBA, "colorPrimary"));
                        mostCurrent._tablayout.SetViewPager(mostCurrent._vp.getObject());
                        mostCurrent._sb.Initialize();
                        // Fills the header from tblEmp and waits for FillingEmp_Complete. State 21
                        // then runs the device status check and waits again before state 17.
                        _fill_emp();
                        Common.WaitFor("fillingemp_complete", processBA, this, null);
                        state = 21;
                        return;
                    case 17:
                        state = 20;
                        // Location settings are updated only when the tracking module already
                        // holds a location.
                        if (gpsloctrck._lastlocation.IsInitialized()) {
                            state = 19;
                        }
                        break;
                    case 19:
                        state = 20;
                        Common.CallSubNew(processBA, gpsloctrck.getObject(), "UPDATE_LOCATION_SETT");
                        break;
                    case 20:
                        state = -1;
                        // Queued, so the starter builds its basic tables after this sub has
                        // finished.
                        Common.CallSubDelayed(processBA, starter.getObject(), "Create_Basic_DB_Structure");
                        break;
                    case 21:
                        _getdevstat();
                        Common.WaitFor("getdevstat_complete", processBA, this, null);
                        state = 22;
                        return;
                    case 22:
                        state = 17;
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
