/*
 * Runs the app's starter service. onCreate builds the process-wide BA once, runs main's
 * process-global setup by reflection and raises service_create, whose handler starts log capture,
 * launches two other modules and opens the SQLite database. Start requests, from the nested
 * receiver or from Android, pass through onStartCommand to handleStart, which raises
 * service_start. Settings and handles are shared through public static fields that
 * _process_globals fills, so processBA must exist before any static sub runs.
 * _create_basic_db_structure runs a resumable state machine that creates or upgrades the schema
 * toward _sqllite_db_vr, and _application_error emails the captured logs after a crash.
 */
package com.zaldetra.coreBMCApp;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class starter extends  android.app.Service {
	/**
	 * Forwards any broadcast to the starter service. The received intent travels inside the new
	 * intent as the extra "b4a_internal_intent", so the service can still reach it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null broadcast intent just starts the service without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set in onCreate before service_create is raised, so _service_create can reach the module
     * fields through it.
     */
    static starter mostCurrent;
	/**
	 * Static, so it outlives one service instance. A later onCreate in the same process reuses it
	 * and skips the one-time setup below.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // One-time per-process setup: build the BA, initialise main's process globals, load this
        // class's subs and initialise ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Calls the static initializeProcessGlobals on the package's main class by
                // reflection. Any failure is rethrown unchecked, which aborts onCreate.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Runs on every onCreate, even when processBA already exists, so processBA.service always
        // refers to the newest instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Dispatches to _service_create below, which opens the database and starts log capture.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback is routed into onStartCommand with zero flags and zero
		// startId, so both paths share one code path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // handleStart is handed to StarterHelper when it returns true. Otherwise the else branch
        // queues a runnable that raises service_create again, then handles the start and removes
        // the wait.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the process is killed, so
		// onCreate runs again in a new process.
		return android.app.Service.START_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Raises service_taskremoved when the user removes the app's task. No handler for it
        // appears in this class.
        processBA.raiseEvent(null, "service_taskremoved");

    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The event is raised only when a sub named service_start was registered. If it declares a
    	// parameter, the start intent is wrapped and passed, as for _service_start here, which
    	// takes an IntentWrapper.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs. No destroy event is raised, so _service_destroy is not reached from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Returning null means clients cannot bind to this service; it is only started.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _reqforperm = null;
public static anywheresoftware.b4a.sql.SQL _sqllitedb = null;
public static long _user_id = 0L;
public static long _company_id = 0L;
/**
 * Target schema version that _create_basic_db_structure compares with the version stored in the
 * database; _process_globals sets it to 4.
 */
public static int _sqllite_db_vr = 0;
public static String _erp_emp_id = "";
public static String _emp_name = "";
public static String _desg_name = "";
public static String _emp_ph_no = "";
public static String _sms_server_add = "";
public static String _server_ip = "";
public static String _server_port = "";
public static String _server_test = "";
public static String _web_server_add = "";
public static String _web_server_image_add = "";
public static com.zaldetra.coreBMCApp.dbrequestmanager _reqmanager = null;
/**
 * Buffer that collects logcat text through _logcat_logcatdata and, on a crash, the stack trace
 * that becomes the email body.
 */
public static anywheresoftware.b4a.keywords.StringBuilderWrapper _logs = null;
public static anywheresoftware.b4a.phone.Phone.LogCat _logcat = null;
public static String _emailaddress = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public b4a.example.dateutils _dateutils = null;
public com.zaldetra.coreBMCApp.main _main = null;
public com.zaldetra.coreBMCApp.gpsloctrck _gpsloctrck = null;
public com.zaldetra.coreBMCApp.suppmod _suppmod = null;
public com.zaldetra.coreBMCApp.websales _websales = null;
public com.zaldetra.coreBMCApp.firebasemessaging _firebasemessaging = null;
public com.zaldetra.coreBMCApp.task _task = null;
public com.zaldetra.coreBMCApp.feedback _feedback = null;
public com.zaldetra.coreBMCApp.survey _survey = null;
public com.zaldetra.coreBMCApp.dbutils _dbutils = null;
public com.zaldetra.coreBMCApp.webviewac _webviewac = null;
public com.zaldetra.coreBMCApp.statemanager _statemanager = null;

/**
 * State machine for the database setup. resume loops over numbered states and returns at each
 * Sleep; the framework later calls resume again to continue from the saved state.
 */
public static class ResumableSub_Create_Basic_DB_Structure extends BA.ResumableSub {
public ResumableSub_Create_Basic_DB_Structure(com.zaldetra.coreBMCApp.starter parent) {
this.parent = parent;
}
com.zaldetra.coreBMCApp.starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each break re-enters the switch with the newly set state. Exceptions jump to catchState when
    // it is nonzero.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
// The state 18 written first is overwritten at once. catchState 17 routes any exception from
// states 3 to 15 to the error dialog.
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
if (true) break;

case 4:
// With the file present and the stored version equal to _sqllite_db_vr, neither branch is taken
// and the state stays 15, so nothing changes.
this.state = 15;
// a missing database is created; an existing one with another version is upgraded
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}else if (dbutils._getdbversion(processBA,parent._sqllitedb)!= parent._sqllite_db_vr) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
// parent is null when started from _create_basic_db_structure. These accesses still work because
// _sqllitedb and _sqllite_db_vr are static fields, which Java resolves by type.
parent._sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
dbutils._getdbversion(processBA,parent._sqllitedb);
dbutils._createtable(processBA,parent._sqllitedb,"tblEmp",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"EMP_ID",dbutils._db_integer,"EMP_ERP_ID",dbutils._db_text,"EMP_NAME",dbutils._db_text,"DESG_NAME",dbutils._db_text,"EMP_SMS_PH_NO",dbutils._db_text,"DEV_UNIQ_ID",dbutils._db_text,"DEV_APP_STAT",dbutils._db_text,"EMP_IMAGE",dbutils._db_blob}),"EMP_ID");
dbutils._createtable(processBA,parent._sqllitedb,"tblCustomer",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"PARTY_SMS_CODE",dbutils._db_integer,"PARTY_NAME",dbutils._db_text,"PARTY_TYPE",dbutils._db_text,"PARTY_PH",dbutils._db_text,"PARTY_AREA",dbutils._db_text,"LAT_DATA",dbutils._db_real,"LONG_DATE",dbutils._db_real,"PARTY_IMAGE",dbutils._db_blob}),"PARTY_SMS_CODE");
dbutils._createtable(processBA,parent._sqllitedb,"tblProduct",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"PROD_CODE",dbutils._db_integer,"PROD_NAME",dbutils._db_text,"PROD_CAT",dbutils._db_text,"PROD_TP",dbutils._db_text,"PROD_WGHT",dbutils._db_text}),"PROD_CODE");
dbutils._createtable(processBA,parent._sqllitedb,"tblTskMngr",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"TASK_ID",dbutils._db_integer,"TASK_NM",dbutils._db_text,"TASK_DESC",dbutils._db_text,"TASK_STAT",dbutils._db_integer,"ASGN_DT",dbutils._db_text,"DEADLN_DT",dbutils._db_text}),"TASK_ID");
// An empty primary-key argument is passed for tblAreaMngr, unlike the other four tables.
dbutils._createtable(processBA,parent._sqllitedb,"tblAreaMngr",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"AREA_ID",dbutils._db_integer,"AREA_NM",dbutils._db_text,"AREA_UND",dbutils._db_integer,"AREA_TYPE",dbutils._db_text}),"");
// Sleep(0) returns control to the caller here; resume continues later in state 19.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 19;
return;

