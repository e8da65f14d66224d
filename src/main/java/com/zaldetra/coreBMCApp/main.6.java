package com.zaldetra.coreBMCApp;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.samples.httputils2.httpjob;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;

public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
	public static BA processBA;
	BA activityBA;
public de.amberhome.objects.NavigationDrawerWrapper _navdrawer = null;
public de.amberhome.viewpager.AHViewPager _vp = null;
public static String _dev_act_stat = "";
public static String _sys_dev_unq_id = "";
public anywheresoftware.b4a.objects.ListViewWrapper _srvwdealer = null;
public com.zaldetra.coreBMCApp.searchviewbm _srvwretailer = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _attndform = null;
public anywheresoftware.b4a.samples.customlistview.customlistview _clvdialog = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog _smslayout = null;
public anywheresoftware.b4a.objects.EditTextWrapper _dlgtxtsms = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public com.zaldetra.coreBMCApp.gpsloctrck _gpsloctrck = null;
public com.zaldetra.coreBMCApp.starter _starter = null;
public com.zaldetra.coreBMCApp.websales _websales = null;
public com.zaldetra.coreBMCApp.feedback _feedback = null;
public com.zaldetra.coreBMCApp.survey _survey = null;
public com.zaldetra.coreBMCApp.webviewac _webviewac = null;

    /**
     * Holds the steps of the navigation-item handler as a state machine. Locals live in fields so
     * they survive each wait. States 0 to 130 are the flow itself. States 131 and up are the
     * resume points reached after an awaited event or a Sleep.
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

        /**
         * Takes the clicked menu item and the drawer gravity; every CloseDrawer2 call below reuses
         * that gravity.
         */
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
                        // Checking the item first keeps the drawer highlight on the clicked entry,
                        // whichever branch runs next.
                        main.mostCurrent._navdrawer.getNavigationView().setCheckedItem(_menuitem.getId());
                        continue;
                    case 1:
                        state = 127;
                        // Dispatch is by exact title text, so renaming a menu entry without
                        // changing these strings sends it straight to state 127. Home and Task
                        // Manager go to page 0 first and still pass through 127.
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
                                // An unmatched title leaves state at 127, so only the id-based
                                // paging and the drawer close run.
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
                        // Each feature branch closes the drawer before any message box or dialog
                        // appears.
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 6:
                        state = 9;
                        // Any title that falls through to the activation check shares this gate.
                        if (!main._dev_act_stat.equals("A")) {
                            state = 8;
                        }
                        continue;
                    case 8:
                        state = 9;
                        // A break with no pending wait falls through to return, which ends the
                        // sub. The dialog, the id-based paging and the final drawer close after it
                        // never run on this path.
                        Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "
                                + main._sys_dev_unq_id), BA.ObjectToCharSequence("Invalid Device"),
                                main.mostCurrent.activityBA);
                        break;
                    case 9:
                        state = 10;
                        // The size is set after ShowAsync, while the dialog is already showing.
                        // The flow then pauses until its panel is ready in state 131.
                        main.mostCurrent._attndform.ShowAsync("Office Status", "", "", "",
                                main.mostCurrent.activityBA, (Bitmap) Common.Null, false);
                        main.mostCurrent._attndform.SetSize(Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA),
                                Common.DipToCurrent(372));
                        Common.WaitFor("dialog_ready", main.processBA, this, null);
                        state = 131;
                        break;
                    case 10:
                        state = 33;
                        // _value is the Object set in state 132, so equals matches only a boxed
                        // Integer. Item 5, CANCEL, matches nothing and goes to 33.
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
                        // An exact 0 latitude counts as unknown, so a fix lying exactly on the
                        // equator would be refused.
                        if (gpsloctrck._dev_lat_stat == 0.0F) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        // This break ends the sub, as in state 8, so no location message is sent.
                        Common.Msgbox(BA.ObjectToCharSequence("Your Current Location Is Unknow !!! Please Try After Sometime ..."),
                                BA.ObjectToCharSequence("Unable To Get Location"), main.mostCurrent.activityBA);
                        break;
                    case 20:
                        state = 33;
                        main._send_msg("CURRENT LOCATION", "ATT");
                        continue;
                    case 22:
                        state = 23;
                        // _sf is the sender filter for both waits below. Only this dialog's
                        // dialog_ready and dialog_result events resume the sub.
                        _sf = main.mostCurrent._smslayout.ShowAsync("Enter details", "Send", "Cancel", "", main.mostCurrent.activityBA,
                                Common.LoadBitmap(File.getDirAssets(), "form.png").getObject(), true);
                        main.mostCurrent._smslayout.SetSize(Common.PerXToCurrent(100.0F,
                                main.mostCurrent.activityBA), Common.DipToCurrent(250));
                        Common.WaitFor("dialog_ready", main.processBA, this, _sf);
                        state = 133;
                        break;
                    case 23:
                        state = 32;
                        // Only the Send button (POSITIVE) proceeds. Cancel or a dismiss skips to
                        // 32 without sending.
                        if (_res == DialogResponse.POSITIVE) {
                            state = 25;
                        }
                        continue;
                    case 25:
                        state = 26;
                        continue;
                    case 26:
                        state = 31;
                        // The text is trimmed, so whitespace alone counts as empty and only the
                        // toast is shown.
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
                        // The same trimmed text is sent, never the raw input.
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
                        // The same activation gate and early end as state 8 guard the Survey,
                        // eServices, Web Sales and Complain/Feedback entries.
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
                        // The status request starts before the wait is registered. The sub resumes
                        // on getdevstat_complete and then reads the refreshed _dev_act_stat in
                        // state 60.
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
                        // Settings opens the preference screen's intent and skips the drawer close
                        // that the other entries do up front; state 130 still closes it.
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
                        // Msgbox2 blocks until answered. The negative text is empty, so only Yes
                        // gives POSITIVE. No, or a dismiss, goes to 114 with nothing changed.
                        if (Common.Msgbox2(BA.ObjectToCharSequence("This Will Update Device Cache Information. Do You Want To Continue?"),
                                BA.ObjectToCharSequence("Confirmation"), "Yes", "", "No",
                                (Bitmap) Common.Null, main.mostCurrent.activityBA) == DialogResponse.POSITIVE) {
                            state = 75;
                        }
                        continue;
                    case 75:
                        state = 76;
                        main.mostCurrent._attndform.ShowAsync("Sync Mode", "", "", "", main.mostCurrent.activityBA,
                                (Bitmap) Common.Null, false);
                        // Same dialog object as the attendance menu, with a shorter height (265
                        // dip) for three items.
                        main.mostCurrent._attndform.SetSize(Common.PerXToCurrent(80.0F, main.mostCurrent.activityBA),
                                Common.DipToCurrent(265));
                        Common.WaitFor("dialog_ready", main.processBA, this, null);
                        state = 137;
                        break;
                    case 76:
                        state = 113;
                        // Value 1 runs the general sync, 2 the area sync, and 3 (CANCEL) matches
                        // neither and goes to 113.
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
                        // The sender filter is the job returned by _isinternetavailable, so only
                        // that job's jobdone resumes here. State 139 stores it in _j.
                        Common.WaitFor("jobdone", main.processBA, this, main._isinternetavailable());
                        state = 139;
                        break;
                    case 79:
                        state = 94;
                        // A failed job shows the connection error. A job that succeeds but returns
                        // any other body shows the invalid-response error instead.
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
                        // The server body must match this text exactly, including the trailing
                        // period; anything else counts as invalid.
                        if (_j._getstring().equals("Connection successful.")) {
                            state = 84;
                            continue;
                        }
                        state = 90;
                        continue;
                    case 84:
                        state = 85;
                        // Lists and tables are cleared before any refill starts. If a later fetch
                        // does not complete, these tables stay empty until the next sync.
                        main.mostCurrent._srvwdealer.Clear();
                        main.mostCurrent._srvwretailer._clear();
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblEmp");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblProduct");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblCustomer");
                        starter._sqllitedb.ExecNonQuery("DELETE FROM tblTskMngr");
                        // Sleep(0) hands control back to the message queue once before the fetch
                        // chain, then resumes at 140.
                        Common.Sleep(main.mostCurrent.activityBA, this, 0);
                        state = 140;
                        break;
                    case 85:
                        state = 88;
                        // The chain runs only for an activated device. Otherwise the tables stay
                        // cleared.
                        if (main._dev_act_stat.equals("A")) {
                            state = 87;
                        }
                        continue;
                    case 87:
                        state = 88;
                        // Fetch order is employee info, party info "D", all party info "D", task
                        // list, product info, then the last-access time. Each step waits for its
                        // own _complete event before the next starts.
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
                        // The progress dialog opened in state 78 is hidden on all three outcomes:
                        // success, invalid body and failed job.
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
                        // The area sync clears only tblAreaMngr and refills it with division,
                        // district and thana info in that order, through states 148 to 150.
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
                        // The version shown is read from this app's own package name at display
                        // time.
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
                        // Here the second button is Cancel. Only Yes (POSITIVE) deletes the
                        // database; Cancel or a dismiss goes to 126.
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
                        // Drop the local database, let the starter rebuild its tables and reopen it.
                        state = 126;
                        File.Delete(File.getDirInternal(), "bmcappdb.db");
                        // CallSubDelayed only queues the call, so Create_Basic_DB_Structure runs
                        // after the current step. By then Initialize below has already created and
                        // opened a new empty file.
                        Common.CallSubDelayed(main.processBA, starter.getObject(), "Create_Basic_DB_Structure");
                        starter._sqllitedb.Initialize(File.getDirInternal(), "bmcappdb.db", true);
                        continue;
                    case 126:
                        state = 127;
                        continue;
                    case 127:
                        state = 130;
                        // Ids from 100 up also move the pager. For example, id 102 goes to page 2.
                        // Ids below 100 leave the page as the branch set it.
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
                        // Setting state -1 makes the next pass hit case -1, whose break reaches
                        // return and ends the sub for good.
                        main.mostCurrent._navdrawer.CloseDrawer2(_drawergravity);
                        continue;
                    case 131:
                        state = 10;
                        // result[0] of dialog_ready is the dialog's content panel. The layout must
                        // be loaded into it before items are added.
                        _dialogpanel = (PanelWrapper) result[0];
                        _dialogpanel.LoadLayout("attndncelayout", main.mostCurrent.activityBA);
                        // The item values 1 to 5 are the _value codes tested in state 10, so the
                        // order and numbers here must stay in step with that dispatch.
                        main.mostCurrent._clvdialog._addtextitem("EXISTING CUSTOMER / SH VISIT", 1);
                        main.mostCurrent._clvdialog._addtextitem("NEW CUSTOMER / SH SERVEY", 2);
                        main.mostCurrent._clvdialog._addtextitem("SEND LOCATION", 3);
                        main.mostCurrent._clvdialog._addtextitem("SEND MESSAGE", 4);
                        main.mostCurrent._clvdialog._addtextitem("CANCEL", 5);
                        // Only one item click is awaited per dialog. The dialog is then closed in
                        // state 132.
                        Common.WaitFor("clvdialog_itemclick", main.processBA, this, null);
                        state = 132;
                        break;
                    case 132:
                        state = 10;
                        _index = (Integer) result[0];
                        _value = result[1];
                        Common.LogImpl("21310744", "Selected item: " + BA.ObjectToString(_value), 0);
                        // The list dialog is closed in code with POSITIVE once an item is picked,
                        // since it has no buttons of its own.
                        main.mostCurrent._attndform.CloseDialog(main.mostCurrent.activityBA, DialogResponse.POSITIVE);
                        continue;
                    case 133:
                        state = 23;
                        _pnl = (PanelWrapper) result[0];
                        _pnl.LoadLayout("smslayout", main.mostCurrent.activityBA);
                        _imsmskeyboard = new IME();
                        _imsmskeyboard.Initialize("");
                        // Caps the message at 100 characters at input time.
                        _imsmskeyboard.SetLengthFilter(main.mostCurrent._dlgtxtsms.getObject(), 100);
                        // 8192 = TYPE_TEXT_FLAG_CAP_SENTENCES
                        main.mostCurrent._dlgtxtsms.setInputType(Bit.Or(8192, main.mostCurrent._dlgtxtsms.getInputType()));
                        Common.WaitFor("dialog_result", main.processBA, this, _sf);
                        state = 134;
                        break;
                    case 134:
                        state = 23;
                        _res = (Integer) result[0];
                        // The result is stored first. After a 50 ms pause the sub resumes at 135
                        // to hide the keyboard before acting on _res.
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
                        // Values 1 to 3 match the sync dispatch in state 76.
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
                        // The resumed jobdone carries the finished job as result[0].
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
                        // The user id from starter is narrowed to int for the task-list request.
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
                        // The last-access time is stored only when every fetch in the chain has
                        // completed.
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
                // Reached only through a break: either a wait is pending and resume will be called
                // again, or the state is -1 or an early exit has ended the sub.
                return;
            }
        }
    }
}
