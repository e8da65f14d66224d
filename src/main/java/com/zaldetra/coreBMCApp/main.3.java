package com.zaldetra.coreBMCApp;
import android.support.v7.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;

public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
    private static boolean processGlobalsRun = false;
	public static BA processBA;
	BA activityBA;

    /**
     * Result of a DBRequest job. Columns maps a column name to its index in each row array, Rows
     * holds Object[] rows, and Tag names which request produced it.
     */
    public static class _dbresult{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.collections.Map Columns;
public anywheresoftware.b4a.objects.collections.List Rows;
public Object Tag;
public void Initialize() {
IsInitialized = true;
// Tag starts as a new Object that equals no request letter, so none of the tag checks in _jobdone
// match until a real tag is set.
Tag = new Object();
Columns = new anywheresoftware.b4a.objects.collections.Map();
Rows = new anywheresoftware.b4a.objects.collections.List();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

public ListViewWrapper _srvwdealer = null;
public static int _task_sel_id = 0;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _manager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public static int _tot_task_fnd = 0;
public static int _tot_deal_fnd = 0;
public static int _tot_prod_fnd = 0;
public static String _sys_dev_unq_id = "";
public static String _dev_act_stat = "";
public static String _emp_image_down_link = "";
public searchviewbm _srvwretailer = null;
public gpsloctrck _gpsloctrck = null;
public starter _starter = null;
public suppmod _suppmod = null;
public firebasemessaging _firebasemessaging = null;

/**
 * Handles every finished HTTP job. DBRequest rows go into SQLite inside one transaction, and image
 * downloads go into tblEmp. The job is always released before any list refresh.
 */
public static String _jobdone(httpjob _job) throws Exception {
    if (!_job._success) {
        Common.LogImpl("22490370", "Error: " + _job._errormessage, 0);
    } else if (_job._jobname.equals("DBRequest")) {
        _dbresult _res = starter._reqmanager._handlejob(_job);
        // The transaction ends at the EndTransaction below on every path. Only a non-empty result
        // that is read without an exception reaches TransactionSuccessful, so an empty result or a
        // failure part way through commits no rows from this job.
        starter._sqllitedb.BeginTransaction();
        try {
            // An empty result matters only for the device check ("V"). There it means the device
            // id is unknown, so its status becomes "N" and both lists are emptied.
            if (_res.Rows.getSize() == 0) {
                if (_res.Tag.equals("V")) {
                    _dev_act_stat = "N";
                    // The device status is pushed only when a device id is known.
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
                for (int _i = 0; _i < _size; _i++) {
                    // Each row is an Object[]. A field is read by looking up its column name in
                    // Columns to get the array index.
                    Object[] _row = (Object[]) _rows.Get(_i);
                    // The request tag tells which kind of rows came back:
                    // V device status, E employee, D/C customers, P products, T tasks, DV/DS/DT areas.
                    if (_res.Tag.equals("V")) {
                        _dev_act_stat = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("status"))]);
                        // Only status "A" lets the device through. Any other value empties both
                        // lists and shows the id to report.
                        if (!_dev_act_stat.equals("A")) {
                            mostCurrent._srvwretailer._clear();
                            mostCurrent._srvwdealer.Clear();
                            Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                    + _sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                    mostCurrent.activityBA);
                        } else {
                            // The same client_id is copied into the starter, messaging and GPS
                            // services so that all three act for one user.
                            starter._user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                            firebasemessaging._fb_user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                            gpsloctrck._gps_user_id = BA.ObjectToLongNumber(_row[(int) BA.ObjectToNumber(_res.Columns.Get("client_id"))]);
                        }
                    } else if (_res.Tag.equals("E")) {
                        // The DELETE runs for each row, so tblEmp keeps only the last row of the
                        // result. The image UPDATE further down relies on that single row.
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblEmp");
                        SQL _sql = starter._sqllitedb;
                        _sql.ExecNonQuery2("INSERT INTO tblEmp(EMP_ID, EMP_ERP_ID, EMP_NAME, DESG_NAME, EMP_SMS_PH_NO, DEV_UNIQ_ID, DEV_APP_STAT) VALUES(?, ?, ?, ?, ?, ?, ?)",
                                Common.ArrayToList(new Object[] {
                                        _row[(int) BA.ObjectToNumber(_res.Columns.Get("user_id"))],
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("ref_erp"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("proprietor_name"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("stakeholder_sub_category_name"))]),
                                        BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("mobile_number1"))]),
                                        _sys_dev_unq_id,
                                        _dev_act_stat}));
                        // The image is fetched only when the thumbnail link is neither null nor
                        // empty.
                        if (_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))] != null
                                && !_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))].equals("")) {
                            _emp_image_down_link = BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("user_image_thumbnail"))]);
                            _getempimage();
                        }
                    } else if (!_res.Tag.equals("D") && !_res.Tag.equals("C")) {
                        if (_res.Tag.equals("P")) {
                            // These counters only grow here. Nothing in this method resets them
                            // between requests.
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
                            SQL _sql = starter._sqllitedb;
                            String _taskname = suppmod._removeinvalidchar(mostCurrent.activityBA,
                                    BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_name"))]));
                            _sql.ExecNonQuery2("INSERT INTO tblTskMngr(TASK_ID, TASK_NM, TASK_DESC, TASK_STAT, ASGN_DT, DEADLN_DT) VALUES(?, ?, ?, ?, ?, ?)",
                                    Common.ArrayToList(new Object[] {
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("task_management_id"))],
                                            _taskname,
                                            suppmod._removeinvalidchar(mostCurrent.activityBA,
                                                    BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_description"))])),
                                            _row[(int) BA.ObjectToNumber(_res.Columns.Get("task_status"))],
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_assign_data"))]),
                                            BA.ObjectToString(_row[(int) BA.ObjectToNumber(_res.Columns.Get("task_deadline"))])}));
                        } else if (_res.Tag.equals("DV")) {
                            // Area rows are one table in three levels. "V" rows get parent 0, "D"
                            // rows point to a division_id, and "T" rows point to a district_id.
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
                        // Tags "D" and "C" both land here and share one customer table, with
                        // PARTY_TYPE taken from user_type.
                        _tot_deal_fnd++;
                        SQL _sql = starter._sqllitedb;
                        _sql.ExecNonQuery2("INSERT INTO tblCustomer(PARTY_SMS_CODE, PARTY_NAME, PARTY_TYPE, PARTY_PH, PARTY_AREA, LAT_DATA, LONG_DATE) VALUES(?, ?, ?, ?, ?, ?, ?)",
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
                starter._sqllitedb.TransactionSuccessful();
            }
        } catch (Exception e) {
            // An exception stops the loop. Rows already inserted are rolled back by the
            // EndTransaction below, because TransactionSuccessful was not reached.
            processBA.setLastException(e);
            Common.LogImpl("22490427", Common.LastException(mostCurrent.activityBA).getMessage(), 0);
            Common.MsgboxAsync(BA.ObjectToCharSequence("Error Occured When Updating Data !!!"
                    + _job._errormessage), BA.ObjectToCharSequence("Error"), processBA);
        }
        starter._sqllitedb.EndTransaction();
    } else if (_job._jobname.equals("jobEmpImageDown")) {
        SQL _sql = starter._sqllitedb;
        Object[] _args = new Object[1];
        // The bytes must be read before _release below, which ends the job's use of its stream.
        _args[0] = Bit.InputStreamToBytes(_job._getinputstream().getObject());
        // There is no WHERE clause, so every tblEmp row gets this image. The "E" handling keeps
        // that to one row.
        _sql.ExecNonQuery2("UPDATE tblEmp SET EMP_IMAGE = ?", Common.ArrayToList(_args));
    }
    _job._release();
    // These run for failed jobs as well, so the screens are rebuilt from whatever the tables
    // already hold.
    if (_job._tag.equals("E")) {
        _fill_emp();
    }
    if (_job._tag.equals("D") || _job._tag.equals("C") || _job._tag.equals("T")) {
        _fill_list();
    }
    return "";
}