case 8:
this.state = 9;
if (true) break;

case 19:
this.state = 15;
// Runs after the Sleep. It reopens the database, then a long toast asks the user to re-sync.
parent._sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Your Database Created Successfully."+"\n"+"You Need To Re-Sync Data ... "),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 9:
this.state = 14;
// version 3 only needs the employee and customer tables recreated; any other version is rebuilt from scratch
if (dbutils._getdbversion(processBA,parent._sqllitedb)==3) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

// Example: with _sqllite_db_vr 4, a stored version of 3 comes here and recreates only tblEmp and
// tblCustomer. A stored version of 2 goes to state 13 instead.
case 11:
this.state = 14;
dbutils._createtable(processBA,parent._sqllitedb,"tblEmp",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"EMP_ID",dbutils._db_integer,"EMP_ERP_ID",dbutils._db_text,"EMP_NAME",dbutils._db_text,"DESG_NAME",dbutils._db_text,"EMP_SMS_PH_NO",dbutils._db_text,"DEV_UNIQ_ID",dbutils._db_text,"DEV_APP_STAT",dbutils._db_text,"EMP_IMAGE",dbutils._db_blob}),"EMP_ID");
dbutils._createtable(processBA,parent._sqllitedb,"tblCustomer",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"PARTY_SMS_CODE",dbutils._db_integer,"PARTY_NAME",dbutils._db_text,"PARTY_TYPE",dbutils._db_text,"PARTY_PH",dbutils._db_text,"PARTY_AREA",dbutils._db_text,"LAT_DATA",dbutils._db_real,"LONG_DATE",dbutils._db_real,"PARTY_IMAGE",dbutils._db_blob}),"PARTY_SMS_CODE");
// DBVersion is dropped and _getdbversion is called again, the same call made right after a fresh
// file is opened in state 6.
dbutils._droptable(processBA,parent._sqllitedb,"DBVersion");
dbutils._getdbversion(processBA,parent._sqllitedb);
 if (true) break;

