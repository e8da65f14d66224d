package com.zaldetra.coreBMCApp;
import android.support.v7.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.preferenceactivity;

public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
	public static BA processBA;

	public static preferenceactivity.PreferenceManager _manager = null;
	public static int _tot_task_fnd = 0;
	public static int _tot_deal_fnd = 0;
	public static String _sys_dev_unq_id = "";
	BA activityBA;

	public ListViewWrapper _srvwdealer = null;
	public searchviewbm _srvwretailer = null;
	public List _retlist = null;
	public SpinnerWrapper _spnarea = null;
	public SpinnerWrapper _spnpartytype = null;
	public nametopropercase _nametopropercs = null;
	public starter _starter = null;
	public suppmod _suppmod = null;

	/**
	 * Holds a named query and its positional parameters for the request manager.
	 */
	public static class _dbcommand{
		public boolean IsInitialized;
		public String Name;
		public Object[] Parameters;
		public void Initialize() {
			IsInitialized = true;
			Name = "";
			Parameters = new Object[]{};
			for (int i = 0; i < Parameters.length ; i++)
				Parameters[i] = new Object();
		}
		@Override
		public String toString() {
			// BA.TypeToString builds the text from the object's fields.
			return BA.TypeToString(this, false);
		} 
	}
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
// This suspends until "jobdone" fires. Execution resumes in state 13, with the finished job in
// result[0].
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
// The reply must match this text exactly; any other body counts as an invalid server response.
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
// The query takes one parameter, the device id that Activity_Resume chose from the devId
// preference.
_cmd.Parameters = new Object[]{(Object)(parent._sys_dev_unq_id)};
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
// Every path reaches this state, whether the check succeeded, got a wrong reply or had no
// connection. So the job is always released, the lists are always refilled and GetDevStat_Complete
// is always raised.
_j._release();
parent._fill_list();
Common.CallSubDelayed(processBA,parent.getObject(),"GetDevStat_Complete");
 if (true) break;

            }
        }
    }
}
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
Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
parent.mostCurrent._spnarea.Clear();
parent.mostCurrent._spnpartytype.Clear();
parent.mostCurrent._srvwdealer.Clear();
parent.mostCurrent._srvwretailer._clear();
Common.DoEvents();
parent.mostCurrent._srvwdealer.setFastScrollEnabled(true);
_imgtaskstatepend = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgtaskstatecomp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imgtaskstatepend = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf133))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
_imgtaskstatecomp = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf274))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (223),(int) (135),(int) (134)));
_err_msg_ref = "";
// The transaction opens before the try section, so EndTransaction in state 63 closes it on the
// success path and on the error path alike. Only state 60 marks it successful, and only after all
// three lists are filled.
parent.mostCurrent._starter._sqllitedb.BeginTransaction();
if (true) break;

case 1:
//try
this.state = 63;
// From here until state 60, any exception jumps to state 62. That state shows _err_msg_ref, which
// names the last task or party row reached, so the message points at the row that failed.
this.catchState = 62;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 62;
_cur.setObject(parent.mostCurrent._starter._sqllitedb.ExecQuery("SELECT TASK_ID, TASK_NM, TASK_DESC, TASK_STAT FROM tblTskMngr WHERE TASK_STAT <> 2 ORDER BY DEADLN_DT ASC"));
parent._tot_task_fnd = _cur.getRowCount();
parent.mostCurrent._srvwdealer.getSingleLineLayout().Label.setTextSize((float) (14));
if (true) break;

case 4:
//for
this.state = 34;
this.step22 = 1;
// The limit is rowCount - 1. For an empty cursor it is -1, so the loop body never runs. The same
// holds for the other two loops.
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
// DoEvents runs every 50 rows (i = 0, 50, 100, ...) so a long cursor does not freeze the UI while
// the progress dialog shows.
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
if (_cur.GetString("TASK_NM").length()>32) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 18;
// Names longer than 32 characters become their first 31 characters, trimmed, with " ..." added
// after proper-casing. Shorter names are only trimmed and proper-cased.
_task_header = parent.mostCurrent._nametopropercs._nametopropercase(_cur.GetString("TASK_NM").substring((int) (0),(int) (31)).trim())+" ...";
 if (true) break;

case 17:
this.state = 18;
_task_header = parent.mostCurrent._nametopropercs._nametopropercase(_cur.GetString("TASK_NM").trim());
 if (true) break;

case 18:
this.state = 19;
;
_task_desc = parent.mostCurrent._suppmod._removetags(parent.mostCurrent.activityBA,_cur.GetString("TASK_DESC").trim()).trim();
if (true) break;

case 19:
//if
this.state = 28;
// An empty description after tag removal is left empty and never truncated.
if (_task_desc.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
if (true) break;

case 22:
//if
this.state = 27;
if (_task_desc.length()>40) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
// Descriptions over 40 characters keep their first 39 characters. Here " ..." is added before
// proper-casing, unlike the header.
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
// The query already excludes TASK_STAT 2, so only the value "1" gets the second bitmap. Every
// other status gets the first one.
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
// "<< ALL >>" always comes first in both spinners, ahead of the distinct areas and the fixed party
// types.
parent.mostCurrent._spnarea.Add("<< ALL >>");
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
parent.mostCurrent._spnpartytype.Add("Dealer");
parent.mostCurrent._spnpartytype.Add("Retailer");
parent.mostCurrent._spnpartytype.Add("Star Retailer");
parent.mostCurrent._spnpartytype.Add("Wholesaler");
parent.mostCurrent._spnpartytype.Add("Market Survey");
_imglocationinfo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_imglocationinfo = _texttobitmap(BA.ObjectToString(Common.Chr((int) (0xf05b))),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
// At most 100 parties load here, and _tot_deal_fnd counts only those rows.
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
// A LAT_DATA of "0" hides the image. ImageFile is still set for every item.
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
// Searches match against the lower-cased raw PARTY_NAME, not the mixed-case title shown.
_it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
parent.mostCurrent._retlist.Add((Object)(_it));
 if (true) break;

case 60:
this.state = 63;
;
// This placeholder, with Text "0", is always added last, even when no parties were found.
_it = new searchviewbm._itembm();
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
parent.mostCurrent._starter._sqllitedb.EndTransaction();
// Sleep(0) yields once so queued UI work can run before the log line and before the progress
// dialog closes.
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
// An empty devId preference or "System ID" uses _getdeviceid, and "Random ID" uses
// _getdeviceautoid. Any other value keeps the previous _sys_dev_unq_id.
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
// This resumes in state 15: result[0] holds the permission name and result[1] says whether it was
// granted.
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
if (_result) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
//if
this.state = 13;
// GPSLocTrck starts only when the location permission was granted and IsPaused reports false for
// it.
if (Common.Not(Common.IsPaused(processBA,"GPSLocTrck"))) { 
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
}
