/*
 * Shows a screen where the user types a complaint or feedback and sends it to the server. onCreate
 * installs a layout and WaitForLayout polls until it has a size; afterFirstLayout then builds the
 * activity context, runs main's process globals and the view globals, and raises activity_create
 * and activity_resume. Pressing send runs ResumableSub_cmdSend_Click: it rejects empty text and
 * probes the server's test port. Only when the reply is the expected text does it post an
 * insert_feedback command through dbrequestmanager, and it shows a message box for each outcome.
 * The static handlers reach the live screen through mostCurrent, which onCreate and onResume set
 * and onPause clears.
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

public class feedback extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance the static handlers act on; null between onPause and the next onResume.
	 */
	public static feedback mostCurrent;
	/**
	 * Set in onPause when the screen is not finishing, so a later onCreate can finish that older
	 * instance.
	 */
	public static WeakReference<Activity> previousOne;
    static boolean isFirst = true;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    public static BA processBA;
    ActivityWrapper _activity;
    @SuppressWarnings("rawtypes")
    ArrayList<B4AMenuItem> menuItems;
     BALayout layout;
    static boolean afterFirstLayout;
    BA activityBA;
    
private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA, loads its subs and sets the
        // device scale; later creations keep it.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.feedback");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (feedback).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true, layout polling starts after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false))
            BA.handler.postDelayed(waitForLayout, 5);
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while layout was pending; then this one does
        // nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.feedback");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.feedback", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process and view globals are set before activity_create, which calls methods on
        // _actionbar and _abhelper.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (feedback) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // isFirst is true only for the first activity_create of the process.
        isFirst = false;
        // activity_create may have finished or replaced this screen, so resume is raised only if
        // it is still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (feedback) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection, only on API 11 or later; a failure is
        // only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACActionBar _abhelper = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtfeedback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsend = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdcancel = null;
public httputils2service _httputils2service = null;

public static String  _actionbar_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("feedbacklayout",mostCurrent.activityBA);
// The toolbar is raised by 4 dip and shows an up indicator; its title is set and its subtitle left
// empty.
mostCurrent._actionbar.setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
mostCurrent._actionbar.InitMenuListener();
mostCurrent._abhelper.Initialize(mostCurrent.activityBA);
mostCurrent._abhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbar.setTitle(BA.ObjectToCharSequence("Complain/Feedback"));
mostCurrent._actionbar.setSubTitle(BA.ObjectToCharSequence(""));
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
public static void  _cmdsend_click() throws Exception{
// The sub starts with no parent; its state machine reads the screen through mostCurrent.
ResumableSub_cmdSend_Click rsub = new ResumableSub_cmdSend_Click(null);
rsub.resume(processBA, null);
}
/**
 * A state machine: each return suspends it, and resume continues at the stored state when the
 * sleep or the awaited job completes, with that job in result[0]. A break moves on to the state
 * just set within the same call, and state -1 ends it.
 */