case 13:
this.state = 14;
// Deleting the file discards every local table before the full rebuild, which is why the toast in
// state 14 asks for a re-sync.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db");
parent._sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
dbutils._getdbversion(processBA,parent._sqllitedb);
dbutils._createtable(processBA,parent._sqllitedb,"tblEmp",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"EMP_ID",dbutils._db_integer,"EMP_ERP_ID",dbutils._db_text,"EMP_NAME",dbutils._db_text,"DESG_NAME",dbutils._db_text,"EMP_SMS_PH_NO",dbutils._db_text,"DEV_UNIQ_ID",dbutils._db_text,"DEV_APP_STAT",dbutils._db_text,"EMP_IMAGE",dbutils._db_blob}),"EMP_ID");
dbutils._createtable(processBA,parent._sqllitedb,"tblCustomer",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"PARTY_SMS_CODE",dbutils._db_integer,"PARTY_NAME",dbutils._db_text,"PARTY_TYPE",dbutils._db_text,"PARTY_PH",dbutils._db_text,"PARTY_AREA",dbutils._db_text,"LAT_DATA",dbutils._db_real,"LONG_DATE",dbutils._db_real,"PARTY_IMAGE",dbutils._db_blob}),"PARTY_SMS_CODE");
dbutils._createtable(processBA,parent._sqllitedb,"tblProduct",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"PROD_CODE",dbutils._db_integer,"PROD_NAME",dbutils._db_text,"PROD_CAT",dbutils._db_text,"PROD_TP",dbutils._db_text,"PROD_WGHT",dbutils._db_text}),"PROD_CODE");
dbutils._createtable(processBA,parent._sqllitedb,"tblTskMngr",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"TASK_ID",dbutils._db_integer,"TASK_NM",dbutils._db_text,"TASK_DESC",dbutils._db_text,"TASK_STAT",dbutils._db_integer,"ASGN_DT",dbutils._db_text,"DEADLN_DT",dbutils._db_text}),"TASK_ID");
dbutils._createtable(processBA,parent._sqllitedb,"tblAreaMngr",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"AREA_ID",dbutils._db_integer,"AREA_NM",dbutils._db_text,"AREA_UND",dbutils._db_integer,"AREA_TYPE",dbutils._db_text}),"");
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,0);
this.state = 20;
return;
case 20:
this.state = 14;
parent._sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Your Database Upgraded."+"\n"+"You Need To Re-Sync Data ... "),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

// Reached only through the catch below. catchState is cleared first, so an exception from Msgbox
// itself is rethrown instead of looping back here.
case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error On Intiliaging DB. "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()),BA.ObjectToCharSequence("Error !!!"),processBA);
 if (true) break;

