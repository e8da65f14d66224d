/*
 * Drives a visit-and-order screen: it builds its form in code on top of a loaded layout, lets the
 * user pick a customer and products from lists filled from the local SQLite database, and collects
 * product, quantity and weight lines in a three-column table of labels. On Send it checks that the
 * server answers, writes an order master, one product line per row and one or two stock entries
 * per row through a DB request manager, then texts a summary by SMS and closes itself. In the
 * background it walks up the selected customer's hierarchy one parent per call and lists each
 * parent. Static fields and mostCurrent carry all state between the activity instance and the
 * static event subs. Each asynchronous step is a resumable sub whose integer state drives a
 * switch; WaitFor and Sleep return from resume, and the next resume call picks up at the stored
 * state.
 */
package com.zaldetra.coreBMCApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.donmanfred.CalendarWrapper;
import de.donmanfred.DatePickerDialogWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * One activity instance is live at a time, reached through mostCurrent; the static
 * underscore-prefixed methods are event subs raised by name through processBA, so their names must
 * keep matching the event names the framework raises.
 */
public class websales extends AppCompatActivity implements B4AActivity {
    /**
     * Set false in onCreate and true by WaitForLayout once the layout has a non-zero width, so
     * afterFirstLayout runs at most once per created instance.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Static subs reach every view through this reference; onPause sets it to null and onCreate
     * and onResume set it again, so code that runs while the activity is paused must not
     * dereference it.
     */
    public static websales mostCurrent;
    /**
     * Holds the last paused instance that was not finishing, so that the next onCreate can finish
     * it and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, created once in the first onCreate and reused by later
     * instances and by every resumable sub in this class.
     */
    public static BA processBA;
    /**
     * True only until the first activity_create of the process has been raised; it is passed to
     * that event as firstTime.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    /**
     * Hold the index objects returned by the search views' _setitems in FILL_LIST, which are
     * handed straight back to _setindex.
     */
    public static Object _indproduct = null;
    public static Object _indcustomer = null;
    /**
     * Read once in _activity_create: the name is put into the customer search box and the id seeds
     * _parent_id for the hierarchy walk, while the type picks the account parameter of a "B" stock
     * entry.
     */
    public static String _getcustname = "";
    public static long _getcurrcustid = 0L;
    public static String _getcurrcusttp = "";
    /**
     * Order date sent with the order master, as month/day/year without zero padding, e.g. month 3
     * and day 7 give "3/7/" followed by the year; set in _activity_create and changed by
     * _date_ondateset.
     */
    public static String _seldateforquerydata = "";
    /**
     * Customer code filled by GetCustID from tblCustomer.PARTY_SMS_CODE; the order master, the "B"
     * stock entry and the SMS all read it from here.
     */
    public static String _cust_id = "";
    /**
     * Cursor of the hierarchy walk: GetHeirParty queries the parents of this id, clears it to 0
     * before waiting, and sets it to the last parent row returned, so 0 stops the walk.
     */
    public static long _parent_id = 0L;
    /**
     * Id and type of the first parent found by the walk; they are set only while still 0 or empty,
     * and the type decides whether cmdSend writes a second stock entry per row.
     */
    public static long _stck_parent_id = 0L;
    public static String _stck_parent_tp = "";
    /**
     * Server order id written by GetOrderID from the last row of its query; cmdSend reads it for
     * each product line, each stock entry and the closing SMS and message.
     */
    public static long _order_id = 0L;
    /**
     * Count of product rows in the table; every cell index, the table height and the send loops
     * depend on it.
     */
    public static int _numberofrows = 0;
    /**
     * Row whose colours were last set to the selected colour in _selectrow; -1 from _globals means
     * none yet.
     */
    public static int _previousrow = 0;
    public static int _numberofvisiblerows = 0;
    public static int _numberofcolumns = 0;
    public static int _rowheight = 0;
    /**
     * Row height minus the row separator width; cells are drawn this tall so the table background
     * shows through as a horizontal line between rows.
     */
    public static int _rowheight_1 = 0;
    public static int _rowlinewidth = 0;
    public static int _linecolor = 0;
    /**
     * Pixel width of each column, where the next column starts, while _columnwidth_1 is the drawn
     * cell width with the column line subtracted; both are filled in _activity_create from the
     * scroll view width.
     */
    public static int[] _columnwidth = null;
    public static int[] _columnwidth_1 = null;
    public static int _collinewidth = 0;
    public static int _selectedrowcolor = 0;
    public static int _selectedcellcolor = 0;
    /**
     * These per-column arrays are indexed by column number, so each must have exactly
     * _numberofcolumns entries; _globals sizes all of them to 3.
     */
    public static int[] _headercolor = null;
    public static int[] _headerfontcolor = null;
    public static int[] _cellcolor = null;
    public static int[] _fontcolor = null;
    public static float[] _fontsize = null;
    public static int[] _alignment = null;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Null until the first key press, then caches whether the activity_keypress sub exists, so the
     * lookup runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public ACActionBar _abhelper = null;
    public ACToolbarLightWrapper _actionbar = null;
    public DatePickerDialogWrapper _dtpdatedialog = null;
    public IME _ime = null;
    public PanelWrapper _pcontent = null;
    public PanelWrapper _pspnrcontent = null;
    public searchtextview _srccustname = null;
    public searchtextview _srcprodname = null;
    public SpinnerWrapper _spnordtype = null;
    public LabelWrapper _lblqnty = null;
    public LabelWrapper _lblwght = null;
    public EditTextWrapper _etqnty = null;
    public ButtonWrapper _cmdadd = null;
    public ButtonWrapper _cmddel = null;
    public ButtonWrapper _cmdsend = null;
    public ButtonWrapper _cmdcancel = null;
    public EditTextWrapper _etremarks = null;
    public ScrollViewWrapper _scvlist = null;
    public PanelWrapper _header = null;
    public PanelWrapper _table = null;
    /**
     * Row indices of the selected table rows, in selection order; _cmddel_click deletes them and
     * renumbers the ones that follow.
     */
    public List _selecteditems = null;
    public LabelWrapper _lblorderdt = null;
    public LabelWrapper _lblfontawesome = null;
    public nametopropercase _nametopropercs = null;
    public ListViewWrapper _dealerlisthierlv = null;
    public B4XViewWrapper.XUI _xui = null;
    public httputils2service _httputils2service = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public gpsloctrck _gpsloctrck = null;
    public starter _starter = null;
    public suppmod _suppmod = null;
    public firebasemessaging _firebasemessaging = null;
    public task _task = null;
    public feedback _feedback = null;
    public survey _survey = null;
    public dbutils _dbutils = null;
    public webviewac _webviewac = null;
    public statemanager _statemanager = null;

