/*
 * Shows the details of one task, the one whose id is in main's _task_sel_id, and lets the user
 * mark it complete. Android lifecycle callbacks are passed on to BA events: onCreate installs a
 * layout and polls through WaitForLayout until it has a size, then afterFirstLayout raises globals
 * and activity_create, which positions the views and calls _fill_list to read the task row from
 * the local SQLite database. The complete button runs a resumable sub that checks the server with
 * a test download, sends an update_task command, marks the row complete locally through
 * _updatelocaldb, then asks main to refill its list and finishes. The static subs reach the views
 * only through mostCurrent, so that field must name the live instance.
 */
package com.zaldetra.coreBMCApp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class task extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; static subs and posted runnables
	 * compare against it to ignore an instance that was paused or replaced.
	 */
	public static task mostCurrent;
	/**
	 * Stored in onPause when the activity is not finishing, so the next onCreate can finish that
	 * leftover instance; cleared in onDestroy.
	 */
	public static WeakReference<Activity> previousOne;
    /**
     * True until the first activity_create of the process has been raised; it is passed as that
     * event's first-time flag.
     */
    static boolean isFirst = true;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Process-wide BA created by the first onCreate and reused by every later instance; events and
     * hooks go through it.
     */
    public static BA processBA;
    ActivityWrapper _activity;
    @SuppressWarnings("rawtypes")
    ArrayList<B4AMenuItem> menuItems;
     BALayout layout;
    /**
     * Reset in each onCreate and set by WaitForLayout, so afterFirstLayout runs once per creation
     * even if more than one poll was scheduled.
     */
    static boolean afterFirstLayout;
    /**
     * Stays null until afterFirstLayout; onResume relies on that null to skip the resume message
     * while creation is still waiting for layout.
     */
    BA activityBA;
    
private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in the process builds processBA and sets the device scale; later
        // creations instead finish the instance that paused without finishing.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.task");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (task).");
                previous.finish();
            }
        }
        // Held paused until afterFirstLayout raises resume, so events are not delivered to a
        // half-built activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old activity reference until the new activityBA exists.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout poll is scheduled here, 5 ms out, only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    private void afterFirstLayout() {
        // A newer onCreate may have replaced this instance while the poll waited; only mostCurrent
        // goes on to raise create.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.task");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter is reset before the layout is loaded into this activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode SHELL is raised only on the first create, then CREATE hands the process
        // and activity objects to the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.task", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, through main by reflection, then activity globals, which
        // create the wrapper fields that activity_create binds to views.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (task) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // isFirst is true only for the first create in the process.
        isFirst = false;
        // the activity may have been replaced while the create event ran
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (task) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated by reflection, so items added during
        // create are shown; a reflection failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
/**
 * View and helper wrappers, created fresh per instance by _globals and bound to views by
 * LoadLayout; static subs reach them through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public anywheresoftware.b4a.objects.PanelWrapper _pcontent = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsubject = null;
public de.amberhome.objects.appcompat.ACEditTextWrapper _txttaskdesc = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblassdt = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldeadline = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltaskstat = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcomplete = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblline1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblline2 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblline3 = null;
public com.zaldetra.coreBMCApp.nametopropercase _nametopropercs = null;
public httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.zaldetra.coreBMCApp.main _main = null;
public com.zaldetra.coreBMCApp.gpsloctrck _gpsloctrck = null;
public com.zaldetra.coreBMCApp.starter _starter = null;
public com.zaldetra.coreBMCApp.suppmod _suppmod = null;
public com.zaldetra.coreBMCApp.websales _websales = null;
public com.zaldetra.coreBMCApp.firebasemessaging _firebasemessaging = null;
public com.zaldetra.coreBMCApp.feedback _feedback = null;
public com.zaldetra.coreBMCApp.survey _survey = null;
public com.zaldetra.coreBMCApp.dbutils _dbutils = null;
public com.zaldetra.coreBMCApp.webviewac _webviewac = null;
public com.zaldetra.coreBMCApp.statemanager _statemanager = null;

/**
 * Calls main's initializeProcessGlobals by reflection, using the package name; any failure is
 * rethrown unchecked, which stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * The toolbar navigation click closes the screen, just as Cancel does.
 */