case 18:
// Terminal state. The next pass through the loop hits case -1 and returns.
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // When catchState is 0, no handler covers the current state and the exception leaves
            // resume. Otherwise the state jumps to the handler and the exception is stored for
            // LastException.
            if (catchState == 0)
                throw e;
            this.state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
/**
 * Crash handler. It stops log capture, appends the stack trace to the buffered logs and opens an
 * email intent to _emailaddress whose body is the whole buffer.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("java.lang.Thread");
// short pause before the log capture is stopped
_jo.RunMethod("sleep",new Object[]{500L});
// Stopping capture before building the body keeps the buffer from changing while it is converted
// to text.
_logcat.LogCatStop();
_logs.Append(_stacktrace);
anywheresoftware.b4a.phone.Phone.Email _msg = new anywheresoftware.b4a.phone.Phone.Email();
_msg.To.Add(_emailaddress);
_msg.Subject = "Program crashed";
_msg.Body = BA.ObjectToString(_logs);
// Launches the activity that matches the email intent; the user still has to send the message.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_msg.GetIntent());
return true;
}
public static void  _create_basic_db_structure() throws Exception{
// The sub is created with a null parent, so its parent field stays null; it makes the tables, runs
// until the first Sleep, and reopens the database later, after the caller has returned.
ResumableSub_Create_Basic_DB_Structure rsub = new ResumableSub_Create_Basic_DB_Structure(null);
rsub.resume(processBA, null);
}
public static String  _logcat_logcatdata(byte[] _buffer,int _length) throws Exception{
// Decodes only the first _length bytes as UTF-8, since the buffer may hold stale bytes past that
// point.
_logs.Append(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_length,"utf8"));
return "";
}
public static String  _process_globals() throws Exception{
_reqforperm = new anywheresoftware.b4a.objects.RuntimePermissions();
_sqllitedb = new anywheresoftware.b4a.sql.SQL();
_user_id = 0L;
// _company_id defaults to 1, and _user_id stays 0 until something assigns it.
_company_id = (long) (1);
_sqllite_db_vr = (int) (4);
_erp_emp_id = "";
_emp_name = "";
_desg_name = "";
_emp_ph_no = "";
_sms_server_add = "+15550100199";
// A JVM system property named coreBMCApp.server can override the server host; both web addresses
// below are built from whichever host results.
_server_ip = System.getProperty("coreBMCApp.server", "203.0.113.10");
// These hold a port followed by a path segment, not a bare port number.
_server_port = "49932/rdc";
_server_test = "49932/test";
_web_server_add = "http://" + _server_ip + ":49931/user/";
_web_server_image_add = "http://" + _server_ip + ":49931/";
_reqmanager = new com.zaldetra.coreBMCApp.dbrequestmanager();
_logs = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_logcat = new anywheresoftware.b4a.phone.Phone.LogCat();
_emailaddress = "crash-reports@mail.example";
return "";
}
public static String  _service_create() throws Exception{
_logs.Initialize();
// Filters keep fatal messages from every tag plus verbose messages tagged B4A in raw format. The
// "logcat" event prefix routes each chunk to _logcat_logcatdata.
_logcat.LogCatStart(processBA,new String[] {"-v","raw","*:F","B4A:v"},"logcat");
// Uses mostCurrent's module fields only to obtain the target classes via getObject.
anywheresoftware.b4a.keywords.Common.StartService(processBA,mostCurrent._gpsloctrck.getObject());
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,mostCurrent._firebasemessaging.getObject(),"SubscribeToTopics");
// Only a missing file triggers the schema sub here, so on this path an existing file is opened
// without a version check.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db")==anywheresoftware.b4a.keywords.Common.False) { 
// Returns at the first Sleep, after the tables are made, so the database is opened below; the sub
// itself reopens it when it resumes.
_create_basic_db_structure();
_sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
 }else {
_sqllitedb.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bmcappdb.db",true);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Because this sub takes a parameter, handleStart wraps the start intent and passes it in; the
 * body ignores it and returns an empty string.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
