package com.zaldetra.coreBMCApp;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.sql.SQL;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.TabLayoutWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

/**
 * Most members are static and reach the live screen through mostCurrent, so UI calls assume an
 * activity instance is currently set.
 */
public class main extends AppCompatActivity implements B4AActivity {
    public static main mostCurrent;

    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
public NavigationDrawerWrapper _navdrawer = null;
public LabelWrapper _lblnavheadtitle = null;
public LabelWrapper _lblnavheadsubtitle = null;
public AHViewPager _vp = null;
public AHPageContainer _pc = null;
public TabLayoutWrapper _tablayout = null;
public ACToolbarLightWrapper _toolbar = null;
public PanelWrapper _taskpanel = null;
public PanelWrapper _deliverypanel = null;
public ListViewWrapper _srvwdealer = null;
public searchviewbm _srvwretailer = null;
public anywheresoftware.b4a.objects.collections.List _retlist = null;
public PanelWrapper _spncontent = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnarea = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _spnpartytype = null;
public static int _tot_task_fnd = 0;
public static int _tot_deal_fnd = 0;
public static int _tot_prod_fnd = 0;
public static String _sys_dev_unq_id = "";
public static String _dev_act_stat = "";
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
public static String _emp_image_down_link = "";
public InputDialog.CustomLayoutDialog _attndform = null;
public customlistview _clvdialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblfontawesome = null;
public InputDialog.CustomLayoutDialog _smslayout = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dlgtxtsms = null;
public nametopropercase _nametopropercs = null;
public B4XViewWrapper.XUI _xui = null;
public gpsloctrck _gpsloctrck = null;
public starter _starter = null;
public firebasemessaging _firebasemessaging = null;
    public static class _dbcommand{
		public boolean IsInitialized;
        public String Name;
        public Object[] Parameters;
       
        /**
         * This leaves Name empty and Parameters as a zero-length array. Every caller sets Name,
         * and Parameters where needed, before sending.
         */
        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Parameters = new Object[0];
            for (int i_ = 0; i_ < Parameters.length; i_++) {
                Parameters[i_] = new Object();
            }
        }
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
public static String  _fill_emp() throws Exception{
SQL.CursorWrapper _c_info = new SQL.CursorWrapper();
starter._sqllitedb.BeginTransaction();
try {
_c_info.setObject(starter._sqllitedb.ExecQuery("SELECT EMP_ID, EMP_ERP_ID, EMP_NAME, DESG_NAME, EMP_SMS_PH_NO, DEV_APP_STAT, EMP_IMAGE FROM tblEmp"));
// Only the first row of tblEmp is used. When the table is empty, the name, ERP id, designation and
// phone are blanked, but the stored user ids and _dev_act_stat keep their earlier values.
if (_c_info.getRowCount() != 0) {
_c_info.setPosition(0);
// EMP_ID is parsed as a double and then truncated, so "12.0" and "12" both give 12. The same id is
// copied into starter, gpsloctrck and firebasemessaging, and all three must stay in step.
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
_kp.Initialize2(_inst.getObject());
_inst.Close();
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Profile"), "Menu",
_createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
(Bitmap) _kp.getObject()), Common.DipToCurrent(100)).getObject(), true);
} catch (Exception e) {
// If decoding the picture or building the menu item fails, the placeholder is used instead. The
// error is logged and shown as a toast rather than passed to the outer catch.
processBA.setLastException(e);
// fall back to the bundled placeholder picture
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Profile"), "Menu",
_createroundbitmap((B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(),
(Bitmap) Common.LoadBitmap(File.getDirAssets(), "noimage.jpg").getObject()),
Common.DipToCurrent(100)).getObject(), true);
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
// EndTransaction runs on both paths. TransactionSuccessful is only reached when nothing above
// threw, so an error makes the transaction end without being marked successful.
starter._sqllitedb.EndTransaction();
// FillingEmp_Complete is queued even after an error or an empty table, so that handler has to cope
// with blank employee fields.
Common.CallSubDelayed(processBA, getObject(), "FillingEmp_Complete");
return "";
}
public static void  _fill_list() throws Exception{
// The resumable sub is started here and this method returns as soon as it first waits. The rest of
// FILL_LIST runs later.
ResumableSub_FILL_LIST rsub = new ResumableSub_FILL_LIST(null);
rsub.resume(processBA, null);
}
public static String  _getallpartyinfo(String _search_txt) throws Exception{
_dbcommand _dbpinfo = null;
_dbpinfo = new _dbcommand();
_dbpinfo.Initialize();
_dbpinfo.Name = "select_comm_party_comp";
_dbpinfo.Parameters = new Object[]{(Object)(starter._company_id)};
// Each query method passes its own tag ("C", "D", "E", "P", "T", "DS", "DV", "DT"). Reusing one
// would make two requests indistinguishable by tag.
starter._reqmanager._executequery(_dbpinfo,(int) (0),"C");
// The _Complete sub is queued right after the request is sent, not when a result arrives. The same
// holds for every query method below.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetAllPartyInfo_Complete");
return "";
}
public static String  _getdeviceautoid() throws Exception{
String _gety = "";
anywheresoftware.b4a.keywords.Common.LogImpl("21572865","Faking device id",0);
// A missing setting reads as "", which triggers generating a new id. After that, the saved value
// is returned on every call.
if ((mostCurrent._statemanager._getsetting2(mostCurrent.activityBA,"fakeID","").equals(""))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("21572868","Faking device id",0);
// The id is "DevAPI" followed by the current time in milliseconds. For example, a clock at 1000
// gives "DevAPI1000".
_gety = "DevAPI"+BA.NumberToString(DateTime.getNow());
mostCurrent._statemanager._setsetting(mostCurrent.activityBA,"fakeID",_gety);
// The settings are saved right away, so the generated id survives a restart.
mostCurrent._statemanager._savesettings(mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("21572873","Using stored fake id",0);
_gety = mostCurrent._statemanager._getsetting(mostCurrent.activityBA,"fakeID");
 };
return _gety;
}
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
// The comparison ignores case, so "UNKNOWN" also falls back to android_id.
if (_gety.toLowerCase().equals("unknown")) {
_gety = _p.GetSettings("android_id");};
 };