public static String _locationsettingsresult1_resolutiondialogdismissed(boolean _settingsenabled) throws Exception {
    Common.LogImpl("2589825", "LocationSettingsResult1_ResolutionDialogDismissed", 0);
    // A warning appears only when the user left the required settings off.
    if (Common.Not(_settingsenabled)) {
        Common.Msgbox(BA.ObjectToCharSequence("Unable to listen for location updates, you failed to enable the required device settings."),
                BA.ObjectToCharSequence("Problem"), mostCurrent.activityBA);
    }
    return "";
}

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
        // If the service is running, StartService runs its start code again. If it is paused, it
        // is stopped first.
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

     public static void _navdrawer_navigationitemselected (ACMenuItemWrapper _mi,int _groupid) throws Exception{
// The resumable sub runs until its first wait and continues later on processBA.
ResumableSub_NavDrawer_NavigationItemSelected rsub = new ResumableSub_NavDrawer_NavigationItemSelected(null,_mi,_groupid);
rsub.resume(processBA, null);
}

public static void _dialog_ready(PanelWrapper _dialogpanel) throws Exception {}

public static void _clvdialog_itemclick(int _index, Object _value) throws Exception {}

public static void _dialog_result(int _result) throws Exception {}

public static void _getempinfo_complete() throws Exception {}