public static class ResumableSub_cmdSend_Click extends BA.ResumableSub {
public ResumableSub_cmdSend_Click(com.zaldetra.coreBMCApp.feedback parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.feedback parent;
String _text = "";
httpjob _j = null;
com.zaldetra.coreBMCApp.dbrequestmanager _reqfeedbackmngr = null;
com.zaldetra.coreBMCApp.main._dbcommand _cmd = null;
httpjob _job = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Text is trimmed first, so input of only spaces counts as empty and goes to state 3.
_text = mostCurrent._txtfeedback.getText().trim();
if ((_text).equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = -1;
// Empty input ends here without starting any job.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Please Write Your Complain Or Feedback !!!"),BA.ObjectToCharSequence("No Text Found"),mostCurrent.activityBA);
return;

case 1:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please Wait While Sending Your Complain/Feedback ..."));
// Sleep(0) gives control back, and the machine resumes in state 19, where the probe is awaited.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (0));
this.state = 19;
return;
case 19:
this.state = 4;
// Waits for the jobdone of the probe job from _isinternetavailable; the machine resumes in state
// 20.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _isinternetavailable());
this.state = 20;
return;
case 20:
this.state = 4;
_j = (httpjob) result[0];
if (true) break;

case 4:
this.state = 18;
// Any failure of the probe leads to state 17 and the no-internet message.
if (_j._success) { 
this.state = 6;
}else {
this.state = 17;
}if (true) break;

case 6:
this.state = 15;
// The probe passes only if the reply body equals Connection successful. exactly; any other text
// goes to state 14.
if ((_j._getstring()).equals("Connection successful.")) { 
this.state = 8;
}else {
this.state = 14;
}if (true) break;

case 8:
this.state = 9;
_reqfeedbackmngr = _createrequest();
_cmd = new com.zaldetra.coreBMCApp.main._dbcommand();
_cmd.Initialize();
_cmd.Name = "insert_feedback";
// Parameters are sent in this order: company id, user id, then the trimmed text; the job tag is F.
_cmd.Parameters = new Object[]{(Object)(starter._company_id),(Object)(starter._user_id),(Object)(_text)};
_reqfeedbackmngr._executecommand(_cmd,(Object)("F"));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 21;
return;
case 21:
this.state = 9;
_job = (httpjob) result[0];
if (true) break;

case 9:
this.state = 15;
// The progress dialog is hidden on both outcomes of the insert.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 15;
// On success the screen closes after the message box call.
_job._release();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your Complain/Feedback Has Been Sent Successfully."+anywheresoftware.b4a.keywords.Common.CRLF+"Thank You."),BA.ObjectToCharSequence("Feedback Sent"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
if (true) break;

case 13:
this.state = 15;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Complain/Feedback Could Not Be Sent !!! "+_job._errormessage),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
_job._release();
if (true) break;

case 14:
this.state = 15;
// States 14 and 17 hide the dialog themselves because they never reach state 9.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid Response From Server !!! Please Check For Internet Connection."),BA.ObjectToCharSequence("Invalid Response"),mostCurrent.activityBA);
if (true) break;

case 15:
this.state = 18;
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Internet Not Available !!!"),BA.ObjectToCharSequence("No Internet"),mostCurrent.activityBA);
if (true) break;

case 18:
this.state = -1;
// Every path that reached state 4 ends here, so the probe job is released once, whatever the
// outcome.
_j._release();
if (true) break;

            }
        }
    }
}
public static com.zaldetra.coreBMCApp.dbrequestmanager  _createrequest() throws Exception{
com.zaldetra.coreBMCApp.dbrequestmanager _r = null;
_r = new com.zaldetra.coreBMCApp.dbrequestmanager();
// The manager posts to the server address and port from starter and gives its jobs this activity
// class as target.
_r._initialize(processBA,getObject(),"http://"+starter._server_ip+":"+starter._server_port);
return _r;
}
public static String  _globals() throws Exception{
mostCurrent._abhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._txtfeedback = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._cmdsend = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._cmdcancel = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
public static anywheresoftware.b4a.samples.httputils2.httpjob  _isinternetavailable() throws Exception{
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"",getObject());
// A plain GET to the server's test port; the caller waits for this job's jobdone.
_j._download("http://"+starter._server_ip+":"+starter._server_test);
return _j;
}
public static void  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
}
public static String  _process_globals() throws Exception{
return "";
}
public static void initializeProcessGlobals() {
             try {
                // main's initializeProcessGlobals is found by reflection through the app's package
                // name; any failure becomes a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;

    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void run() {
        feedback mc = mostCurrent;
        // Skips the resume if the screen was replaced or collected before the message ran.
        if (mc == null || mc != activity.get()) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (feedback) Resume **");
        if (mc == mostCurrent)
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);

    }
}
public void addMenuItem(B4AMenuItem item) {
    // The list is created on first use; items reach the menu in the order they were added.
    if (menuItems == null)
        menuItems = new ArrayList<B4AMenuItem>();
    menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(android.view.Menu menu) {
    super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when activity_actionbarhomeclick
            // exists; errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBa"+"r").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar", (Class<?>[])null).invoke(this, (Object[])null), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
			
    // A hook that returns true takes over the menu entirely.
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
                if (bmi.addToBar) {
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each item raises its event name, lower-cased, with _click appended, passing the item
        // title.
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
    }
	
    return true;
}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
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
		return feedback.class;
	}
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		// Whether activity_keypress exists is looked up once and cached; null means not yet
		// checked.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 or later the back key is consumed at once, and the event runs later on the
			// handler.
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
			// A null or true result consumes the key; false on back finishes the screen; false on
			// any other key lets the system handle it.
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
		// As in onKeyDown, the sub check is cached, and a null or true result consumes the key.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res.booleanValue())
				return true;
            
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised while creation is still waiting for layout, or when a newer instance
        // is current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (feedback) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is passed as whether the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, ResumeMessage and WaitForLayout do nothing until onResume sets it
        // again.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// With the reference dropped, the next onCreate has no older instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised here; the first resume comes from
        	// afterFirstLayout instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first; the onactivityresult hook then gets the two codes
		// but not the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

public void onRequestPermissionsResult(int requestCode, String[] permissions,
    int[] grantResults) {
    // One activity_permissionresult event is raised per permission, carrying its name and whether
    // it was granted.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}

    static class WaitForLayout implements Runnable {
        public void run() {
            // The flag stops a second run once layout is handled; a null mostCurrent means the
            // screen was paused.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // Width 0 means the layout is not measured yet, so it polls again every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // The measured size is pinned into the layout params before the activity is set up.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

}