return _gety;
}
public static void  _getdevstat() throws Exception{
// As with _fill_list, this returns before GetDevStat has finished.
ResumableSub_GetDevStat rsub = new ResumableSub_GetDevStat(null);
rsub.resume(processBA, null);
}
public static String  _getdistinfo() throws Exception{
_dbcommand _district = null;
_district = new _dbcommand();
_district.Initialize();
_district.Name = "select_dist";
starter._reqmanager._executequery(_district,(int) (0),"DS");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetDistInfo_Complete");
return "";
}
public static String  _getdivinfo() throws Exception{
_dbcommand _dvfnd = null;
_dvfnd = new _dbcommand();
_dvfnd.Initialize();
_dvfnd.Name = "select_div";
starter._reqmanager._executequery(_dvfnd,(int) (0),"DV");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"GetDivInfo_Complete");
return "";
}
public static String  _getempimage() throws Exception{
httpjob _job = null;
// Nothing is downloaded while the link is empty. The result comes back under the job name
// "jobEmpImageDown".
if (_emp_image_down_link.equals("") == false) { 
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
_job._initialize(processBA,"jobEmpImageDown",getObject());
// The URL is the server image address with the stored link appended directly, with no separator
// added.
_job._download(starter._web_server_image_add+_emp_image_down_link);
 };
return "";
}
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
 * This replaces every view and helper with a fresh, uninitialized wrapper and resets the counters
 * and ids. Anything set up before this runs is lost.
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
// Only the two listed codes are handled. switchObjectToInt returns -1 for any other status, so
// those fall through with no action.
switch (BA.switchObjectToInt(_status.GetStatusCode(),uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes.RESOLUTION_REQUIRED,uk.co.martinpearman.b4a.fusedlocationprovider.LocationSettingsStatus.StatusCodes.SETTINGS_CHANGE_UNAVAILABLE)) {
case 0:
anywheresoftware.b4a.keywords.Common.LogImpl("2524291","RESOLUTION_REQUIRED",0);
_status.StartResolutionDialog(mostCurrent.activityBA,"LocationSettingsResult1");
 break;
case 1:
anywheresoftware.b4a.keywords.Common.LogImpl("2524296","SETTINGS_CHANGE_UNAVAILABLE",0);
// Msgbox shows the message before the activity is finished.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, device does not meet the requirements."),BA.ObjectToCharSequence("Problem"),mostCurrent.activityBA);
mostCurrent._activity.Finish();
 break;
}
;
return "";
}
public static httpjob  _isinternetavailable() throws Exception{
httpjob _job = null;
_job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job has an empty name. Its completion is raised under that name to this activity.
_job._initialize(processBA,"",getObject());
try {
_job._download("http://"+starter._server_ip+":"+starter._server_test);
 } 
       catch (Exception e10) {
			// A failure to start the download is only recorded. The job is returned either way, so
			// callers must not assume the request was sent.
			processBA.setLastException(e10);
 };
return _job;
}
}
