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
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Single activity hosting the main screen; lifecycle calls are forwarded to processBA as hooks and
 * activity_* events.
 */
public class main extends AppCompatActivity implements B4AActivity{

    // Raises activity_resume once the handler runs, if this activity is still the current one.
    private static class ResumeMessage implements Runnable {
        /**
         * Held weakly so a queued resume message does not keep a replaced activity alive.
         */
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            // The resume is dropped if another instance became current, or none is, between
            // posting and running.
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current == main.mostCurrent) {
                    main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        // Returns true when the key press was consumed; an unhandled back key finishes the activity.
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            // A null result counts as consumed, the same as true.
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (result != null && !result) {
                // On a false result only the back key (4) finishes the activity; any other key is
                // reported unconsumed.
                if (keyCode == 4) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    // Polls until the root layout has a size, then fixes it and continues the creation.
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Polling stops once the layout step has run or no instance is current.
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    // Width is 0 until the first layout pass, so this retries every 5 ms.
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the layout params to the measured size, so the root keeps that size
                    // from then on.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }

	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while no instance is in
	 * the foreground.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause when the instance is not finishing, so the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;

public static int _task_sel_id = 0;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public static int _tot_task_fnd = 0;
public static int _tot_deal_fnd = 0;
public static int _tot_prod_fnd = 0;
public static String _sys_dev_unq_id = "";
public static String _dev_act_stat = "";
public static String _emp_image_down_link = "";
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
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _attndform = null;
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
        // Only the first creation in the process builds processBA; later ones finish a previous
        // instance that is still alive.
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
        // Stays paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Cleared until afterFirstLayout publishes the new activityBA.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is handed to the starter helper; polling is only posted here when that call
        // returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; if so nothing
        // is set up.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // View ids restart at 0 for each new activity layout.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals come before activity globals, and both before activity_create.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Only the first creation in the process sees isFirst true.
            isFirst = false;
            // activity_create may pause this instance or let another become current, so the resume
            // is raised only if it is still current.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Called by reflection and only on API 11 and above; a failure is only
                        // logged.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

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
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true replaces the menu built from menuItems.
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
                        if (item.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lowercased to match the raised event names.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            created = true;
        }
        return created;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            // Looked up once per instance and cached.
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // The back key is handled on the next message loop pass on newer devices.
                if (kc == 4 && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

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
                // Only an explicit false result passes the key on to the framework.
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
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current, fully created instance raises activity_pause and gives up mostCurrent.
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A finishing instance is not recorded, so it is not finished a second time by the
            // next onCreate.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null; afterFirstLayout raises activity_resume
        // then, so it is not raised twice.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives the request and result codes but not the data intent.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission; a grant result of 0
        // (PERMISSION_GRANTED) is passed as true.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * True when main or any of the other listed activities has a current instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean visible = false | mostCurrent != null | websales.mostCurrent != null | task.mostCurrent != null
                | feedback.mostCurrent != null;
        return survey.mostCurrent != null | visible | webviewac.mostCurrent != null;
    }

public static void  _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
}

public static void  _fillingemp_complete() throws Exception{
}

public static void  _getdevstat_complete() throws Exception{
}

public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyCodes.KEYCODE_BACK) {
Common.LogImpl("2327682","Close the drawers on back key press",0);
// An open drawer on either side is closed and the key consumed, without asking to exit.
if (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START) || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END)) {
mostCurrent._navdrawer.CloseDrawers();
return true;
}
// Msgbox2 blocks until the dialog is answered.
int _answer = Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Exit Application?"),BA.ObjectToCharSequence("Exit Application"),"Yes","","No",(Bitmap)(Common.Null),mostCurrent.activityBA);
// "Yes" lets the back key close the activity
if (_answer == DialogResponse.POSITIVE) {
return false;
}
}
// Every other key, and any answer but "Yes", is reported as handled, so it never reaches the
// framework.
return true;
}

public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
public static void  _activity_resume() throws Exception{
new ResumableSub_Activity_Resume(null).resume(processBA, null);
}

public static String  _createpreferencescreen() throws Exception{
_screen.Initialize("Settings", "");
preferenceactivity.PreferenceCategoryWrapper _category = new preferenceactivity.PreferenceCategoryWrapper();
_category.Initialize("Employee Settings");
// An empty stored accuracy is shown as 60.
if (_manager.GetString("LocAcc").equals("")) {
_category.AddEditText("LocAcc", "Location Accuracy", "Accuracy", "60");
} else {
_category.AddEditText("LocAcc", "Location Accuracy", "Accuracy", _manager.GetString("LocAcc"));
}
if (_manager.GetString("mobPhone").equals("")) {
_category.AddEditText("mobPhone", "Mobile Phone No", "Employee Phone No", "");
} else {
// A stored phone number is shown as the summary, with an empty default value.
_category.AddEditText("mobPhone", "Mobile Phone No", _manager.GetString("mobPhone"), "");
}
if (_manager.GetString("devId").equals("")) {
// With no stored choice the list defaults to "System ID".
_category.AddList("devId", "Device ID Selection", "System ID", "System ID",
        Common.ArrayToList(new String[]{"System ID", "Random ID"}));
} else {
_category.AddList("devId", "Device ID Selection", _manager.GetString("devId"), _manager.GetString("devId"),
        Common.ArrayToList(new String[]{"System ID", "Random ID"}));
}
_screen.AddPreferenceCategory(_category);
return "";
}

// Crops the bitmap to a centred square and draws it as a circle with a white border.
public static B4XViewWrapper.B4XBitmapWrapper  _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper _input,int _size) throws Exception{
// A non-square input is centre-cropped to its shorter side; e.g. 400x300 gives side 300 and a crop
// at x = 200 - 150 = 50, y = 0.
if (_input.getWidth() != _input.getHeight()) {
int _side = (int) Common.Min(_input.getWidth(), _input.getHeight());
_input = _input.Crop((int) (_input.getWidth() / 2.0 - _side / 2.0),
        (int) (_input.getHeight() / 2.0 - _side / 2.0), _side, _side);
}
B4XCanvas _canvas = new B4XCanvas();
B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
// The canvas target is a size by size panel, so the output bitmap is square.
_panel.SetLayoutAnimated(0, 0, 0, _size, _size);
_canvas.Initialize(_panel);
B4XCanvas.B4XPath _path = new B4XCanvas.B4XPath();
_path.InitializeOval(_canvas.getTargetRect());
// The clip keeps only the oval inscribed in the square, so the picture's corners are cut off.
_canvas.ClipPath(_path);
_canvas.DrawBitmap(_input.Resize(_size, _size, false).getObject(), _canvas.getTargetRect());
_canvas.RemoveClip();
float _centerx = _canvas.getTargetRect().getCenterX();
float _centery = _canvas.getTargetRect().getCenterY();
// The radius is inset 2 dip from the edge; e.g. size 100 at density 1 gives 50 - 2 = 48, drawn
// with a 5 dip stroke.
float _radius = (float) (_canvas.getTargetRect().getWidth() / 2.0 - Common.DipToCurrent(2));
// -1 is white
_canvas.DrawCircle(_centerx, _centery, _radius, -1, false, Common.DipToCurrent(5));
_canvas.Invalidate();
B4XViewWrapper.B4XBitmapWrapper _result = _canvas.CreateBitmap();
// The canvas is released only after the bitmap has been taken from it.
_canvas.Release();
return _result;
}
}