public static void _getpartyinfo_complete() throws Exception {}

public static void _getallpartyinfo_complete() throws Exception {}

public static void _gettasklist_complete() throws Exception {}

public static void _getprodinfo_complete() throws Exception {}

public static void _getdivinfo_complete() throws Exception {}

public static void _getdistinfo_complete() throws Exception {}

public static void _getthanainfo_complete() throws Exception {}

/**
 * Runs the system ping through a shell and returns its output or a status line. "Report" adds -v,
 * "Summary" and "Status" add -q, and any other mode adds no option. _timeout is passed to -W.
 */
public static String _ping(String _host, String _mode, int _count, int _timeout, boolean _showprogress) throws Exception {
    new Phone();
    String _empty = "";
    if (_showprogress) {
        Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Pinging " + _host));
    }
    String _verbose = _mode.equals("Report") ? "-v " : _empty;
    String _options = _mode.equals("Summary") || _mode.equals("Status") ? "-q " : _verbose;
    // This lets the progress dialog draw before the shell call blocks the thread.
    Common.DoEvents();
    Phone.Shell("ping -c " + BA.NumberToString(_count) + " -W " + BA.NumberToString(_timeout) + " " + _options + _host,
            (String[]) Common.Null, mostCurrent._sb.getObject(),
            (StringBuilder) Common.Null);
    Common.DoEvents();
    if (_showprogress) {
        Common.ProgressDialogHide();
    }
    String _reply;
    // Output counts as reachable only if it is non-empty and lacks "Unreachable". "Status" mode
    // returns "Host Online" instead of the raw output.
    if (mostCurrent._sb.getLength() != 0 && !mostCurrent._sb.ToString().contains("Unreachable")) {
        Common.LogImpl("21638413", mostCurrent._sb.ToString(), 0);
        _reply = !_mode.equals("Status") ? mostCurrent._sb.ToString() : "Host Online";
    } else {
        _reply = "Host unreachable";
    }
    return _reply;
}

public static void initializeProcessGlobals() {
    
    // The flag is set before the calls, so a second call does nothing, even after a failure.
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
			// A checked exception from any module is rethrown unchecked and stops the modules
			// after it.
			throw new RuntimeException(e);
		}
    }
}

/**
 * Each run resets the selected task to 0 and creates a fresh preference manager and screen.
 */
public static String _process_globals() throws Exception {
    _task_sel_id = 0;
    _manager = new preferenceactivity.PreferenceManager();
    _screen = new preferenceactivity.PreferenceScreenWrapper();
    return "";
}
}