    /**
     * Runs for every new instance: sets up the process dispatcher on first use, replaces any older
     * instance, installs a BALayout as content and starts polling for the first layout pass.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // processBA is static, so it is built only for the first instance in a process; later
        // instances keep it and instead finish the instance stored in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.websales");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            // The check against this keeps a re-created instance from finishing itself when
            // previousOne already points at it.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (websales).");
                previous.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag,
        // and the old activityBA is unlinked until the new one is built after layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so the WaitForLayout created below runs afterFirstLayout for this instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is passed to the starter helper; only when the helper returns true is the
        // first layout poll posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a size: builds the activity's BA and ActivityWrapper, raises
     * globals and activity_create, then resumes the activity.
     */
    private void afterFirstLayout() {
        // A newer instance may have become mostCurrent during the layout wait; in that case this
        // stale instance builds nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.websales");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the id counter for views created from here on, before activity_create loads
            // the layout.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the SHELL and CREATE events go out before the normal create sequence,
            // and the activity wrapper is reinitialized afterwards.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.websales", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals must exist before _globals resets the activity fields, and both must
            // run before activity_create uses the views and arrays they allocate.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (websales) Create, isFirst = " + isFirst + " **");
            // isFirst is passed before it is cleared, so only the first create in the process sees
            // firstTime true.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create may have let another instance take over
            // mostCurrent.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (websales) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // The options menu is rebuilt through reflection so that the menu items added
                // during activity_create appear; on API levels below 11 the menu is built when the
                // user opens it.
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
     * Collects items added during activity_create; onCreateOptionsMenu turns them into real menu
     * entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns true when the hook or the stored items supply a menu; with no hook and no items it
     * returns false and no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick sub exists, so tapping it is only reported when
            // something handles it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu, and the stored items are then not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            result = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        if (item.addToBar) {
                            // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar go
                            // into the action bar when there is room.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Event names are lower-cased with BA.cul so that, for example, "Menu" raises
                // menu_click, which is _menu_click below.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            result = true;
        }
        return result;
    }

    /**
     * The home/up button raises activity_actionbarhomeclick; every other item goes to the default
     * handling, since the stored items carry their own click listeners.
     */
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

    /**
     * Always returns true so the menu is shown, whatever the hook does.
     */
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

    /**
     * The event is raised only when its sub exists, so no lookup failure is logged for each focus
     * change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * The class object serves as the target for CallSubDelayed and as the event owner passed to
     * helper modules.
     */
    public static Class<?> getObject() {
        return websales.class;
    }

    /**
     * Returns true (consumed) unless neither a hook nor activity_keypress handled the key, in
     * which case the result of the default Activity handling is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // On API 18 and above the Back key is handled on a later message, and the key is
                // consumed now, so the event runs after this callback returns; HandleKeyDelayed
                // finishes the activity if the sub returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = keyCode;
                    BA.handler.post(delayed);
                    return handled;
                }
                // For other keys, or for Back on older API levels, the sub runs at once; it falls
                // through to the default handling only when the sub returned false for a key other
                // than Back.
                if (new HandleKeyDelayed().runDirectly(keyCode)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Same pattern as onKeyDown for activity_keyup: a null or true result consumes the key, and
     * only an explicit false lets the default handling run.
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
                Boolean eventResult = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (eventResult == null || eventResult) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * The new intent is stored with setIntent so that later getIntent calls see it rather than the
     * intent the activity was started with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Work is done only for the current, fully created instance; a stale instance or one paused
     * before its first layout skips the pause event.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            // Open message boxes are dismissed before pausing, so none is left attached to a
            // window that is going away.
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (websales) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            processBA.setActivityPaused(true);
            // Static subs now see no current activity; a paused instance that is not finishing is
            // kept in previousOne so the next onCreate can finish it.
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    /**
     * previousOne is cleared, so a destroyed instance is never finished a second time by a later
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * mostCurrent is claimed at once, but the resume event goes out on a later message, through
     * ResumeMessage, and only for an instance that has completed its first layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA stays null until the first layout has completed
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * The result goes to processBA, which passes it to whatever registered for the request code,
     * before the onactivityresult hook runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which is dispatched to _globals and allocates this activity's
     * views and table arrays.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * One activity_permissionresult event is raised for each permission, with true when that
     * permission was granted; the two arrays are read in step by index.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] eventArgs = {permissions[index], grantResults[index] == android.content.pm.PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    /**
     * Process globals live in the main module and are reached through reflection; any failure is
     * rethrown unchecked, which stops the create sequence.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
            return;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The finish is queued rather than done inside the toolbar event, so the click handler returns
     * before the activity closes.
     */
    public static String _actionbar_navigationitemclick() throws Exception {
        Common.CallSubDelayed(processBA, getObject(), "HandleActivityFinish");
        return "";
    }

    /**
     * Builds the whole form on the views of websaleslayout, sizes the product table from the
     * scroll view, starts filling the search lists from SQLite and starts the hierarchy walk for
     * the preselected customer.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        // Views used below without an Initialize call, such as _pcontent, _actionbar, _spnordtype,
        // _lblorderdt and _lblfontawesome, come from this layout, so it must load first.
        mostCurrent._activity.LoadLayout("websaleslayout", mostCurrent.activityBA);
        // The menu item's event name "Menu" makes its clicks arrive in _menu_click with the title
        // "Send" as sender; its icon is a glyph drawn by _texttobitmap at size 24.
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Send"), "Menu",
                _texttobitmap(BA.ObjectToString(Common.Chr(61913)), 24.0F).getObject(), true);
        mostCurrent._actionbar.setElevation(Common.DipToCurrent(4));
        mostCurrent._actionbar.InitMenuListener();
        mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
        mostCurrent._abhelper.setShowUpIndicator(true);
        mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Visit & Order"));
        mostCurrent._actionbar.setTitleTextColor(Colors.White);
        mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence(""));
        mostCurrent._pcontent.setColor(Colors.RGB(17, 22, 152));
        mostCurrent._ime.Initialize("IME");
        // Builds the unpadded month/day/year string sent as the order date unless the user picks
        // another date in the dialog.
        String month = BA.NumberToString(DateTime.GetMonth(DateTime.getNow()));
        String day = BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow()));
        _seldateforquerydata = month + "/" + day + "/" + BA.NumberToString(DateTime.GetYear(DateTime.getNow()));
        int year = DateTime.GetYear(DateTime.getNow());
        // Android date pickers count months from 0, so one is subtracted from DateTime's 1-based
        // month here and added back in _date_ondateset.
        int zeroBasedMonth = DateTime.GetMonth(DateTime.getNow()) - 1;
        mostCurrent._dtpdatedialog.Initialize(mostCurrent.activityBA, "Date", year, zeroBasedMonth,
                DateTime.GetDayOfMonth(DateTime.getNow()));
        // Sets a fixed earliest date that the dialog lets the user select.
        CalendarWrapper minDate = new CalendarWrapper();
        minDate.Initialize(processBA, "dd.mm.yyyy", CalendarWrapper.ENGLISH, "01.01.2017");
        mostCurrent._dtpdatedialog.setMinDate(minDate.getObject());
        mostCurrent._lblqnty.Initialize(mostCurrent.activityBA, "lblQnty");
        mostCurrent._lblqnty.setText(BA.ObjectToCharSequence("Quantity"));
        mostCurrent._lblqnty.setTextSize(16.0F);
        mostCurrent._lblqnty.setTextColor(Colors.White);
        // Each control in the quantity row starts where the previous control ends, by adding the
        // widths already set by AddView to a 15dp margin; on a 360dp wide screen the label sits at
        // 15dp and the field at 15 + 72 = 87dp.
        mostCurrent._pcontent.AddView(mostCurrent._lblqnty.getObject(), Common.DipToCurrent(15),
                Common.DipToCurrent(225), Common.PerXToCurrent(20.0F, mostCurrent.activityBA),
                Common.DipToCurrent(40));
        mostCurrent._etqnty.Initialize(mostCurrent.activityBA, "etQnty");
        mostCurrent._etqnty.setTextColor(Colors.White);
        mostCurrent._etqnty.setTextSize(16.0F);
        // Gravity value 1 centres the text horizontally.
        mostCurrent._etqnty.setGravity(1);
        // The quantity field takes at most 4 characters from digits and the dot, so values such as
        // "12" or "2.5" are possible; input type class 2 is the number class.
        mostCurrent._ime.SetLengthFilter(mostCurrent._etqnty.getObject(), 4);
        mostCurrent._ime.SetCustomFilter(mostCurrent._etqnty.getObject(), 2, "0123456789.");
        mostCurrent._pcontent.AddView(mostCurrent._etqnty.getObject(),
                mostCurrent._lblqnty.getWidth() + Common.DipToCurrent(15), Common.DipToCurrent(221),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA), Common.DipToCurrent(40));
        mostCurrent._lblwght.Initialize(mostCurrent.activityBA, "lblWght");
        mostCurrent._lblwght.setText(BA.ObjectToCharSequence("CRTN"));
        mostCurrent._lblwght.setTextSize(16.0F);
        mostCurrent._lblwght.setTextColor(Colors.White);
        mostCurrent._lblwght.setGravity(1);
        // Starts after the label and the field, e.g. 15 + 72 + 72 = 159dp on a 360dp screen, and
        // is 14% of the width.
        mostCurrent._pcontent.AddView(mostCurrent._lblwght.getObject(),
                mostCurrent._lblqnty.getWidth() + mostCurrent._etqnty.getWidth() + Common.DipToCurrent(15),
                Common.DipToCurrent(225), Common.PerXToCurrent(14.0F, mostCurrent.activityBA),
                Common.DipToCurrent(40));
        mostCurrent._cmdadd.Initialize(mostCurrent.activityBA, "cmdAdd");
        mostCurrent._cmdadd.setText(BA.ObjectToCharSequence("+"));
        mostCurrent._cmdadd.setTextSize(20.0F);
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmdadd);
        suppmod._setpadding(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._cmdadd.getObject()), 0, 0, 0, 0);
        mostCurrent._cmdadd.setGravity(1);
        // The add and delete buttons continue the same row and are 30dp tall, 10dp less than the
        // label and field.
        mostCurrent._pcontent.AddView(mostCurrent._cmdadd.getObject(),
                mostCurrent._lblqnty.getWidth() + mostCurrent._etqnty.getWidth()
                + mostCurrent._lblwght.getWidth() + Common.DipToCurrent(15), Common.DipToCurrent(225),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA), Common.DipToCurrent(30));
        mostCurrent._cmddel.Initialize(mostCurrent.activityBA, "cmdDel");
        mostCurrent._cmddel.setText(BA.ObjectToCharSequence("-"));
        mostCurrent._cmddel.setTextSize(20.0F);
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmddel);
        suppmod._setpadding(mostCurrent.activityBA,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) mostCurrent._cmddel.getObject()), 0, 0, 0, 0);
        mostCurrent._cmddel.setGravity(1);
        mostCurrent._pcontent.AddView(mostCurrent._cmddel.getObject(),
                mostCurrent._lblqnty.getWidth() + mostCurrent._etqnty.getWidth()
                + mostCurrent._lblwght.getWidth() + mostCurrent._cmdadd.getWidth()
                + Common.DipToCurrent(15), Common.DipToCurrent(225),
                Common.PerXToCurrent(20.0F, mostCurrent.activityBA), Common.DipToCurrent(30));
        mostCurrent._etremarks.Initialize(mostCurrent.activityBA, "etRemarks");
        mostCurrent._etremarks.setHint("Visit Report");
        mostCurrent._etremarks.setHintColor(Colors.White);
        mostCurrent._etremarks.setTextColor(Colors.White);
        mostCurrent._etremarks.setSingleLine(false);
        mostCurrent._etremarks.setWrap(true);
        // 8192 is the text input flag that capitalises the first letter of each sentence; it is
        // OR-ed in so the existing input type bits are kept.
        mostCurrent._etremarks.setInputType(Bit.Or(8192, mostCurrent._etremarks.getInputType()));
        // A second IME object is created only to cap the remarks at 100 characters.
        IME remarksIme = new IME();
        remarksIme.Initialize("");
        remarksIme.SetLengthFilter(mostCurrent._etremarks.getObject(), 100);
        mostCurrent._pcontent.AddView(mostCurrent._etremarks.getObject(), Common.DipToCurrent(10),
                Common.DipToCurrent(15), Common.PerXToCurrent(95.0F, mostCurrent.activityBA),
                Common.DipToCurrent(80));
        mostCurrent._cmdcancel.Initialize(mostCurrent.activityBA, "cmdCancel");
        mostCurrent._cmdcancel.setText(BA.ObjectToCharSequence("Cancel"));
        mostCurrent._cmdcancel.setTextSize(20.0F);
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmdcancel);
        mostCurrent._cmdcancel.setGravity(1);
        // The cancel and send buttons each take 47% of the width side by side at 410dp, the send
        // button starting 15dp after the cancel button's width.
        mostCurrent._pcontent.AddView(mostCurrent._cmdcancel.getObject(), Common.DipToCurrent(10),
                Common.DipToCurrent(410), Common.PerXToCurrent(47.0F, mostCurrent.activityBA),
                Common.DipToCurrent(50));
        mostCurrent._cmdsend.Initialize(mostCurrent.activityBA, "cmdSend");
        mostCurrent._cmdsend.setText(BA.ObjectToCharSequence("Send"));
        mostCurrent._cmdsend.setTextSize(20.0F);
        suppmod._bs_buttondanger(mostCurrent.activityBA, mostCurrent._cmdsend);
        mostCurrent._cmdsend.setGravity(1);
        mostCurrent._pcontent.AddView(mostCurrent._cmdsend.getObject(),
                mostCurrent._cmdcancel.getWidth() + Common.DipToCurrent(15), Common.DipToCurrent(410),
                Common.PerXToCurrent(47.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
        // The inner panel is 300dp tall while the scroll view shows 100dp, so the list scrolls
        // once rows pass the visible height.
        mostCurrent._scvlist.Initialize(mostCurrent.activityBA, Common.DipToCurrent(300));
        mostCurrent._scvlist.getPanel().setColor(Colors.Black);
        // Placed 72dp below the add button's top; with the button at 225dp the list starts at
        // 297dp, just under the 30dp header that _setheader puts at 266dp.
        mostCurrent._pcontent.AddView(mostCurrent._scvlist.getObject(), Common.DipToCurrent(10),
                mostCurrent._cmdadd.getTop() + Common.DipToCurrent(72),
                Common.PerXToCurrent(95.0F, mostCurrent.activityBA), Common.DipToCurrent(100));
        // The table is the scroll view's inner panel, and every child it holds is a cell, so
        // _getview can compute a cell's index from its row and column.
        mostCurrent._table = mostCurrent._scvlist.getPanel();
        mostCurrent._table.setColor(_linecolor);
        // Column widths are shares of the scroll view's width and must be set before the header
        // and any row are added; a 300px view gives 180, 60 and 60 px.
        _columnwidth[0] = (int) (0.6 * mostCurrent._scvlist.getWidth());
        _columnwidth[1] = (int) (0.2 * mostCurrent._scvlist.getWidth());
        _columnwidth[2] = (int) (0.2 * mostCurrent._scvlist.getWidth());
        // Cell widths leave room for the column separator line
        int lastColumn = _numberofcolumns - 1;
        for (int column = 0; column <= lastColumn; column++) {
            _columnwidth_1[column] = _columnwidth[column] - _collinewidth;
        }
        // Selection starts empty for each new activity.
        mostCurrent._selecteditems.Initialize();
        // Integer division of the visible height by the row height; a 100dp view with 30dp rows
        // gives 3, which cmdAdd uses to compute the scroll offset.
        _numberofvisiblerows = (int) ((double) mostCurrent._scvlist.getHeight() / _rowheight);
        String[] headerTitles = new String[_numberofcolumns];
        Arrays.fill(headerTitles, "");
        headerTitles[0] = "Product Name";
        headerTitles[1] = "Qnty";
        headerTitles[2] = "Wght";
        // The title array must have _numberofcolumns entries because _setheader reads one title
        // per column.
        _setheader(headerTitles);
        _numberofrows = 0;
        mostCurrent._spnordtype.setTextColor(Colors.RGB(217, 83, 79));
        mostCurrent._spnordtype.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        mostCurrent._lblorderdt.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
        // The date label is placed just right of the half-width order-type spinner, with a 5dp
        // gap.
        mostCurrent._lblorderdt.setLeft(mostCurrent._spnordtype.getWidth() + Common.DipToCurrent(5));
        // Day and month are padded to two digits, so day 7 shows as "07".
        String paddedDay = Common.NumberFormat(DateTime.GetDayOfMonth(DateTime.getNow()), 2, 2);
        String paddedMonth = Common.NumberFormat(DateTime.GetMonth(DateTime.getNow()), 2, 2);
        mostCurrent._lblorderdt.setText(BA.ObjectToCharSequence(paddedDay + "." + paddedMonth + "."
                + BA.NumberToString(DateTime.GetYear(DateTime.getNow()))));
        // The search views raise their events, such as srcProdName_ItemClick, on this class, which
        // is why getObject is passed.
        mostCurrent._srcprodname._initialize(mostCurrent.activityBA, getObject(), "srcProdName");
        mostCurrent._srcprodname._et.setHint("Search Product");
        mostCurrent._srcprodname._addtoparent(mostCurrent._pcontent, Common.DipToCurrent(10),
                Common.DipToCurrent(160), Common.PerXToCurrent(95.0F, mostCurrent.activityBA),
                Common.DipToCurrent(200));
        // The customer search box sits 40dp above the product search box; both drop-down areas are
        // 200dp tall.
        mostCurrent._srccustname._initialize(mostCurrent.activityBA, getObject(), "srcCustName");
        mostCurrent._srccustname._et.setHint("Search Customers");
        mostCurrent._srccustname._addtoparent(mostCurrent._pcontent, Common.DipToCurrent(10),
                Common.DipToCurrent(120), Common.PerXToCurrent(95.0F, mostCurrent.activityBA),
                Common.DipToCurrent(200));
        mostCurrent._nametopropercs._initialize(processBA);
        mostCurrent._dealerlisthierlv.Initialize(mostCurrent.activityBA, "DealerListHierLV");
        // The parent list sits 5dp below the send button's bottom, at 410 + 50 + 5 = 465dp.
        mostCurrent._pcontent.AddView(mostCurrent._dealerlisthierlv.getObject(),
                Common.DipToCurrent(10),
                mostCurrent._cmdsend.getTop() + mostCurrent._cmdsend.getHeight()
                + Common.DipToCurrent(5), Common.PerXToCurrent(95.0F, mostCurrent.activityBA),
                Common.DipToCurrent(100));
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(30));
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(30));
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent(30));
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(40));
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().Label.setTextSize(16.0F);
        mostCurrent._dealerlisthierlv.getTwoLinesAndBitmap().SecondLabel.setVisible(false);
        // FILL_LIST returns at its first Sleep, so the lines below run while the search lists are
        // still being filled.
        _fill_list();
        mostCurrent._srccustname._et.setText(BA.ObjectToCharSequence(_getcustname));
        // Seeds the hierarchy walk from the preselected customer and clears the first-parent
        // fields so the walk can fill them anew; a customer id of 0 makes the walk end at once.
        _parent_id = _getcurrcustid;
        _stck_parent_id = 0L;
        _stck_parent_tp = "";
        _getheirparty();
        return "";
    }

    /**
     * Empty handlers for the pause, permission result and resume events that this activity raises.
     */
    public static String _activity_pause(boolean userClosed) throws Exception {
        return "";
    }

    public static String _activity_permissionresult(String permission, boolean result) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Appends one row of cell labels below the existing rows; a row whose length differs from
     * _numberofcolumns is only logged and nothing is added.
     */
    public static String _addrow(String[] row) throws Exception {
        if (row.length != _numberofcolumns) {
            Common.LogImpl("27667717", "Wrong number of values.", 0);
        } else {
            int lastColumn = _numberofcolumns - 1;
            int xPos = 0;
            for (int column = 0; column <= lastColumn; column++) {
                LabelWrapper cell = new LabelWrapper();
                cell.Initialize(mostCurrent.activityBA, "cell");
                cell.setText(BA.ObjectToCharSequence(row[column]));
                cell.setGravity(_alignment[column]);
                cell.setTextSize(_fontsize[column]);
                cell.setTextColor(_fontcolor[column]);
                cell.setColor(_cellcolor[column]);
                // Each cell carries its row and column in its tag so _cell_click can tell which
                // row was touched.
                _rowcol position = new _rowcol();
                position.Initialize();
                position.Col = column;
                position.Row = _numberofrows;
                cell.setTag(position);
                // With a 300px table, 2px column lines and 60px rows, row 3 gets cells at x 0, 180
                // and 240, y 180, widths 178, 58 and 58 and height 58.
                mostCurrent._table.AddView(cell.getObject(), xPos, _rowheight * _numberofrows,
                        _columnwidth_1[column], _rowheight_1);
                // x advances by the full column width, leaving the column line gap between cells.
                xPos += _columnwidth[column];
            }
            _numberofrows++;
            // The table panel grows by one row height, e.g. to 4 × 60 = 240 px after the fourth
            // row, so the scroll view can reach the new row.
            mostCurrent._table.setHeight(_numberofrows * _rowheight);
        }
        return "";
    }

    /**
     * The sender is the clicked cell label; its tag gives the row and column.
     */
    public static String _cell_click() throws Exception {
        LabelWrapper cell = new LabelWrapper();
        cell.setObject((TextView) Common.Sender(mostCurrent.activityBA));
        _rowcol position = (_rowcol) cell.getTag();
        // With exactly one row selected, a click moves the selection (mode 2); otherwise the row
        // is added to the selection (mode 0).
        if (mostCurrent._selecteditems.getSize() == 1) {
            _selectrow(position.Row, position.Col, 2);
        } else {
            _selectrow(position.Row, position.Col, 0);
        }
        // The activity title is refreshed from the new selection each time.
        _selectadd();
        return "";
    }

    /**
     * Starts the add resumable sub; it runs until its first Sleep and the rest continues on later
     * messages.
     */
    public static void _cmdadd_click() throws Exception {
        new ResumableSub_cmdAdd_Click(null).resume(processBA, null);
    }

    /**
     * Queues the finish so the activity closes after the click handler returns.
     */
    public static String _cmdcancel_click() throws Exception {
        Common.CallSubDelayed(processBA, getObject(), "HandleActivityFinish");
        return "";
    }

    /**
     * After a Yes answer, removes every selected row from the table, then clears the product
     * search box and the quantity field.
     */
    public static String _cmddel_click() throws Exception {
        int answer = Common.Msgbox2(BA.ObjectToCharSequence("Do You Want to Delete the Selected Product?"),
                BA.ObjectToCharSequence("A T T E N T I O N"), "Yes", "", "No", (Bitmap) Common.Null,
                mostCurrent.activityBA);
        if (answer == DialogResponse.POSITIVE) {
            // The first selected row is deleted on each pass; the loop ends when the list is
            // empty.
            while (mostCurrent._selecteditems.getSize() > 0) {
                int row = (int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(0));
                int lastColumn = _numberofcolumns - 1;
                for (int column = 0; column <= lastColumn; column++) {
                    // The cells are reset to the normal colour first because, after the shift,
                    // they show the row below, which is not selected.
                    _getview(row, column).setColor(_cellcolor[column]);
                }
                // _list_delete moves the rows below up one place and drops the last row's labels.
                _list_delete(row, 0);
                int lastSelected = mostCurrent._selecteditems.getSize() - 1;
                // Selected rows after the deleted one move up one index; with [1, 3] selected,
                // deleting row 1 changes the 3 to 2 before row 2 is deleted on the next pass.
                for (int index = 0; index <= lastSelected; index++) {
                    int selectedRow = (int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(index));
                    if (selectedRow > row) {
                        selectedRow--;
                        mostCurrent._selecteditems.Set(index, selectedRow);
                    }
                }
                // The handled entry is removed last, after the loop above has renumbered the rest.
                mostCurrent._selecteditems.RemoveAt(0);
            }
            mostCurrent._srcprodname._et.setText(BA.ObjectToCharSequence(""));
            mostCurrent._etqnty.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Starts the send resumable sub, which validates the input, writes the order and closes the
     * activity on success.
     */
    public static void _cmdsend_click() throws Exception {
        new ResumableSub_cmdSend_Click(null).resume(processBA, null);
    }

    public static void _complete(String result) throws Exception {}

    public static void _jobdone(httpjob job) throws Exception {}

    /**
     * Each call builds a new request manager for the server address and port held by starter.
     */
    public static dbrequestmanager _createrequest() throws Exception {
        dbrequestmanager requestManager = new dbrequestmanager();
        requestManager._initialize(processBA, getObject(),
                "http://" + starter._server_ip + ":" + starter._server_port);
        return requestManager;
    }

    /**
     * Returns a round, white-ringed copy of bmp at size × size pixels; the input is first cropped
     * to a centred square.
     */
    public static B4XViewWrapper.B4XBitmapWrapper _createroundbitmap(B4XViewWrapper.B4XBitmapWrapper bmp, int size)
            throws Exception {
        // A non-square image is cut to its middle square; a 200 × 100 image gives side 100 and a
        // crop starting at x 50, y 0.
        if (bmp.getWidth() != bmp.getHeight()) {
            int side = (int) Common.Min(bmp.getWidth(), bmp.getHeight());
            bmp = bmp.Crop((int) (bmp.getWidth() / 2.0 - side / 2.0),
                    (int) (bmp.getHeight() / 2.0 - side / 2.0), side, side);
        }
        B4XCanvas canvas = new B4XCanvas();
        B4XViewWrapper panel = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // The panel is the drawing surface, and its size sets the canvas target rectangle that the
        // oval and the circle are based on.
        panel.SetLayoutAnimated(0, 0, 0, size, size);
        canvas.Initialize(panel);
        B4XCanvas.B4XPath path = new B4XCanvas.B4XPath();
        path.InitializeOval(canvas.getTargetRect());
        // The clip confines the drawn bitmap to the oval that fills the target rectangle, which is
        // what makes the picture round.
        canvas.ClipPath(path);
        canvas.DrawBitmap(bmp.Resize(size, size, false).getObject(), canvas.getTargetRect());
        canvas.RemoveClip();
        float centerX = canvas.getTargetRect().getCenterX();
        float centerY = canvas.getTargetRect().getCenterY();
        // The ring's radius is half the width less 2dp and its stroke is 5dp wide; with a 200px
        // target and 2px per dp the radius is 96px.
        float radius = (float) (canvas.getTargetRect().getWidth() / 2.0 - Common.DipToCurrent(2));
        canvas.DrawCircle(centerX, centerY, radius, Colors.White, false, Common.DipToCurrent(5));
        canvas.Invalidate();
        // The bitmap is taken before Release, since the canvas and its panel are no longer used
        // after that.
        B4XViewWrapper.B4XBitmapWrapper result = canvas.CreateBitmap();
        canvas.Release();
        return result;
    }

    public static String _date_oncancel() throws Exception {
        return "";
    }

    /**
     * Stores the picked date in both forms used here: the unpadded month/day/year string for the
     * server and the dd.mm.yyyy text shown in the date label.
     */
    public static String _date_ondateset(int year, int monthOfYear, int dayOfMonth) throws Exception {
        Common.LogImpl("26422529",
                "onDateSet(" + Common.SmartStringFormatter("", year) + "," + Common.SmartStringFormatter("", monthOfYear)
                + "," + Common.SmartStringFormatter("", dayOfMonth) + ")", 0);
        // monthOfYear arrives 0-based from the picker, so 1 is added, e.g. 0 becomes month 1.
        _seldateforquerydata = BA.NumberToString(monthOfYear + 1) + "/" + BA.NumberToString(dayOfMonth) + "/"
                + BA.NumberToString(year);
        // DateParse reads the string with the format set here, and DateTime.Date formats the ticks
        // with that same format for the label.
        DateTime.setDateFormat("dd.mm.yyyy");
        long ticks = DateTime.DateParse(BA.NumberToString(dayOfMonth) + "." + BA.NumberToString(monthOfYear + 1) + "."
                + BA.NumberToString(year));
        mostCurrent._lblorderdt.setText(BA.ObjectToCharSequence(DateTime.Date(ticks)));
        return "";
    }

    public static String _date_ondismiss() throws Exception {
        return "";
    }

    /**
     * Fills the order-type spinner and both search lists from SQLite; the work continues in the
     * background after this returns.
     */
    public static void _fill_list() throws Exception {
        new ResumableSub_FILL_LIST(null).resume(processBA, null);
    }

    /**
     * Cell text is read back from the label, so values are always strings; callers parse the
     * quantity themselves.
     */
    public static String _getcell(int row, int col) throws Exception {
        return _getview(row, col).getText();
    }

    /**
     * Returns a wrapper that callers wait on for complete; the result is the customer code, which
     * the sub also stores in _cust_id.
     */
    public static Common.ResumableSubWrapper _getcustid() throws Exception {
        ResumableSub_GetCustID sub = new ResumableSub_GetCustID(null);
        sub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static void _getheirparty() throws Exception {
        new ResumableSub_GetHeirParty(null).resume(processBA, null);
    }

    public static Common.ResumableSubWrapper _getorderid() throws Exception {
        ResumableSub_GetOrderID sub = new ResumableSub_GetOrderID(null);
        sub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static Common.ResumableSubWrapper _getprodid(String prodName) throws Exception {
        ResumableSub_GetProdID sub = new ResumableSub_GetProdID(null, prodName);
        sub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Cells are stored row by row, three per row, so row 2, column 1 is child 3 × 2 + 1 = 7; this
     * holds only while the table panel contains nothing but cells.
     */
    public static LabelWrapper _getview(int row, int col) throws Exception {
        LabelWrapper label = new LabelWrapper();
        label.setObject((TextView) mostCurrent._table.GetView(_numberofcolumns * row + col).getObject());
        return label;
    }

    /**
     * Raised on each activity creation: gives every view field a new wrapper and resets the order
     * and table state, so nothing carries over from an earlier instance.
     */
    public static String _globals() throws Exception {
        mostCurrent._abhelper = new ACActionBar();
        mostCurrent._actionbar = new ACToolbarLightWrapper();
        mostCurrent._dtpdatedialog = new DatePickerDialogWrapper();
        _seldateforquerydata = "";
        mostCurrent._ime = new IME();
        mostCurrent._pcontent = new PanelWrapper();
        mostCurrent._pspnrcontent = new PanelWrapper();
        mostCurrent._srccustname = new searchtextview();
        mostCurrent._srcprodname = new searchtextview();
        mostCurrent._spnordtype = new SpinnerWrapper();
        mostCurrent._lblqnty = new LabelWrapper();
        mostCurrent._lblwght = new LabelWrapper();
        mostCurrent._etqnty = new EditTextWrapper();
        mostCurrent._cmdadd = new ButtonWrapper();
        mostCurrent._cmddel = new ButtonWrapper();
        mostCurrent._cmdsend = new ButtonWrapper();
        mostCurrent._cmdcancel = new ButtonWrapper();
        mostCurrent._etremarks = new EditTextWrapper();
        _cust_id = "";
        _parent_id = 0L;
        _stck_parent_id = 0L;
        _stck_parent_tp = "";
        _order_id = 0L;
        mostCurrent._scvlist = new ScrollViewWrapper();
        mostCurrent._header = new PanelWrapper();
        mostCurrent._table = new PanelWrapper();
        mostCurrent._selecteditems = new List();
        _numberofrows = 0;
        // -1 means no row has yet been highlighted as the single selection.
        _previousrow = -1;
        _numberofvisiblerows = 0;
        // The column count must equal the lengths of all the per-column arrays below and the
        // number of titles and values passed to _setheader and _addrow.
        _numberofcolumns = 3;
        _rowlinewidth = Common.DipToCurrent(1);
        _rowheight = Common.DipToCurrent(30);
        // With 2px per dp the row is 60px tall and the cell 58px, leaving a 2px line.
        _rowheight_1 = _rowheight - _rowlinewidth;
        _linecolor = -16776961;
        _columnwidth = new int[3];
        _columnwidth_1 = new int[3];
        _collinewidth = Common.DipToCurrent(1);
        _selectedrowcolor = Colors.RGB(255, 196, 196);
        _selectedcellcolor = -65536;
        _headercolor = new int[3];
        _headercolor[0] = Colors.RGB(0, 255, 255);
        _headercolor[1] = Colors.RGB(0, 255, 255);
        _headercolor[2] = Colors.RGB(0, 160, 160);
        _headerfontcolor = new int[3];
        _headerfontcolor[0] = -65536;
        _headerfontcolor[1] = -65536;
        _headerfontcolor[2] = -65536;
        _cellcolor = new int[3];
        _cellcolor[0] = Colors.White;
        _cellcolor[1] = Colors.White;
        _cellcolor[2] = Colors.White;
        _fontcolor = new int[3];
        _fontcolor[0] = Colors.Black;
        _fontcolor[1] = Colors.Black;
        _fontcolor[2] = Colors.Black;
        _fontsize = new float[3];
        _fontsize[0] = 12.0F;
        _fontsize[1] = 12.0F;
        _fontsize[2] = 12.0F;
        _alignment = new int[3];
        _alignment[0] = 17;
        _alignment[1] = 17;
        _alignment[2] = 17;
        mostCurrent._lblorderdt = new LabelWrapper();
        mostCurrent._lblfontawesome = new LabelWrapper();
        mostCurrent._nametopropercs = new nametopropercase();
        mostCurrent._dealerlisthierlv = new ListViewWrapper();
        mostCurrent._xui = new B4XViewWrapper.XUI();
        return "";
    }

    /**
     * Finishing can fail; the user is told to leave the screen manually and the exception is kept
     * as the last exception.
     */
    public static String _handleactivityfinish() throws Exception {
        try {
            mostCurrent._activity.Finish();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Unable To Close The Form Automatically. Please Exit Manually"),
                    false);
            Common.LogImpl("27208965", "Crashed In Web Sales Activity Finish Event!", 0);
        }
        return "";
    }

    /**
     * Both wrappers start the insert at once and are awaited for complete by cmdSend; the order id
     * is passed as a string.
     */
    public static Common.ResumableSubWrapper _insorderprodinfo(String orderId, String productId, long productQty,
            String productWght) throws Exception {
        ResumableSub_InsOrderProdInfo sub = new ResumableSub_InsOrderProdInfo(null, orderId, productId, productQty,
                productWght);
        sub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    public static Common.ResumableSubWrapper _insorderstockinfo(String orderId, String productId, long productQty,
            String productWght, String entryType) throws Exception {
        ResumableSub_InsOrderStockInfo sub = new ResumableSub_InsOrderStockInfo(null, orderId, productId, productQty,
                productWght, entryType);
        sub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), sub);
    }

    /**
     * Starts a GET of the server's test path and returns the job straight away; callers wait for
     * jobdone and accept the server only when the body is "Connection successful.".
     */
    public static httpjob _isinternetavailable() throws Exception {
        httpjob job = new httpjob();
        job._initialize(processBA, "", getObject());
        job._download("http://" + starter._server_ip + ":" + starter._server_test);
        return job;
    }

    /**
     * Opens the date picker; the chosen date comes back through the Date event prefix set in
     * _activity_create.
     */
    public static String _lblorderdt_click() throws Exception {
        mostCurrent._dtpdatedialog.show("selDate");
        return "";
    }

    /**
     * Removes one table row by moving text up rather than moving views, so cell indices stay
     * row-major and the last row's labels are the only ones removed.
     */
    public static String _list_delete(int row, int col) throws Exception {
        mostCurrent._ime.HideKeyboard(mostCurrent.activityBA);
        // Shift the contents of all following rows up by one
        int lastMovedRow = _numberofrows - 2;
        for (; row <= lastMovedRow; row++) {
            int lastColumn = _numberofcolumns - 1;
            for (int column = 0; column <= lastColumn; column++) {
                _getview(row, column).setText(BA.ObjectToCharSequence(_getview(row + 1, column).getText()));
                _rowcol position = new _rowcol();
                position.Initialize();
                position.Row = row;
                position.Col = column;
                _getview(row, column).setTag(position);
            }
        }
        // Children are removed from the highest index down so the lower indices stay valid; with 4
        // rows, children 11, 10 and 9 go.
        for (int column = _numberofcolumns - 1; column >= 0; column--) {
            mostCurrent._table.RemoveViewAt((_numberofrows - 1) * _numberofcolumns + column);
        }
        _numberofrows--;
        // With no rows left the table keeps one row's height instead of collapsing to zero.
        if (_numberofrows > 0) {
            mostCurrent._table.setHeight(_numberofrows * _rowheight);
        } else {
            mostCurrent._table.setHeight(_rowheight);
        }
        return "";
    }

    /**
     * Menu clicks arrive with the item title as sender; only "Send" is acted on, and the send sub
     * is queued so it runs after this event returns.
     */
    public static String _menu_click() throws Exception {
        if (Common.Sender(mostCurrent.activityBA).equals("Send")) {
            Common.CallSubDelayed(processBA, "", "cmdSend_Click");
        }
        return "";
    }

    /**
     * Process-wide values reset once per process; the activity reads the customer fields in
     * _activity_create.
     */
    public static String _process_globals() throws Exception {
        _indproduct = new Object();
        _indcustomer = new Object();
        _getcustname = "";
        _getcurrcustid = 0L;
        _getcurrcusttp = "";
        return "";
    }

    /**
     * Builds the activity title from the product names of the selected rows in selection order,
     * e.g. "Codes = A / B"; an empty selection leaves just "Codes = ".
     */
    public static String _selectadd() throws Exception {
        String title = "Codes = ";
        int lastSelected = mostCurrent._selecteditems.getSize() - 1;
        for (int index = 0; index <= lastSelected; index++) {
            if (index == 0) {
                title = title + _getview((int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(index)), 0).getText();
            } else {
                title = title + " / "
                        + _getview((int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(index)), 0).getText();
            }
        }
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(title));
        return "";
    }

    /**
     * Toggles or moves the highlight for row; mode 0 adds to the selection, mode 2 replaces the
     * single selection, and mode 1 only moves the highlight, though _cell_click passes only 0 and
     * 2.
     */
    public static String _selectrow(int row, int col, int mode) throws Exception {
        int selectedIndex = mostCurrent._selecteditems.IndexOf(row);
        // A row that is already selected is deselected; if one row remains selected, the rest of
        // the method works on that remaining row.
        if (selectedIndex > -1) {
            int lastColumn = _numberofcolumns - 1;
            for (int column = 0; column <= lastColumn; column++) {
                _getview(row, column).setColor(_cellcolor[column]);
            }
            mostCurrent._selecteditems.RemoveAt(selectedIndex);
            if (mostCurrent._selecteditems.getSize() == 1) {
                row = (int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(0));
            }
        } else {
            // In mode 2 the list is not changed here; the previous row loses its highlight and the
            // single entry is replaced below.
            if (mode == 0) {
                mostCurrent._selecteditems.Add(row);
            } else if (mode == 2) {
                int lastColumn = _numberofcolumns - 1;
                for (int column = 0; column <= lastColumn; column++) {
                    _getview(_previousrow, column).setColor(_cellcolor[column]);
                }
            }
            int lastColumn = _numberofcolumns - 1;
            for (int column = 0; column <= lastColumn; column++) {
                _getview(row, column).setColor(_selectedrowcolor);
            }
        }
        if (mode == 1) {
            int lastColumn = _numberofcolumns - 1;
            for (int column = 0; column <= lastColumn; column++) {
                _getview(_previousrow, column).setColor(_cellcolor[column]);
                _getview(row, column).setColor(_selectedrowcolor);
            }
        }
        // With exactly one selection, its entry is set to row and its product name and quantity
        // are loaded into the input fields for editing; e.g. with [2] selected, a click on row 4
        // stores [4] and sets _previousrow to 4.
        if (mostCurrent._selecteditems.getSize() != 0 && mostCurrent._selecteditems.getSize() == 1) {
            mostCurrent._selecteditems.Set(0, row);
            mostCurrent._srcprodname._et.setText(BA.ObjectToCharSequence(
                    _getview((int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(0)), 0).getText()));
            mostCurrent._srcprodname._lv.setVisible(false);
            mostCurrent._etqnty.setText(BA.ObjectToCharSequence(
                    _getview((int) BA.ObjectToNumber(mostCurrent._selecteditems.Get(0)), 1).getText()));
            _previousrow = row;
        }
        return "";
    }

    /**
     * Sends one SMS to the server number held by starter as type, text, latitude, longitude and
     * accuracy joined by commas, with the location values read from gpsloctrck.
     */
    public static String _send_msg(String text, String type) throws Exception {
        try {
            String latitude = BA.NumberToString(gpsloctrck._dev_lat_stat);
            String longitude = BA.NumberToString(gpsloctrck._dev_lng_stat);
            // text may itself contain commas, as the callers in cmdSend build it from the customer
            // code and further parts joined by commas.
            Phone.PhoneSms.Send(starter._sms_server_add,
                    type + "," + text + "," + latitude + "," + longitude + ","
                    + BA.NumberToString(gpsloctrck._dev_acc_stat));
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("User Not Given Permission To Send SMS !!!"),
                    BA.ObjectToCharSequence("Permission Not Granted"), mostCurrent.activityBA);
        }
        return "";
    }

    /**
     * Builds the header row once, above the scroll view, with the same column geometry as the data
     * rows; later calls do nothing because the panel is already initialized.
     */
    public static String _setheader(String[] headerTitles) throws Exception {
        if (!mostCurrent._header.IsInitialized()) {
            mostCurrent._header.Initialize(mostCurrent.activityBA, "");
            int lastColumn = _numberofcolumns - 1;
            int xPos = 0;
            for (int column = 0; column <= lastColumn; column++) {
                LabelWrapper headerCell = new LabelWrapper();
                headerCell.Initialize(mostCurrent.activityBA, "header");
                headerCell.setText(BA.ObjectToCharSequence(headerTitles[column]));
                headerCell.setGravity(_alignment[column]);
                headerCell.setTextSize(_fontsize[column]);
                headerCell.setColor(_headercolor[column]);
                headerCell.setTextColor(_headerfontcolor[column]);
                headerCell.setTag(column);
                // Each header cell is tagged with its column number and spaced like the data
                // cells.
                mostCurrent._header.AddView(headerCell.getObject(), xPos, 0, _columnwidth_1[column], _rowheight_1);
                xPos += _columnwidth[column];
            }
            // The header is placed 41dp below the add button's top and as wide as the scroll view,
            // so its columns line up with the table below.
            mostCurrent._pcontent.AddView(mostCurrent._header.getObject(), Common.DipToCurrent(10),
                    mostCurrent._cmdadd.getTop() + Common.DipToCurrent(41), mostCurrent._scvlist.getWidth(), _rowheight);
        }
        return "";
    }

    public static String _srccustname_itemclick(String value) throws Exception {
        return "";
    }

    /**
     * Loads the picked product's weight into the weight label, which _cmdadd copies into the third
     * column; an empty value clears the label.
     */
    public static String _srcprodname_itemclick(String value) throws Exception {
        if (!value.equals("")) {
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            // The query runs inside a transaction that is always ended below, because the catch
            // does not rethrow.
            starter._sqllitedb.BeginTransaction();
            try {
                cursor.setObject(starter._sqllitedb.ExecQuery2("SELECT PROD_WGHT FROM tblProduct WHERE PROD_NAME = ?",
                        new String[]{value}));
                cursor.setPosition(0);
                mostCurrent._lblwght.setText(BA.ObjectToCharSequence(cursor.GetString("PROD_WGHT")));
                cursor.Close();
                starter._sqllitedb.TransactionSuccessful();
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(mostCurrent.activityBA).getMessage()),
                        BA.ObjectToCharSequence("Fill ListView Error"), mostCurrent.activityBA);
            }
            starter._sqllitedb.EndTransaction();
            Common.LogImpl("26815758", "Get Product Weight Completed", 0);
        } else {
            mostCurrent._lblwght.setText(BA.ObjectToCharSequence(""));
        }
        return "";
    }

    /**
     * Draws text, such as a single icon glyph, in white onto a 32dp square bitmap using
     * _lblfontawesome's typeface.
     */
    public static CanvasWrapper.BitmapWrapper _texttobitmap(String text, float textSize) throws Exception {
        CanvasWrapper.BitmapWrapper result = new CanvasWrapper.BitmapWrapper();
        result.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        CanvasWrapper canvas = new CanvasWrapper();
        canvas.Initialize2(result.getObject());
        double textHeight = canvas.MeasureStringHeight(text, mostCurrent._lblfontawesome.getTypeface(), textSize);
        float x = (float) (result.getWidth() / 2.0);
        // x is the centre and the baseline is half the text height below the centre; in a 64px
        // bitmap with 30px text, y = 15 + 32 = 47, which centres the glyph vertically.
        float y = (float) (textHeight / 2.0 + result.getHeight() / 2.0);
        canvas.DrawText(mostCurrent.activityBA, text, x, y, mostCurrent._lblfontawesome.getTypeface(), textSize, Colors.White,
                BA.getEnumFromString(Paint.Align.class, "CENTER"));
        return result;
    }

    /**
     * Sends one insert_order_prod_stock command for a product of an order; entryType picks whose
     * account is charged and in which of the two quantity slots the quantity goes.
     */
    public static class ResumableSub_InsOrderStockInfo extends BA.ResumableSub {
        dbrequestmanager _reqprodordid = null;
        main._dbcommand _cmdprodord = null;
        httpjob _job = null;
        websales parent;
        String _orderid;
        String _product_id;
        long _product_qty;
        String _product_wght;
        String _entry_type;

        public ResumableSub_InsOrderStockInfo(websales parent, String orderId, String productId, long productQty,
                String productWght, String entryType) {
            this.parent = parent;
            _orderid = orderId;
            _product_id = productId;
            _product_qty = productQty;
            _product_wght = productWght;
            _entry_type = entryType;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _reqprodordid = websales._createrequest();
                        _cmdprodord = new main._dbcommand();
                        _cmdprodord.Initialize();
                        _cmdprodord.Name = "insert_order_prod_stock";
                        continue;
                    // "B" entries depend on the customer type; "W", "S" and "D" entries, and any
                    // other type, are keyed on _stck_parent_id with a fixed second parameter each.
                    case 1:
                        state = 22;
                        if (_entry_type.equals("B")) {
                            state = 3;
                            continue;
                        }
                        if (_entry_type.equals("W")) {
                            state = 15;
                            continue;
                        }
                        if (_entry_type.equals("S")) {
                            state = 17;
                            continue;
                        }
                        if (_entry_type.equals("D")) {
                            state = 19;
                            continue;
                        }
                        state = 21;
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    // For "B" entries the customer type from _getcurrcusttp picks the second
                    // parameter, and the quantity goes in the sixth slot with 0 in the seventh.
                    case 4:
                        state = 13;
                        if (websales._getcurrcusttp.equals("R")) {
                            state = 6;
                            continue;
                        }
                        if (websales._getcurrcusttp.equals("W")) {
                            state = 8;
                            continue;
                        }
                        if (websales._getcurrcusttp.equals("S")) {
                            state = 10;
                            continue;
                        }
                        state = 12;
                        continue;
                    case 6:
                        state = 13;
                        _cmdprodord.Parameters = new Object[]{websales._cust_id, 10, _orderid, _product_id,
                                _product_wght, _product_qty, 0};
                        continue;
                    case 8:
                        state = 13;
                        _cmdprodord.Parameters = new Object[]{websales._cust_id, 282, _orderid, _product_id,
                                _product_wght, _product_qty, 0};
                        continue;
                    case 10:
                        state = 13;
                        _cmdprodord.Parameters = new Object[]{websales._cust_id, 9, _orderid, _product_id,
                                _product_wght, _product_qty, 0};
                        continue;
                    case 12:
                        state = 13;
                        _cmdprodord.Parameters = new Object[]{websales._cust_id, 0, _orderid, _product_id,
                                _product_wght, _product_qty, 0};
                        continue;
                    case 13:
                        state = 22;
                        continue;
                    // For parent entries the order is reversed: 0 goes in the sixth slot and the
                    // quantity in the seventh.
                    case 15:
                        state = 22;
                        _cmdprodord.Parameters = new Object[]{websales._stck_parent_id, 282, _orderid, _product_id,
                                _product_wght, 0, _product_qty};
                        continue;
                    case 17:
                        state = 22;
                        _cmdprodord.Parameters = new Object[]{websales._stck_parent_id, 9, _orderid, _product_id,
                                _product_wght, 0, _product_qty};
                        continue;
                    case 19:
                        state = 22;
                        _cmdprodord.Parameters = new Object[]{websales._stck_parent_id, 8, _orderid, _product_id,
                                _product_wght, 0, _product_qty};
                        continue;
                    case 21:
                        state = 22;
                        _cmdprodord.Parameters = new Object[]{websales._stck_parent_id, 0, _orderid, _product_id,
                                _product_wght, 0, _product_qty};
                        continue;
                    // The command goes out with tag "S"; resume continues at state 27, where the
                    // finished job arrives as result[0] and then moves to state 23.
                    case 22:
                        state = 23;
                        _reqprodordid._executecommand(_cmdprodord, "S");
                        Common.WaitFor("jobdone", websales.processBA, this, _job);
                        state = 27;
                        break;
                    case 23:
                        state = 26;
                        // A failed job shows a message but the sub still completes normally, so
                        // cmdSend goes on to the next row.
                        if (!_job._success) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        Common.Msgbox(BA.ObjectToCharSequence("Unable To Enter Product Stock Transaction In Server !!!"),
                                BA.ObjectToCharSequence("Stock Entry Unsuccessfull"), websales.mostCurrent.activityBA);
                        continue;
                    case 26:
                        state = -1;
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 27:
                        state = 23;
                        _job = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Sends one insert_order_prod command with order id, product code, quantity and weight under
     * tag "P", and completes after the jobdone event whatever the result.
     */
    public static class ResumableSub_InsOrderProdInfo extends BA.ResumableSub {
        dbrequestmanager _reqprodordid = null;
        main._dbcommand _cmdprodord = null;
        httpjob _job = null;
        websales parent;
        String _orderid;
        String _product_id;
        long _product_qty;
        String _product_wght;

        public ResumableSub_InsOrderProdInfo(websales parent, String orderId, String productId, long productQty,
                String productWght) {
            this.parent = parent;
            _orderid = orderId;
            _product_id = productId;
            _product_qty = productQty;
            _product_wght = productWght;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    // All setup and the request happen in the first step; state 5 stores the
                    // returned job and hands over to the success check in state 1.
                    case 0:
                        state = 1;
                        _reqprodordid = websales._createrequest();
                        _cmdprodord = new main._dbcommand();
                        _cmdprodord.Initialize();
                        _cmdprodord.Name = "insert_order_prod";
                        _cmdprodord.Parameters = new Object[]{_orderid, _product_id, _product_qty, _product_wght};
                        _reqprodordid._executecommand(_cmdprodord, "P");
                        Common.WaitFor("jobdone", websales.processBA, this, _job);
                        state = 5;
                        break;
                    case 1:
                        state = 4;
                        if (!_job._success) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("Unable To Enter Product Details In Server !!!"),
                                BA.ObjectToCharSequence("Product Entry Unsuccessfull"), websales.mostCurrent.activityBA);
                        continue;
                    case 4:
                        state = -1;
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 5:
                        state = 1;
                        _job = (httpjob) result[0];
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Looks up a product's PROD_CODE in tblProduct by its name and returns it through the complete
     * event; any failure returns "".
     */
    public static class ResumableSub_GetProdID extends BA.ResumableSub {
        SQL.CursorWrapper _cur = null;
        String _prod_id = "";
        websales parent;
        String _prodname;

        public ResumableSub_GetProdID(websales parent, String prodName) {
            this.parent = parent;
            _prodname = prodName;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // The outer try routes exceptions to catchState: inside the query region it is 5,
                // which shows the error, and anywhere else it is 0 and the exception is rethrown.
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _cur = new SQL.CursorWrapper();
                                _prod_id = "";
                                starter._sqllitedb.BeginTransaction();
                                continue;
                            // The state is overwritten straight away, so control goes to 3 with
                            // the error state armed.
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                _cur.setObject(starter._sqllitedb.ExecQuery2(
                                        "SELECT PROD_CODE FROM tblProduct WHERE PROD_NAME = ?", new String[]{_prodname}));
                                _cur.setPosition(0);
                                _prod_id = _cur.GetString("PROD_CODE");
                                _cur.Close();
                                starter._sqllitedb.TransactionSuccessful();
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(websales.mostCurrent.activityBA)
                                        .getMessage()), BA.ObjectToCharSequence("Fill ListView Error"),
                                        websales.mostCurrent.activityBA);
                                continue;
                            // Reached on success and after an error alike, so the transaction
                            // started in state 0 is always ended before the result is returned.
                            case 6:
                                state = -1;
                                catchState = 0;
                                starter._sqllitedb.EndTransaction();
                                Common.ReturnFromResumableSub(this, _prod_id);
                                break;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    websales.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Fetches the last order id for the current user from the server and stores it in
     * websales._order_id; the sub itself completes with null.
     */
    public static class ResumableSub_GetOrderID extends BA.ResumableSub {
        BA.IterableList rowsGroup;
        int rowsCount;
        int rowsIndex;
        dbrequestmanager _reqorderid = null;
        main._dbcommand _cmd = null;
        httpjob _job = null;
        main._dbresult _result = null;
        Object[] _records = null;
        websales parent;

        public ResumableSub_GetOrderID(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            // The query is tagged "C", which the row loop below requires before
                            // taking a value.
                            case 0:
                                state = 1;
                                _reqorderid = websales._createrequest();
                                _cmd = new main._dbcommand();
                                _cmd.Initialize();
                                _cmd.Name = "last_ord_id";
                                _cmd.Parameters = new Object[]{starter._user_id};
                                _reqorderid._executequery(_cmd, 0, "C");
                                Common.WaitFor("jobdone", websales.processBA, this, _job);
                                state = 25;
                                break;
                            case 1:
                                state = 24;
                                if (_job._success) {
                                    state = 3;
                                    continue;
                                }
                                state = 23;
                                continue;
                            case 3:
                                state = 4;
                                _result = starter._reqmanager._handlejob(_job);
                                continue;
                            // Rows are read only when the job carries the name DBRequest; other
                            // jobs skip straight to hiding the progress dialog.
                            case 4:
                                state = 21;
                                if (_job._jobname.equals("DBRequest")) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                _result = starter._reqmanager._handlejob(_job);
                                continue;
                            case 7:
                                state = 20;
                                catchState = 19;
                                state = 9;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 19;
                                continue;
                            case 10:
                                state = 17;
                                rowsGroup = _result.Rows;
                                rowsIndex = 0;
                                rowsCount = rowsGroup.getSize();
                                state = 26;
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 16;
                                // Every row tagged "C" overwrites _order_id, so with several rows
                                // the last one wins.
                                if (_result.Tag.equals("C")) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                websales._order_id = BA.ObjectToLongNumber(
                                        _records[(int) BA.ObjectToNumber(_result.Columns.Get("order_id"))]);
                                continue;
                            case 16:
                                state = 27;
                                continue;
                            case 17:
                                state = 20;
                                continue;
                            // A failure while reading rows is logged and shown in an asynchronous
                            // message box, and the sub still completes.
                            case 19:
                                state = 20;
                                catchState = 0;
                                Common.LogImpl("27405587",
                                        Common.LastException(websales.mostCurrent.activityBA).getMessage(), 0);
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Error Occured When Getting ID !!!\n"
                                        + Common.LastException(websales.mostCurrent.activityBA).getMessage()), BA.ObjectToCharSequence("Error"), websales.processBA);
                                continue;
                            case 20:
                                state = 21;
                                catchState = 0;
                                continue;
                            // Both the success and the failure path hide the progress dialog that
                            // cmdSend opened.
                            case 21:
                                state = 24;
                                Common.ProgressDialogHide();
                                Common.LogImpl("27405592", "Inserted successfully!", 0);
                                continue;
                            case 23:
                                state = 24;
                                Common.ProgressDialogHide();
                                continue;
                            case 24:
                                state = -1;
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 25:
                                state = 1;
                                _job = (httpjob) result[0];
                                continue;
                            // Loop head: rows 0 to rowsCount - 1 are visited one by one, state 27
                            // advancing the index.
                            case 26:
                                state = 17;
                                if (rowsIndex < rowsCount) {
                                    state = 12;
                                    _records = (Object[]) rowsGroup.Get(rowsIndex);
                                }
                                continue;
                            case 27:
                                state = 26;
                                rowsIndex++;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    websales.processBA.setLastException(e);
                }
            }
        }
    }

    // Walks up the user hierarchy one level per call, adding each parent to the list
    public static class ResumableSub_GetHeirParty extends BA.ResumableSub {
        /**
         * _jh is the connectivity test job and _job the hierarchy query job; each is released on
         * its own path.
         */
        BA.IterableList rowsGroup;
        int rowsCount;
        int rowsIndex;
        httpjob _jh = null;
        dbrequestmanager _reqhiermngr = null;
        main._dbcommand _cmd = null;
        httpjob _job = null;
        main._dbresult _result = null;
        Object[] _records = null;
        websales parent;

        public ResumableSub_GetHeirParty(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                continue;
                            // With _parent_id at 0 the walk has reached the top, or had no start,
                            // and the sub ends without any request.
                            case 1:
                                state = 63;
                                if (websales._parent_id != 0L) {
                                    state = 3;
                                }
                                continue;
                            // The server is tested first; a failed test only shows a toast.
                            case 3:
                                state = 4;
                                Common.WaitFor("jobdone", websales.processBA, this, websales._isinternetavailable());
                                state = 64;
                                break;
                            case 4:
                                state = 54;
                                if (_jh._success) {
                                    state = 6;
                                    continue;
                                }
                                state = 53;
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            // A successful job whose body is not "Connection successful." skips
                            // the query and only releases the test job.
                            case 7:
                                state = 51;
                                if (_jh._getstring().equals("Connection successful.")) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _reqhiermngr = websales._createrequest();
                                _cmd = new main._dbcommand();
                                _cmd.Initialize();
                                _cmd.Name = "select_hier_user";
                                _cmd.Parameters = new Object[]{websales._parent_id};
                                _reqhiermngr._executequery(_cmd, 0, "H");
                                // Cleared before waiting, so a reply with no matching rows leaves
                                // 0 and ends the walk.
                                websales._parent_id = 0L;
                                Common.WaitFor("jobdone", websales.processBA, this, _job);
                                state = 65;
                                break;
                            case 10:
                                state = 50;
                                if (_job._success) {
                                    state = 12;
                                }
                                continue;
                            case 12:
                                state = 13;
                                continue;
                            case 13:
                                state = 49;
                                if (_job._jobname.equals("DBRequest")) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _result = _reqhiermngr._handlejob(_job);
                                continue;
                            case 16:
                                state = 48;
                                catchState = 47;
                                state = 18;
                                continue;
                            case 18:
                                state = 19;
                                catchState = 47;
                                continue;
                            // No rows means no parent, and _parent_id stays 0.
                            case 19:
                                state = 45;
                                if (_result.Rows.getSize() == 0) {
                                    state = 21;
                                    continue;
                                }
                                state = 23;
                                continue;
                            case 21:
                                state = 45;
                                websales._parent_id = 0L;
                                continue;
                            case 23:
                                state = 24;
                                continue;
                            case 24:
                                state = 44;
                                rowsGroup = _result.Rows;
                                rowsIndex = 0;
                                rowsCount = rowsGroup.getSize();
                                state = 66;
                                continue;
                            case 26:
                                state = 27;
                                continue;
                            case 27:
                                state = 43;
                                if (_result.Tag.equals("H")) {
                                    state = 29;
                                }
                                continue;
                            // Each returned row overwrites _parent_id, so the next call climbs
                            // from the last row returned.
                            case 29:
                                state = 30;
                                websales._parent_id = BA.ObjectToLongNumber(
                                        _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_id"))]);
                                continue;
                            // The picture comes from the assets W.png, D.png or S.png for those
                            // user types and blankuser.png for any other, and is made round at
                            // 100dp by _createroundbitmap.
                            case 30:
                                state = 39;
                                if (_records[(int) BA.ObjectToNumber(_result.Columns.Get("user_type"))].equals("W")) {
                                    state = 32;
                                    continue;
                                }
                                if (_records[(int) BA.ObjectToNumber(_result.Columns.Get("user_type"))].equals("D")) {
                                    state = 34;
                                    continue;
                                }
                                if (_records[(int) BA.ObjectToNumber(_result.Columns.Get("user_type"))].equals("S")) {
                                    state = 36;
                                    continue;
                                }
                                state = 38;
                                continue;
                            case 32:
                                {
                                    state = 39;
                                    CharSequence userName = BA.ObjectToCharSequence(
                                            _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_name"))]);
                                    websales.mostCurrent._dealerlisthierlv.AddTwoLinesAndBitmap(userName,
                                            BA.ObjectToCharSequence(""),
                                            websales._createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new B4XViewWrapper.B4XBitmapWrapper(),
                                            (Bitmap) Common.LoadBitmap(File.getDirAssets(), "W.png").getObject()),
                                            Common.DipToCurrent(100)).getObject());
                                    continue;
                                }
                            case 34:
                                {
                                    state = 39;
                                    CharSequence userName = BA.ObjectToCharSequence(
                                            _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_name"))]);
                                    websales.mostCurrent._dealerlisthierlv.AddTwoLinesAndBitmap(userName,
                                            BA.ObjectToCharSequence(""),
                                            websales._createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new B4XViewWrapper.B4XBitmapWrapper(),
                                            (Bitmap) Common.LoadBitmap(File.getDirAssets(), "D.png").getObject()),
                                            Common.DipToCurrent(100)).getObject());
                                    continue;
                                }
                            case 36:
                                {
                                    state = 39;
                                    CharSequence userName = BA.ObjectToCharSequence(
                                            _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_name"))]);
                                    websales.mostCurrent._dealerlisthierlv.AddTwoLinesAndBitmap(userName,
                                            BA.ObjectToCharSequence(""),
                                            websales._createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new B4XViewWrapper.B4XBitmapWrapper(),
                                            (Bitmap) Common.LoadBitmap(File.getDirAssets(), "S.png").getObject()),
                                            Common.DipToCurrent(100)).getObject());
                                    continue;
                                }
                            case 38:
                                {
                                    state = 39;
                                    CharSequence userName = BA.ObjectToCharSequence(
                                            _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_name"))]);
                                    websales.mostCurrent._dealerlisthierlv.AddTwoLinesAndBitmap(userName,
                                            BA.ObjectToCharSequence(""),
                                            websales._createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new B4XViewWrapper.B4XBitmapWrapper(),
                                            (Bitmap) Common.LoadBitmap(File.getDirAssets(), "blankuser.png").getObject()),
                                            Common.DipToCurrent(100)).getObject());
                                    continue;
                                }
                            // Only the first parent found in the whole walk fixes _stck_parent_tp,
                            // because it is set only while still empty.
                            case 39:
                                state = 42;
                                if (websales._stck_parent_tp.equals("")) {
                                    state = 41;
                                }
                                continue;
                            case 41:
                                state = 42;
                                websales._stck_parent_tp = BA.ObjectToString(
                                        _records[(int) BA.ObjectToNumber(_result.Columns.Get("user_type"))]);
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 67;
                                continue;
                            case 44:
                                state = 45;
                                continue;
                            case 45:
                                state = 48;
                                continue;
                            // A failure while reading the reply is logged and shown as a toast;
                            // the walk then continues only if _parent_id is non-zero.
                            case 47:
                                state = 48;
                                catchState = 0;
                                Common.LogImpl("26291495",
                                        Common.LastException(websales.mostCurrent.activityBA).getMessage(), 0);
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Error On Getting Parent Party !!!"),
                                        false);
                                continue;
                            case 48:
                                state = 49;
                                catchState = 0;
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            // The query job is released once its rows have been read or skipped.
                            case 50:
                                state = 51;
                                _job._release();
                                continue;
                            case 51:
                                state = 54;
                                continue;
                            case 53:
                                state = 54;
                                Common.ToastMessageShow(BA.ObjectToCharSequence("Internet Not Available !!!"), false);
                                continue;
                            case 54:
                                state = 55;
                                _jh._release();
                                continue;
                            // The test job is released on every path that started it.
                            case 55:
                                state = 62;
                                if (websales._parent_id != 0L) {
                                    state = 57;
                                }
                                // A non-zero _parent_id means a parent was found; the first one
                                // also becomes _stck_parent_id, and a new instance of this sub is
                                // started for the next level up.
                                continue;
                            case 57:
                                state = 58;
                                continue;
                            case 58:
                                state = 61;
                                if (websales._stck_parent_id == 0L) {
                                    state = 60;
                                }
                                continue;
                            case 60:
                                state = 61;
                                websales._stck_parent_id = websales._parent_id;
                                continue;
                            case 61:
                                state = 62;
                                websales._getheirparty();
                                continue;
                            case 62:
                                state = 63;
                                continue;
                            case 63:
                                state = -1;
                                continue;
                            case 64:
                                state = 4;
                                _jh = (httpjob) result[0];
                                continue;
                            case 65:
                                state = 10;
                                _job = (httpjob) result[0];
                                continue;
                            case 66:
                                state = 44;
                                if (rowsIndex < rowsCount) {
                                    state = 26;
                                    _records = (Object[]) rowsGroup.Get(rowsIndex);
                                }
                                continue;
                            case 67:
                                state = 66;
                                rowsIndex++;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    websales.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Looks up the PARTY_SMS_CODE of the customer named in the customer search box, stores it in
     * _cust_id and returns it through the complete event.
     */
    public static class ResumableSub_GetCustID extends BA.ResumableSub {
        SQL.CursorWrapper _cur = null;
        websales parent;

        public ResumableSub_GetCustID(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                break;
                            case 0:
                                state = 1;
                                _cur = new SQL.CursorWrapper();
                                websales._cust_id = "";
                                starter._sqllitedb.BeginTransaction();
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            // The name is matched exactly against PARTY_NAME; any failure leaves
                            // _cust_id as "" and shows a message box.
                            case 3:
                                state = 6;
                                catchState = 5;
                                _cur.setObject(starter._sqllitedb.ExecQuery2(
                                        "SELECT PARTY_SMS_CODE FROM tblCustomer WHERE PARTY_NAME = ?",
                                        new String[]{websales.mostCurrent._srccustname._et.getText()}));
                                _cur.setPosition(0);
                                websales._cust_id = _cur.GetString("PARTY_SMS_CODE");
                                _cur.Close();
                                starter._sqllitedb.TransactionSuccessful();
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(websales.mostCurrent.activityBA)
                                        .getMessage()), BA.ObjectToCharSequence("Fill ListView Error"),
                                        websales.mostCurrent.activityBA);
                                continue;
                            // The transaction is ended on both paths before the code is returned.
                            case 6:
                                state = -1;
                                catchState = 0;
                                starter._sqllitedb.EndTransaction();
                                Common.ReturnFromResumableSub(this, websales._cust_id);
                                break;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    websales.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * The two loops share _i; customerLimit and productLimit are each row count minus 1, so an
     * empty table gives -1 and its loop body never runs.
     */
    public static class ResumableSub_FILL_LIST extends BA.ResumableSub {
        int customerLimit;
        int productLimit;
        int customerStep;
        int productStep;
        List _srchcustomer = null;
        List _srchproduct = null;
        SQL.CursorWrapper _cur = null;
        int _i = 0;
        websales parent;

        public ResumableSub_FILL_LIST(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                break;
                            // The two order types are added here, so the spinner holds ORDER and
                            // DELIVERY, which cmdSend compares against.
                            case 0:
                                state = 1;
                                websales.mostCurrent._spnordtype.Add("ORDER");
                                websales.mostCurrent._spnordtype.Add("DELIVERY");
                                websales.mostCurrent._spnordtype.setSelectedIndex(0);
                                _srchcustomer = new List();
                                _srchproduct = new List();
                                _cur = new SQL.CursorWrapper();
                                _srchcustomer.Initialize();
                                _srchproduct.Initialize();
                                starter._sqllitedb.BeginTransaction();
                                continue;
                            case 1:
                                state = 26;
                                catchState = 25;
                                state = 3;
                                continue;
                            // Customer names are read in PARTY_NAME order so the search list comes
                            // out sorted.
                            case 3:
                                state = 4;
                                catchState = 25;
                                _cur.setObject(starter._sqllitedb.ExecQuery(
                                        "SELECT PARTY_SMS_CODE, PARTY_NAME FROM tblCustomer ORDER BY PARTY_NAME"));
                                continue;
                            case 4:
                                state = 13;
                                customerStep = 1;
                                customerLimit = _cur.getRowCount() - 1;
                                _i = 0;
                                state = 27;
                                continue;
                            case 6:
                                state = 7;
                                _cur.setPosition(_i);
                                continue;
                            case 7:
                                state = 12;
                                // Yield to the UI every 50 rows
                                if (_i % 50 == 0) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 12;
                                Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                                state = 29;
                                break;
                            case 12:
                                state = 28;
                                _srchcustomer.Add(_cur.GetString("PARTY_NAME"));
                                continue;
                            // The customer list is handed to the search view, and the returned
                            // index is stored and set back on the same view.
                            case 13:
                                state = 14;
                                websales._indcustomer = websales.mostCurrent._srccustname._setitems(_srchcustomer);
                                websales.mostCurrent._srccustname._setindex(websales._indcustomer);
                                _cur.Close();
                                _cur.setObject(starter._sqllitedb.ExecQuery(
                                        "SELECT PROD_CODE, PROD_NAME FROM tblProduct ORDER BY PROD_NAME"));
                                continue;
                            // The same cursor is reused for products, so the customer cursor is
                            // closed above before the product query.
                            case 14:
                                state = 23;
                                productStep = 1;
                                productLimit = _cur.getRowCount() - 1;
                                _i = 0;
                                state = 30;
                                continue;
                            case 16:
                                state = 17;
                                _cur.setPosition(_i);
                                continue;
                            case 17:
                                state = 22;
                                if (_i % 50 == 0) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 22;
                                Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                                state = 32;
                                break;
                            case 22:
                                state = 31;
                                _srchproduct.Add(_cur.GetString("PROD_NAME"));
                                continue;
                            // The commit happens only after both lists are filled; an exception in
                            // either loop skips it.
                            case 23:
                                state = 26;
                                websales._indproduct = websales.mostCurrent._srcprodname._setitems(_srchproduct);
                                websales.mostCurrent._srcprodname._setindex(websales._indproduct);
                                _cur.Close();
                                starter._sqllitedb.TransactionSuccessful();
                                continue;
                            // Errors are shown in a message box titled "Fill ListView Error", and
                            // the transaction is still ended in state 26.
                            case 25:
                                state = 26;
                                catchState = 0;
                                Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(websales.mostCurrent.activityBA)
                                        .getMessage()), BA.ObjectToCharSequence("Fill ListView Error"),
                                        websales.mostCurrent.activityBA);
                                continue;
                            case 26:
                                state = -1;
                                catchState = 0;
                                starter._sqllitedb.EndTransaction();
                                Common.LogImpl("26684707", "Fill List Completed", 0);
                                continue;
                            // Loop head of the generated For loop: with step 1 the body runs while
                            // _i <= limit, e.g. 120 customers give limit 119.
                            case 27:
                                state = 13;
                                if (customerStep > 0 && _i <= customerLimit || customerStep < 0 && _i >= customerLimit) {
                                    state = 6;
                                }
                                continue;
                            case 28:
                                state = 27;
                                _i = _i + 0 + customerStep;
                                continue;
                            case 29:
                                state = 12;
                                continue;
                            case 30:
                                state = 23;
                                if (productStep > 0 && _i <= productLimit || productStep < 0 && _i >= productLimit) {
                                    state = 16;
                                }
                                continue;
                            case 31:
                                state = 30;
                                _i = _i + 0 + productStep;
                                continue;
                            case 32:
                                state = 22;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    websales.processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Validates the form, writes the order to the server and sends the SMS; a visit with only
     * remarks skips the server and sends just the SMS.
     */
    public static class ResumableSub_cmdSend_Click extends BA.ResumableSub {
        int insertLimit;
        int summaryLimit;
        int insertStep;
        int summaryStep;
        String _txtprodnm = "";
        String _txtwght = "";
        String _txtmsg = "";
        long _txtprodqty = 0L;
        int _j = 0;
        String _customer_id = "";
        httpjob _jh = null;
        dbrequestmanager _reqordermngr = null;
        main._dbcommand _cmd = null;
        httpjob _job = null;
        String _prod_id = "";
        websales parent;

        public ResumableSub_cmdSend_Click(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        continue;
                    // An empty customer box stops the sub with a message; no request is made.
                    case 1:
                        state = 4;
                        if (websales.mostCurrent._srccustname._et.getText().equals("")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("You Didn't Give Any Customer To Proceed !!!"),
                                BA.ObjectToCharSequence("No Customer Found"), websales.mostCurrent.activityBA);
                        break;
                    case 4:
                        state = 5;
                        _txtprodnm = "";
                        _txtwght = "";
                        _txtmsg = "";
                        _txtprodqty = 0L;
                        _j = 0;
                        continue;
                    // First pass over the table builds a text summary with one line per row, used
                    // only to tell whether any products were entered.
                    case 5:
                        state = 8;
                        summaryStep = 1;
                        summaryLimit = websales._numberofrows - 1;
                        _j = 0;
                        state = 50;
                        continue;
                    case 7:
                        state = 51;
                        _txtprodnm = "";
                        _txtwght = "";
                        _txtprodqty = 0L;
                        _txtprodnm = websales._getcell(_j, 0);
                        // The quantity text is parsed as a double and truncated, so "2.5" becomes
                        // 2 both in the summary and in the inserts.
                        _txtprodqty = (long) Double.parseDouble(websales._getcell(_j, 1));
                        _txtwght = websales._getcell(_j, 2);
                        _txtmsg = _txtmsg + _txtprodnm + " " + BA.NumberToString(_txtprodqty) + " " + _txtwght + "\n";
                        continue;
                    // The sub stops only when there are no product rows and the remarks are blank;
                    // remarks alone are enough to go on.
                    case 8:
                        state = 11;
                        if (_txtmsg.equals("")) {
                            if (websales.mostCurrent._etremarks.getText().trim().equals("")) {
                                state = 10;
                            }
                        }
                        continue;
                    case 10:
                        state = 11;
                        Common.Msgbox(BA.ObjectToCharSequence("You Didn't Give Any Product To Proceed Or Remarks To Send SMS !!!"),
                                BA.ObjectToCharSequence("No Product Or SMS Found"), websales.mostCurrent.activityBA);
                        break;
                    // GetCustID runs before either path, and the server commands and the SMS read
                    // the code from _cust_id, which that sub sets.
                    case 11:
                        state = 12;
                        Common.WaitFor("complete", websales.processBA, this, websales._getcustid());
                        state = 52;
                        break;
                    // Product rows take the server path; with none, state 48 sends the remarks as
                    // an SMS.
                    case 12:
                        state = 49;
                        if (!_txtmsg.equals("")) {
                            state = 14;
                            continue;
                        }
                        state = 48;
                        continue;
                    // Sleep(0) lets the progress dialog appear before the connectivity test
                    // starts.
                    case 14:
                        state = 15;
                        Common.ProgressDialogShow(websales.mostCurrent.activityBA,
                                BA.ObjectToCharSequence("Please Wait While Updating Sales Information ..."));
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 54;
                        break;
                    case 15:
                        state = 46;
                        if (_jh._success) {
                            state = 17;
                            continue;
                        }
                        state = 45;
                        continue;
                    case 17:
                        state = 18;
                        continue;
                    // The test job must succeed and return exactly "Connection successful." before
                    // the order master is written.
                    case 18:
                        state = 43;
                        if (_jh._getstring().equals("Connection successful.")) {
                            state = 20;
                            continue;
                        }
                        state = 42;
                        continue;
                    case 20:
                        state = 21;
                        _reqordermngr = websales._createrequest();
                        _cmd = new main._dbcommand();
                        _cmd.Initialize();
                        _cmd.Name = "insert_order_mstr_comp";
                        continue;
                    // The spinner text selects "O" for ORDER or "D" for DELIVERY as the order type
                    // parameter.
                    case 21:
                        state = 26;
                        if (websales.mostCurrent._spnordtype.getSelectedItem().equals("ORDER")) {
                            state = 23;
                            continue;
                        }
                        if (websales.mostCurrent._spnordtype.getSelectedItem().equals("DELIVERY")) {
                            state = 25;
                        }
                        continue;
                    case 23:
                        state = 26;
                        _cmd.Parameters = new Object[]{starter._company_id, websales._cust_id, "O",
                                websales._seldateforquerydata, starter._user_id, gpsloctrck._dev_lat_stat,
                                gpsloctrck._dev_lng_stat};
                        continue;
                    case 25:
                        state = 26;
                        _cmd.Parameters = new Object[]{starter._company_id, websales._cust_id, "D",
                                websales._seldateforquerydata, starter._user_id, gpsloctrck._dev_lat_stat,
                                gpsloctrck._dev_lng_stat};
                        continue;
                    // The order master is sent with tag "S"; its job arrives at state 56 as
                    // result[0] and is then checked in state 27.
                    case 26:
                        state = 27;
                        _reqordermngr._executecommand(_cmd, "S");
                        Common.WaitFor("jobdone", websales.processBA, this, _job);
                        state = 56;
                        break;
                    case 27:
                        state = 40;
                        if (_job._success) {
                            state = 29;
                            continue;
                        }
                        state = 39;
                        continue;
                    // After the master is stored, GetOrderID fetches the new order id into
                    // _order_id before any product line is written.
                    case 29:
                        state = 30;
                        Common.WaitFor("complete", websales.processBA, this, websales._getorderid());
                        state = 57;
                        break;
                    // Second pass over the table: one product line and one "B" stock entry per
                    // row, and a parent stock entry as well when a first parent type was found.
                    case 30:
                        state = 37;
                        insertStep = 1;
                        insertLimit = websales._numberofrows - 1;
                        _j = 0;
                        state = 59;
                        continue;
                    // The product code is looked up by the name shown in the cell; the code comes
                    // back as result[0] at state 61.
                    case 32:
                        state = 33;
                        _txtprodnm = "";
                        _txtwght = "";
                        _txtprodqty = 0L;
                        _txtprodnm = websales._getcell(_j, 0);
                        _txtprodqty = (long) Double.parseDouble(websales._getcell(_j, 1));
                        _txtwght = websales._getcell(_j, 2);
                        Common.WaitFor("complete", websales.processBA, this, websales._getprodid(_txtprodnm));
                        state = 61;
                        break;
                    case 33:
                        state = 36;
                        if (!websales._stck_parent_tp.equals("")) {
                            state = 35;
                        }
                        continue;
                    // The parent stock entry uses _stck_parent_tp as its entry type, which
                    // InsOrderStockInfo maps to the parent's account.
                    case 35:
                        state = 36;
                        Common.WaitFor("complete", websales.processBA, this,
                                websales._insorderstockinfo(BA.NumberToString(websales._order_id), _prod_id,
                                _txtprodqty, _txtwght, websales._stck_parent_tp));
                        state = 67;
                        break;
                    case 36:
                        state = 60;
                        continue;
                    // After all rows, a line of the form customer code, then order type, order id
                    // and remarks joined by " - ", is sent by SMS, a confirmation with the id is
                    // shown, and the activity is queued to finish.
                    case 37:
                        {
                            state = 40;
                            Common.ProgressDialogHide();
                            Common.LogImpl("27077958", "Inserted successfully!", 0);
                            String orderType = websales.mostCurrent._spnordtype.getSelectedItem();
                            String orderId = BA.NumberToString(websales._order_id);
                            websales._send_msg(websales._cust_id + "," + orderType + " - " + orderId + " - "
                                    + websales.mostCurrent._etremarks.getText().trim(), "SLS");
                            CharSequence message = BA.ObjectToCharSequence(
                                    websales.mostCurrent._spnordtype.getSelectedItem()
                                    + " Data Updated Successfully.\nThank You For Completing "
                                    + websales.mostCurrent._spnordtype.getSelectedItem()
                                    + ".\nYour " + websales.mostCurrent._spnordtype.getSelectedItem() + " ID - "
                                    + BA.NumberToString(websales._order_id));
                            Common.Msgbox(message,
                                    BA.ObjectToCharSequence(websales.mostCurrent._spnordtype.getSelectedItem()
                                    + " Update Successfull"), websales.mostCurrent.activityBA);
                            Common.CallSubDelayed(websales.processBA, websales.getObject(), "HandleActivityFinish");
                            continue;
                        }
                    // States 39, 42 and 45 are the failure paths for a failed master insert, a
                    // wrong test reply and a failed test; each hides the progress dialog.
                    case 39:
                        state = 40;
                        Common.ProgressDialogHide();
                        continue;
                    case 40:
                        state = 43;
                        _job._release();
                        continue;
                    case 42:
                        state = 43;
                        Common.ProgressDialogHide();
                        Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),
                                BA.ObjectToCharSequence("Invalid Response"), websales.mostCurrent.activityBA);
                        continue;
                    case 43:
                        state = 46;
                        continue;
                    case 45:
                        state = 46;
                        Common.ProgressDialogHide();
                        Common.Msgbox(BA.ObjectToCharSequence("Internet Not Available !!!"),
                                BA.ObjectToCharSequence("No Internet"), websales.mostCurrent.activityBA);
                        continue;
                    case 46:
                        state = 49;
                        _jh._release();
                        continue;
                    // Remarks-only visit: the SMS carries the customer code and the trimmed
                    // remarks, and the activity is queued to close.
                    case 48:
                        state = 49;
                        websales._send_msg(websales._cust_id + "," + websales.mostCurrent._etremarks.getText().trim(),
                                "SLS");
                        Common.Msgbox(BA.ObjectToCharSequence("Visit Status Updated Successfully.\nThank You."),
                                BA.ObjectToCharSequence("Status Update Successfull"),
                                websales.mostCurrent.activityBA);
                        Common.CallSubDelayed(websales.processBA, websales.getObject(), "HandleActivityFinish");
                        continue;
                    case 49:
                        state = -1;
                        continue;
                    case 50:
                        state = 8;
                        if (summaryStep > 0 && _j <= summaryLimit || summaryStep < 0 && _j >= summaryLimit) {
                            state = 7;
                        }
                        continue;
                    case 51:
                        state = 50;
                        _j = _j + 0 + summaryStep;
                        continue;
                    // The value returned by GetCustID is kept here, while the server commands and
                    // the SMS read _cust_id.
                    case 52:
                        state = 12;
                        _customer_id = (String) result[0];
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 53;
                        break;
                    case 53:
                        state = 12;
                        continue;
                    case 54:
                        state = 15;
                        Common.WaitFor("jobdone", websales.processBA, this, websales._isinternetavailable());
                        state = 55;
                        break;
                    case 55:
                        state = 15;
                        _jh = (httpjob) result[0];
                        continue;
                    case 56:
                        state = 27;
                        _job = (httpjob) result[0];
                        continue;
                    case 57:
                        state = 30;
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 58;
                        break;
                    case 58:
                        state = 30;
                        continue;
                    case 59:
                        state = 37;
                        if (insertStep > 0 && _j <= insertLimit || insertStep < 0 && _j >= insertLimit) {
                            state = 32;
                        }
                        continue;
                    // The row index advances by insertStep, which is 1, and control goes back to
                    // the loop head.
                    case 60:
                        state = 59;
                        _j = _j + 0 + insertStep;
                        continue;
                    case 61:
                        state = 33;
                        _prod_id = (String) result[0];
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 62;
                        break;
                    // Each awaited insert is followed by Sleep(0), letting other queued messages
                    // run between requests.
                    case 62:
                        state = 33;
                        Common.WaitFor("complete", websales.processBA, this,
                                websales._insorderprodinfo(BA.NumberToString(websales._order_id), _prod_id,
                                _txtprodqty, _txtwght));
                        state = 63;
                        break;
                    case 63:
                        state = 33;
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 64;
                        break;
                    // The "B" stock entry is written for every row, after its product line.
                    case 64:
                        state = 33;
                        Common.WaitFor("complete", websales.processBA, this,
                                websales._insorderstockinfo(BA.NumberToString(websales._order_id), _prod_id,
                                _txtprodqty, _txtwght, "B"));
                        state = 65;
                        break;
                    case 65:
                        state = 33;
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 66;
                        break;
                    case 66:
                        state = 33;
                        continue;
                    case 67:
                        state = 36;
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 68;
                        break;
                    case 68:
                        state = 36;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Adds the product, quantity and weight from the input fields as a new table row, scrolls to
     * it and clears the inputs.
     */
    public static class ResumableSub_cmdAdd_Click extends BA.ResumableSub {
        String[] _row = null;
        int _hh = 0;
        websales parent;

        public ResumableSub_cmdAdd_Click(websales parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        state = 1;
                        _row = new String[websales._numberofcolumns];
                        Arrays.fill(_row, "");
                        _hh = 0;
                        continue;
                    // A blank product box or a quantity that IsNumber rejects stops the sub with a
                    // message; otherwise control goes on to state 4.
                    case 1:
                        state = 4;
                        if (!websales.mostCurrent._srcprodname._et.getText().equals("")) {
                            if (Common.IsNumber(websales.mostCurrent._etqnty.getText())) {
                                continue;
                            }
                        }
                        state = 3;
                        continue;
                    case 3:
                        state = 4;
                        Common.Msgbox(BA.ObjectToCharSequence("There Are Missing Data Found. Please Fill All Text Box !!!"),
                                BA.ObjectToCharSequence("Attention"), websales.mostCurrent.activityBA);
                        break;
                    // Sleep(0) after adding the row lets queued UI work run before the scroll
                    // offset is computed from the new row count.
                    case 4:
                        state = 5;
                        _row[0] = websales.mostCurrent._srcprodname._et.getText();
                        _row[1] = websales.mostCurrent._etqnty.getText();
                        _row[2] = websales.mostCurrent._lblwght.getText();
                        websales._addrow(_row);
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 9;
                        break;
                    // A negative offset, which happens while all rows fit in the visible area, is
                    // clamped to 0.
                    case 5:
                        state = 8;
                        if (_hh < 0) {
                            state = 7;
                        }
                        continue;
                    case 7:
                        state = 8;
                        _hh = 0;
                        continue;
                    // Scrolls, hides the keyboard and clears the product and quantity inputs so
                    // the next line can be typed.
                    case 8:
                        state = -1;
                        websales.mostCurrent._scvlist.setScrollPosition(_hh);
                        websales.mostCurrent._ime.HideKeyboard(websales.mostCurrent.activityBA);
                        websales.mostCurrent._srcprodname._et.setText(BA.ObjectToCharSequence(""));
                        websales.mostCurrent._etqnty.setText(BA.ObjectToCharSequence(""));
                        Common.Sleep(websales.mostCurrent.activityBA, this, 0);
                        state = 10;
                        break;
                    // With 5 rows, 3 visible rows and 30dp rows the offset is (5 - 3 + 1) × 30 =
                    // 90dp; with 1 row it is -30dp, clamped to 0 in state 7.
                    case 9:
                        {
                            state = 5;
                            // Scroll so that the newly added row is visible
                            int hiddenRows = websales._numberofrows - websales._numberofvisiblerows + 1;
                            _hh = hiddenRows * websales._rowheight;
                            continue;
                        }
                    case 10:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Tag type for table cells; _addrow and _list_delete keep Row and Col equal to the cell's
     * place in the table.
     */
    public static class _rowcol {
        public int Col;
        public boolean IsInitialized;
        public int Row;

        public void Initialize() {
            IsInitialized = true;
            Row = 0;
            Col = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Raises activity_resume on a later message, holding the activity weakly so a queued message
     * does not keep it alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            websales current = websales.mostCurrent;
            // The resume is raised only if the activity that queued it is still the current one;
            // an instance replaced or paused in between is skipped.
            if (current != null && current == activity.get()) {
                websales.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (websales) Resume **");
                if (current == websales.mostCurrent) {
                    websales.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Holds a key code so that the Back key can be handled on a later message, and runs
     * activity_keypress directly for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Returns true, key consumed, when the sub returns true or nothing; an explicit false
         * finishes the activity for Back and lets other keys go to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean eventResult = (Boolean) websales.processBA.raiseEvent2(websales.this._activity, false,
                    "activity_keypress", false, keyCode);
            if (eventResult != null && !eventResult) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    websales.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu item click into the event eventName_click with the item's title as sender, and
     * always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            websales.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the activity's layout has a width, then fixes the layout's size and
     * runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the flag is set or no instance is current, so a replaced or
            // paused activity is not set up.
            if (!websales.afterFirstLayout && websales.mostCurrent != null) {
                if (websales.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // The measured size is written back into the layout params so the layout keeps
                    // that size from now on.
                    websales.mostCurrent.layout.getLayoutParams().height = websales.mostCurrent.layout.getHeight();
                    websales.mostCurrent.layout.getLayoutParams().width = websales.mostCurrent.layout.getWidth();
                    websales.afterFirstLayout = true;
                    websales.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
