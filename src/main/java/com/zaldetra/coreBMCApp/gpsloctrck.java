/*
 * Keeps a device location fix up to date with the fused location provider and exposes it in static
 * fields. service_create initializes the provider, each service start connects it if it is not
 * connected, and on connection success it requests high-accuracy updates every 10 s. Each update
 * is checked against the accuracy limit from preferences: an accepted fix overwrites the latitude,
 * longitude, accuracy and time fields, and a rejected one raises an error count.
 * _update_location_sett checks the device location settings for the same request and sends the
 * result to main's HandleLocationSettingsStatus. service_destroy disconnects the provider.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class gpsloctrck extends  android.app.Service {
    static gpsloctrck mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return gpsloctrck.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The process context and main's globals are set up only while processBA is still null.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zaldetra.coreBMCApp", "com.zaldetra.coreBMCApp.gpsloctrck");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zaldetra.coreBMCApp.gpsloctrck", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (gpsloctrck) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart forwards to onStartCommand, so both paths run handleStart.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY leaves the service stopped after the system kills it, until a new start
		// request comes.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gpsloctrck) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// _service_start here takes the intent, so it is wrapped through StarterHelper before
    		// the event is raised.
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
        BA.LogInfo("** Service (gpsloctrck) Destroy **");
		// service_destroy is raised before processBA drops the service reference and mostCurrent
		// is cleared.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _fusedlocationprovider1 = null;
public static anywheresoftware.b4a.gps.LocationWrapper _lastlocation = null;
public static long _gps_user_id = 0L;
/**
 * Latest accepted fix, stored as float; stays 0 until the first fix passes the accuracy check.
 */
public static float _dev_lat_stat = 0f;
public static float _dev_lng_stat = 0f;
public static float _dev_acc_stat = 0f;
/**
 * Time of the last accepted fix, formatted by suppmod._converttodate.
 */
public static String _dev_loc_last_acc_tm = "";
/**
 * Count of rejected fixes since process globals ran; an accepted fix does not reset it.
 */
public static int _no_of_err_attmpt = 0;
/**
 * Accuracy of the most recent rejected fix.
 */
public static float _dev_acc_err_stat = 0f;

public static uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest  _createlocationrequest() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _locationrequest1 = null;
_locationrequest1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_locationrequest1.Initialize();
// Updates every 10000 ms, never faster than every 5000 ms, at high-accuracy priority.
_locationrequest1.SetInterval((long) (10000));
_locationrequest1.SetFastestInterval((long) (5000));
_locationrequest1.SetPriority(uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest.Priority.PRIORITY_HIGH_ACCURACY);
return _locationrequest1;
}
public static String  _fusedlocationprovider1_connectionfailed(int _connectionresult1) throws Exception{
// Only logs the failure code; no reconnect is attempted here.
anywheresoftware.b4a.keywords.Common.LogImpl("24718593","FusedLocationProvider1_ConnectionFailed: "+BA.NumberToString(_connectionresult1),0);
return "";
}
public static String  _fusedlocationprovider1_connectionsuccess() throws Exception{
// Updates start only once the connection succeeds.
_fusedlocationprovider1.RequestLocationUpdates(_createlocationrequest());
return "";
}
public static String  _fusedlocationprovider1_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
float _locacc = 0f;
// The limit is read from preferences on every update, so a changed setting applies to the next
// fix.
_locacc = _getlocacc();
// Only a fix within the accuracy set in the preferences ("LocAcc") becomes the device's location; a
// worse one is counted as an error attempt.
if (_location1.getAccuracy()<=_locacc) { 
// Example: with no LocAcc set the limit is 60, so a fix with accuracy 42 is stored here, while one
// of 75 adds 1 to _no_of_err_attmpt and sets _dev_acc_err_stat to 75.
_lastlocation = _location1;
// Latitude and longitude are narrowed from double to float.
_dev_lat_stat = (float) (_location1.getLatitude());
_dev_lng_stat = (float) (_location1.getLongitude());
_dev_acc_stat = _location1.getAccuracy();
_dev_loc_last_acc_tm = suppmod._converttodate(processBA,anywheresoftware.b4a.keywords.DateTime.getNow());
 }else {
_no_of_err_attmpt = (int) (_no_of_err_attmpt+1);
_dev_acc_err_stat = _location1.getAccuracy();
 };
return "";
}
public static String  _fusedlocationprovider1_locationsettingschecked(uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsResult _locationsettingsresult1) throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus _locationsettingsstatus1 = null;
_locationsettingsstatus1 = _locationsettingsresult1.GetLocationSettingsStatus();
// The status is delivered later to main's HandleLocationSettingsStatus through CallSubDelayed2.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"HandleLocationSettingsStatus",(Object)(_locationsettingsstatus1));
return "";
}
public static float  _getlocacc() throws Exception{
anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
String _acc = "";
_manager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_acc = _manager.GetString("LocAcc");
if ((_acc.trim()).equals("")) { 
return (float) (60);
 };
return (float) (Double.parseDouble(_acc.trim()));
}
public static String  _process_globals() throws Exception{
_fusedlocationprovider1 = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_lastlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_gps_user_id = 0L;
_dev_lat_stat = (float) (0);
_dev_lng_stat = (float) (0);
_dev_acc_stat = (float) (0);
_dev_loc_last_acc_tm = "";
_no_of_err_attmpt = (int) (0);
_dev_acc_err_stat = (float) (0);
return "";
}
public static String  _service_create() throws Exception{
_fusedlocationprovider1.Initialize(processBA,"FusedLocationProvider1");
return "";
}
public static String  _service_destroy() throws Exception{
_fusedlocationprovider1.Disconnect();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Connecting only when not connected means a repeated start request does not connect again.
if (_fusedlocationprovider1.IsConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_fusedlocationprovider1.Connect();
 };
return "";
}
public static String  _update_location_sett() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder _locationsettingsrequestbuilder1 = null;
_locationsettingsrequestbuilder1 = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsRequestBuilder();
_locationsettingsrequestbuilder1.Initialize();
_locationsettingsrequestbuilder1.AddLocationRequest(_createlocationrequest());
// Checks the settings against the same request the updates use.
_fusedlocationprovider1.CheckLocationSettings(_locationsettingsrequestbuilder1.Build());
return "";
}
}