public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("29175041","Yes, this one works here",0);
return "";
}
/**
 * Loads tasklayout, then lays out the views by hand. The description starts 5dip from the left and
 * spans 98% of the width; screens whose approximate size is above 6 get larger text and a 500dip
 * box, and all others get 300dip.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("tasklayout",mostCurrent.activityBA);
mostCurrent._txttaskdesc.setLeft(Common.DipToCurrent((int) (5)));
mostCurrent._txttaskdesc.setWidth(Common.PerXToCurrent((float) (98),mostCurrent.activityBA));
// larger text and description box on tablets
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()>6) { 
mostCurrent._lblsubject.setTextSize((float) (18));
mostCurrent._txttaskdesc.setHeight(Common.DipToCurrent((int) (500)));
mostCurrent._txttaskdesc.setTextSize((float) (16));
 }else {
mostCurrent._lblsubject.setTextSize((float) (16));
mostCurrent._txttaskdesc.setHeight(Common.DipToCurrent((int) (300)));
mostCurrent._txttaskdesc.setTextSize((float) (14));
 };
// Rows stack from the top: each label sits just below the subject and description, its divider
// line sits below the label, and the next row starts 5dip below that line. On a small screen
// label1's top is the subject height plus 300dip plus 5dip.
mostCurrent._label1.setTop((int) (mostCurrent._lblsubject.getHeight()+mostCurrent._txttaskdesc.getHeight()+Common.DipToCurrent((int) (5))));
mostCurrent._lblassdt.setTop((int) (mostCurrent._lblsubject.getHeight()+mostCurrent._txttaskdesc.getHeight()+Common.DipToCurrent((int) (5))));
mostCurrent._lblline1.setTop((int) (mostCurrent._label1.getTop()+mostCurrent._label1.getHeight()));
mostCurrent._label2.setTop((int) (mostCurrent._lblline1.getTop()+Common.DipToCurrent((int) (5))));
mostCurrent._lbldeadline.setTop((int) (mostCurrent._lblline1.getTop()+Common.DipToCurrent((int) (5))));
mostCurrent._lblline2.setTop((int) (mostCurrent._label2.getTop()+mostCurrent._label2.getHeight()));
mostCurrent._label3.setTop((int) (mostCurrent._lblline2.getTop()+Common.DipToCurrent((int) (5))));
mostCurrent._lbltaskstat.setTop((int) (mostCurrent._lblline2.getTop()+Common.DipToCurrent((int) (5))));
mostCurrent._lblline3.setTop((int) (mostCurrent._label3.getTop()+mostCurrent._label3.getHeight()));
// Both buttons sit 15dip below the last divider and are each 48% wide. On a 400 px screen each is
// 192 px; cancel starts at 5dip and complete at 192 px plus 10dip.
mostCurrent._cmdcancel.setTop((int) (mostCurrent._lblline3.getTop()+Common.DipToCurrent((int) (15))));
mostCurrent._cmdcomplete.setTop((int) (mostCurrent._lblline3.getTop()+Common.DipToCurrent((int) (15))));
mostCurrent._cmdcancel.setWidth(Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
mostCurrent._cmdcomplete.setWidth(Common.PerXToCurrent((float) (48),mostCurrent.activityBA));
mostCurrent._suppmod._bs_buttondanger(mostCurrent.activityBA,mostCurrent._cmdcancel);
mostCurrent._suppmod._bs_buttondanger(mostCurrent.activityBA,mostCurrent._cmdcomplete);
mostCurrent._cmdcancel.setLeft(Common.DipToCurrent((int) (5)));
mostCurrent._cmdcomplete.setLeft((int) (mostCurrent._cmdcancel.getWidth()+Common.DipToCurrent((int) (10))));
mostCurrent._actionbar.setElevation(Common.DipToCurrent((int) (4)));
mostCurrent._actionbar.InitMenuListener();
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(true);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Task Details"));
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence(""));
mostCurrent._pcontent.setColor(Common.Colors.RGB((int) (17),(int) (22),(int) (152)));
// The name helper and string builder are initialized before _fill_list, which uses the name helper
// for the subject.
mostCurrent._nametopropercs._initialize(processBA);
mostCurrent._sb.Initialize();
_fill_list();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _cmdcancel_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Starts the sub at state 0; it returns at its first Sleep, so the click handler comes back at
 * once while the work goes on later.
 */
public static void  _cmdcomplete_click() throws Exception{
ResumableSub_cmdComplete_Click rsub = new ResumableSub_cmdComplete_Click(null);
rsub.resume(processBA, null);
}
// Resumable sub: each case is one step; Sleep and WaitFor return and the sub resumes later at the state set before them.
public static class ResumableSub_cmdComplete_Click extends BA.ResumableSub {
public ResumableSub_cmdComplete_Click(com.zaldetra.coreBMCApp.task parent) {
this.parent = parent;
}
/**
 * Locals live in fields because resume returns between steps and must find them again when it
 * resumes.
 */
com.zaldetra.coreBMCApp.task parent;
httpjob _j = null;
com.zaldetra.coreBMCApp.dbrequestmanager _reqtaskcompmngr = null;
com.zaldetra.coreBMCApp.main._dbcommand _cmd = null;
httpjob _job = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Sleep(0) yields once, so the progress dialog is drawn before the reachability check starts.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please Wait While Updating Task Status ..."));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 1;
// _isinternetavailable starts a download, and WaitFor resumes at step 20 when jobdone fires;
// result[0] holds the finished job.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _isinternetavailable());
this.state = 20;
return;
case 20:
this.state = 1;
_j = (httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
// There are three outcomes: the server cannot be reached (17), the body is not exactly "Connection
// successful." (14), or it matches (6).
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 15;
if ((_j._getstring()).equals("Connection successful.")) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
// A new request manager aimed at starter's server runs update_task with the selected id and tag
// "C"; the next jobdone resumes at 21 with the job in result[0].
_reqtaskcompmngr = parent._createrequest();
_cmd = new com.zaldetra.coreBMCApp.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "update_task";
_cmd.Parameters = new Object[]{(Object)(parent.mostCurrent._main._task_sel_id)};
_reqtaskcompmngr._executecommand(_cmd,"C");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 21;
return;
case 21:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 12;
// On server success the local row is updated (9), otherwise only the dialog is hidden (11); both
// paths then join at 12.
if (_job._success) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
// Waits for the complete event from the wrapper that _updatelocaldb returns; its value, 1 or 0,
// lands in _result.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _updatelocaldb());
this.state = 22;
return;
case 22:
this.state = 12;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("29502736","Inserted successfully!",0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Task Updated Successfully."+anywheresoftware.b4a.keywords.Common.CRLF+"Thank You For Completing Your Task."),BA.ObjectToCharSequence("Task Update Successfull"),mostCurrent.activityBA);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 12:
this.state = 15;
_job._release();
// CallSubDelayed queues main's FILL_LIST to run after this activity finishes, so main's list shows
// the new status.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._main.getObject()),"FILL_LIST");
parent.mostCurrent._activity.Finish();
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),BA.ObjectToCharSequence("Invalid Response"),mostCurrent.activityBA);
 if (true) break;

// Join point for the server-response branches before the final step.
case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Internet Not Available !!!"),BA.ObjectToCharSequence("No Internet"),mostCurrent.activityBA);
 if (true) break;

// The final step on every path: it releases the reachability job, and state -1 ends the loop on
// its next pass.
case 18:
this.state = -1;
_j._release();
if (true) break;

            }
        }
    }
}
public static void  _complete(int _ret) throws Exception{
}
public static com.zaldetra.coreBMCApp.dbrequestmanager  _createrequest() throws Exception{
com.zaldetra.coreBMCApp.dbrequestmanager _r = null;
_r = new com.zaldetra.coreBMCApp.dbrequestmanager();
_r._initialize(processBA,getObject(),"http://"+mostCurrent._starter._server_ip+":"+mostCurrent._starter._server_port);
return _r;
}
/**
 * Reads one row by the selected id inside a transaction. Any error is shown in a message box, and
 * in both cases the cursor is closed if it was initialized, the transaction ends and the dialog is
 * hidden. DoEvents lets the dialog appear before the query.
 */
public static String  _fill_list() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor_task = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please Wait While Retreiving Data ..."));
anywheresoftware.b4a.keywords.Common.DoEvents();
_cursor_task = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._starter._sqllitedb.BeginTransaction();
try {
_cursor_task.setObject(mostCurrent._starter._sqllitedb.ExecQuery("SELECT TASK_ID, TASK_NM, TASK_DESC, TASK_STAT, ASGN_DT, DEADLN_DT FROM tblTskMngr WHERE TASK_ID = "+BA.NumberToString(mostCurrent._main._task_sel_id)));
// If no row matches the id, reading columns throws and the catch shows the message.
_cursor_task.setPosition((int) (0));
mostCurrent._lblassdt.setText(BA.ObjectToCharSequence(_cursor_task.GetString("ASGN_DT")));
mostCurrent._lbldeadline.setText(BA.ObjectToCharSequence(_cursor_task.GetString("DEADLN_DT")));
// TASK_STAT is compared as text: "1" shows COMPLETE, and any other value shows PENDING.
if ((_cursor_task.GetString("TASK_STAT")).equals(BA.NumberToString(1))) { 
mostCurrent._lbltaskstat.setText(BA.ObjectToCharSequence("COMPLETE"));
 }else {
mostCurrent._lbltaskstat.setText(BA.ObjectToCharSequence("PENDING"));
 };
// The subject is trimmed and put into proper case; the description has tags stripped by suppmod,
// then is trimmed.
mostCurrent._lblsubject.setText(BA.ObjectToCharSequence(mostCurrent._nametopropercs._nametopropercase(_cursor_task.GetString("TASK_NM").trim())));
mostCurrent._txttaskdesc.setText(BA.ObjectToCharSequence(mostCurrent._suppmod._removetags(mostCurrent.activityBA,_cursor_task.GetString("TASK_DESC")).trim()));
} 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),mostCurrent.activityBA);
 };
if (_cursor_task.IsInitialized()) { 
_cursor_task.Close();
 };
mostCurrent._starter._sqllitedb.EndTransaction();
anywheresoftware.b4a.keywords.Common.LogImpl("29437205","Fill List Completed",0);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Raised through the globals event by initializeGlobals; it gives each instance new wrappers
 * before the layout binds them.
 */
public static String  _globals() throws Exception{
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._pcontent = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
mostCurrent._lblsubject = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txttaskdesc = new de.amberhome.objects.appcompat.ACEditTextWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblassdt = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbldeadline = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltaskstat = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cmdcomplete = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lblline1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblline2 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblline3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._nametopropercs = new com.zaldetra.coreBMCApp.nametopropercase();
return "";
}
/**
 * Starts a download from starter's _server_ip and _server_test, joined with a colon; the job's
 * name is empty and this class receives its jobdone.
 */
public static anywheresoftware.b4a.samples.httputils2.httpjob  _isinternetavailable() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"",getObject());
_j._download("http://"+mostCurrent._starter._server_ip+":"+mostCurrent._starter._server_test);
return _j;
}
/**
 * Left empty; the resumable sub receives jobdone through WaitFor instead.
 */
public static void  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Starts UpdateLocalDB, which runs until its first return, then gives back a wrapper that a caller
 * can WaitFor to get the value passed to ReturnFromResumableSub.
 */
public static Common.ResumableSubWrapper  _updatelocaldb() throws Exception{
ResumableSub_UpdateLocalDB rsub = new ResumableSub_UpdateLocalDB(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
// Marks the selected task complete in the local database; completes with 1 on success, 0 on failure.
public static class ResumableSub_UpdateLocalDB extends BA.ResumableSub {
public ResumableSub_UpdateLocalDB(com.zaldetra.coreBMCApp.task parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.task parent;
int _save_stat = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Starts at 0, so any path that does not reach the successful update reports failure.
_save_stat = (int) (0);
parent.mostCurrent._starter._sqllitedb.BeginTransaction();
if (true) break;

case 1:
this.state = 6;
// catchState 5 is armed while the update runs: an exception sends the loop to step 5 through the
// catch below.
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
parent.mostCurrent._starter._sqllitedb.ExecNonQuery("UPDATE tblTskMngr SET TASK_STAT = 1 WHERE TASK_ID = "+BA.NumberToString(parent.mostCurrent._main._task_sel_id));
// TransactionSuccessful marks the update for commit at EndTransaction; on the error path it is
// never called, so the update is rolled back.
parent.mostCurrent._starter._sqllitedb.TransactionSuccessful();
_save_stat = (int) (1);
 if (true) break;

case 5:
this.state = 6;
// Disarms the handler, so an error raised while showing the message propagates.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error Occured When Updating Local Data !!!"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
_save_stat = (int) (0);
 if (true) break;

case 6:
this.state = -1;
this.catchState = 0;
// EndTransaction runs on both paths before _save_stat is handed to the waiting caller.
parent.mostCurrent._starter._sqllitedb.EndTransaction();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_save_stat);
return;
            }
        }
        catch (Exception e) {
            // catchState 0 means no handler is armed, so the exception leaves resume.
            if (catchState == 0)
                throw e;
            // continue at the step that handles the error
            state = catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Posted by onResume; it unpauses and raises activity_resume only if the instance it captured is
 * still mostCurrent.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;

    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void run() {
        task mc = mostCurrent;
        if (mc == null || mc != activity.get()) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (task) Resume **");
        if (mc == mostCurrent)
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);

    }
}
/**
 * Gathers items added before the options menu is built; the list is created on first use.
 */
public void addMenuItem(B4AMenuItem item) {
    if (menuItems == null)
        menuItems = new ArrayList<B4AMenuItem>();
    menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
    super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // sub exists; reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBa"+"r").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar", (Class<?>[])null).invoke(this, (Object[])null), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
			
    // A hook that returns true takes over menu creation entirely.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
    if (menuItems == null)
        return false;
    for (B4AMenuItem bmi : menuItems) {
        android.view.MenuItem mi = menu.add(bmi.title);
        if (bmi.drawable != null)
            mi.setIcon(bmi.drawable);
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                // Only items flagged addToBar are shown in the bar; reflection errors are printed.
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Event names are lowercased, so a click raises the lowercased name plus _click.
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }
	
    return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // That item id raises activity_actionbarhomeclick; any other id gets the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
    private final String eventName;
    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }
    public boolean onMenuItemClick(android.view.MenuItem item) {
        processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}
    public static Class<?> getObject() {
		return task.class;
	}
	/**
	 * Looked up lazily on the first key event, then cached for this instance.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress sub, Back on API 18 and later is consumed at once and handled in a
			// posted runnable; other keys run directly and are consumed only if the handler says
			// so.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false on Back finishes the activity; false
			// on any other key falls through to the default.
			if (res == null || res)
                return true;
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule for key up: a null or true result consumes it, otherwise default handling
			// runs.
			if (res == null || res.booleanValue())
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pausing before afterFirstLayout has built _activity, or pausing a replaced instance,
        // does nothing beyond super.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before activity_pause, whose flag is whether the
		// activity is finishing.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (task) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending ResumeMessage and WaitForLayout runs; the instance is
        // remembered unless it is finishing, so the next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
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
        // Becomes current again before any resume event is posted.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Forwards the result to processBA first, then runs the hook with only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create this instance's wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
    // Raises one activity_permissionresult per permission with a granted flag; grantResults is
    // read with the same index as permissions.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

    // Polls until the layout has been measured, then finishes creating the activity.
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the layout has not been measured yet, so the check runs again in
            // 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout params to the measured size before the activity finishes creating.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

}
