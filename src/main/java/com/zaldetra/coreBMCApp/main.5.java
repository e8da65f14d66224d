package com.zaldetra.coreBMCApp;

import android.support.v7.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.sql.SQL;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

/*
 * Part of the main activity class; the rest of the class is in other files.
 * It holds the list-filling resumable subs for the party type and area
 * spinners, plus the navigation drawer sub's state.
 *
 * Members used here but declared elsewhere:
 *   public static CanvasWrapper.BitmapWrapper _texttobitmap(String s, float f, int i) throws Exception
 *   public static String _tomixcase(String s) throws Exception
 */
public class main extends AppCompatActivity implements B4AActivity {
	public static main mostCurrent;
	public static BA processBA;
	public static int _tot_deal_fnd = 0;
	BA activityBA;
	public ACToolbarLightWrapper _toolbar = null;
	public searchviewbm _srvwretailer = null;
	public List _retlist = null;
	public SpinnerWrapper _spnarea = null;
	public SpinnerWrapper _spnpartytype = null;
	public starter _starter = null;
	
/**
 * Resumable body of the party type spinner's item click. Locals are fields so they keep their
 * values across the separate resume calls, and `state` picks the case to run next.
 */
public static class ResumableSub_spnPartyType_ItemClick extends BA.ResumableSub {
		public ResumableSub_spnPartyType_ItemClick(main parent,int _position,Object _value) {
			this.parent = parent;
			this._position = _position;
			this._value = _value;
		}
		main parent;
		int _position;
		Object _value;
		SQL.CursorWrapper _cur = null;
		String _err_msg_ref = "";
		String _strvalue = "";
		CanvasWrapper.BitmapWrapper _imglocationinfo = null;
		int _i = 0;
		searchviewbm._itembm _it = null;
		int step35;
		int limit35;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
    try {
		switch (state) {
            case -1:
                return;
            // Entry state. It sleeps for 0 ms and returns, and execution picks up at case 47 on
            // the next resume.
            case 0:
                this.state = 1;
                // yield once so the UI can refresh before the list is filled
                anywheresoftware.b4a.keywords.Common.Sleep(main.mostCurrent.activityBA, this, 0);
                this.state = 47;
                return;
            case 47:
                this.state = 1;
                anywheresoftware.b4a.keywords.Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
                main.mostCurrent._srvwretailer._clear();
                _cur = new SQL.CursorWrapper();
                _err_msg_ref = "";
                _err_msg_ref = "";
                anywheresoftware.b4a.keywords.Common.LogImpl("22752519","Party Area : "+main.mostCurrent._spnarea.getSelectedItem(),0);
                anywheresoftware.b4a.keywords.Common.LogImpl("22752520","Party Type : "+BA.ObjectToString(_value),0);
                // The transaction opens before the try region. Case 46 closes it on both the
                // success path and the error path, so every begin here gets exactly one
                // EndTransaction.
                starter._sqllitedb.BeginTransaction();
                if (true) break;

            case 1:
                //try
                this.state = 46;
                // Any exception thrown while catchState is 45 is routed to the message box in case
                // 45 and not rethrown.
                this.catchState = 45;
                this.state = 3;
                if (true) break;

            case 3:
                this.state = 4;
                this.catchState = 45;
                if (true) break;

            case 4:
                //if
                this.state = 21;
                // "<< ALL >>" is the no-filter choice. The four query branches cover every pairing
                // of party type and area being filtered or not.
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 6;
                }else {
                this.state = 14;
                }if (true) break;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                //if
                this.state = 12;
                if ((main.mostCurrent._spnarea.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 9;
                }else {
                this.state = 11;
                }if (true) break;

            case 9:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer ORDER BY PARTY_NAME"));
                if (true) break;

            case 11:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {main.mostCurrent._spnarea.getSelectedItem()}));
                if (true) break;

            case 12:
                this.state = 21;
                if (true) break;

            case 14:
                this.state = 15;
                _strvalue = "";
                _strvalue = BA.ObjectToString(_value);
                if (true) break;

            case 15:
                //if
                this.state = 20;
                if ((main.mostCurrent._spnarea.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 17;
                }else {
                this.state = 19;
                }if (true) break;

            case 17:
                this.state = 20;
                // Only the first character of the chosen type is matched against PARTY_TYPE, so
                // "Dealer" filters on "D". An empty selection throws here and ends in the error
                // box.
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_strvalue.charAt(0))}));
                if (true) break;

            case 19:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? AND PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_strvalue.charAt(0)), main.mostCurrent._spnarea.getSelectedItem()}));
                if (true) break;

            case 20:
                this.state = 21;
                if (true) break;

            case 21:
                this.state = 22;
                // The row count is stored in the shared static before the subtitle is built, so
                // the subtitle and the list always report the same number.
                main._tot_deal_fnd = _cur.getRowCount();
                if (true) break;

            case 22:
                //if
                this.state = 27;
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 24;
                }else {
                this.state = 26;
                }if (true) break;

            case 24:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 26:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(BA.ObjectToString(_value)+" - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 27:
                this.state = 28;
                _imglocationinfo = new CanvasWrapper.BitmapWrapper();
                // A single bitmap is built once and shared by every row. ShowImage alone decides
                // whether a row displays it.
                _imglocationinfo = main._texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61531)),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
                // The list is re-initialized on each fill, so rows from an earlier filter never
                // carry over.
                main.mostCurrent._retlist.Initialize();
                if (true) break;

            case 28:
                //for
                this.state = 43;
                step35 = 1;
                // With zero rows the limit is -1, so the loop body never runs and the list holds
                // only the end-of-list item.
                limit35 = _cur.getRowCount() - 1;
                _i = 0;
                this.state = 48;
                if (true) break;

            case 30:
                this.state = 31;
                _cur.setPosition(_i);
                if (true) break;

            case 31:
                //if
                this.state = 36;
                // Yields to the UI on rows 0, 50, 100, and so on, so the progress dialog stays
                // responsive on large tables.
                if (_i % 50 == 0) { 
                this.state = 33;
                }if (true) break;

            case 33:
                this.state = 36;
                anywheresoftware.b4a.keywords.Common.DoEvents();
                if (true) break;

            case 36:
                this.state = 37;
                // Updated before the row's columns are read, so a failure names the party being
                // processed.
                _err_msg_ref = "PARTY - "+_cur.GetString("PARTY_SMS_CODE");
                _it = new searchviewbm._itembm();
                if (true) break;

            case 37:
                //if
                this.state = 42;
                // Only a LAT_DATA that is exactly the text "0" counts as having no location. Any
                // other value shows the image.
                if ((!_cur.GetString("LAT_DATA").equals(BA.NumberToString(0)))) { 
                this.state = 39;
                }else {
                this.state = 41;
                }if (true) break;

            case 39:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME"));
                _it.ShowImage = true;
                if (true) break;

            case 41:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME"));
                _it.ShowImage = false;
                if (true) break;

            case 42:
                this.state = 49;
                _it.ImageFile = _imglocationinfo;
                _it.SecondLine = _cur.GetString("PARTY_PH");
                _it.Text = _cur.GetString("PARTY_SMS_CODE");
                _it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
                main.mostCurrent._retlist.Add(_it);
                if (true) break;
            case 43:
                this.state = 46;
                // This sentinel item is always appended last, even to an empty result, and its
                // Text is "0".
                _it = new searchviewbm._itembm();
                _it.Title = "End Of List ...";
                _it.SecondLine = "";
                _it.ShowImage = false;
                _it.Text = BA.NumberToString(0);
                _it.SearchText = "end of list ...";
                main.mostCurrent._retlist.Add(_it);
                main.mostCurrent._srvwretailer._setitems(main.mostCurrent._retlist);
                // The transaction is marked successful only after the view has received its items.
                // An exception before this point leaves it unmarked, so EndTransaction rolls it
                // back.
                starter._sqllitedb.TransactionSuccessful();
 if (true) break;

            case 45:
                this.state = 46;
                // Cleared first so that an exception thrown by the message box itself is rethrown
                // and does not loop back into this handler.
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_err_msg_ref+"\n"+anywheresoftware.b4a.keywords.Common.LastException(main.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),main.mostCurrent.activityBA);
                if (true) break;

            case 46:
                this.state = -1;
                this.catchState = 0;
                // Both the success path and the error path pass through here, so the progress
                // dialog is always hidden and the transaction always ended.
                starter._sqllitedb.EndTransaction();
                anywheresoftware.b4a.keywords.Common.LogImpl("22752579","Fill List Completed",0);
                anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
                if (true) return ;
            case 48:
                //for
                this.state = 43;
                // Loop test. step35 is always 1 here, so this runs case 30 while _i <= limit35 and
                // otherwise leaves for case 43.
                if ((step35 > 0 && _i <= limit35) || (step35 < 0 && _i >= limit35)) this.state = 30;
                if (true) break;
            case 49:
                this.state = 48;
                _i = ((int)(0 + _i + step35)) ;
                if (true) break;
            }
        } 
    catch (Exception e) {
			// catchState 0 means the failure happened outside the try region, so it propagates.
			// Otherwise it is recorded for LastException and control jumps to the handler.
			if (catchState == 0) { throw e;}
			this.state = catchState;
			main.processBA.setLastException(e);}
    }
}
}
/**
 * Resumable body of the area spinner's item click. It mirrors the party type fill, except that
 * `_value` is the area and the party type comes from the other spinner.
 */
public static class ResumableSub_spnArea_ItemClick extends BA.ResumableSub {
		public ResumableSub_spnArea_ItemClick(main parent,int _position,Object _value) {
			this.parent = parent;
			this._position = _position;
			this._value = _value;
		}
		main parent;
		int _position;
		Object _value;
		SQL.CursorWrapper _cur = null;
		String _err_msg_ref = "";
		CanvasWrapper.BitmapWrapper _imglocationinfo = null;
		int _i = 0;
		searchviewbm._itembm _it = null;
		int step31;
		int limit31;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
    try {
		switch (state) {
            case -1:
                return;
            case 0:
                // Yields once through a 0 ms sleep, then continues at case 47 on the next resume.
                this.state = 1;
                // yield once so the UI can refresh before the list is filled
                anywheresoftware.b4a.keywords.Common.Sleep(main.mostCurrent.activityBA, this, 0);
                this.state = 47;
                return;
            case 47:
                this.state = 1;
                anywheresoftware.b4a.keywords.Common.ProgressDialogShow(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Please Wait While Retreving Data ..."));
                main.mostCurrent._srvwretailer._clear();
                _cur = new SQL.CursorWrapper();
                _err_msg_ref = "";
                _err_msg_ref = "";
                // Opened before the try region and closed in case 46 on both paths.
                starter._sqllitedb.BeginTransaction();
                if (true) break;

            case 1:
                //try
                this.state = 46;
                // Exceptions inside the try region go to case 45.
                this.catchState = 45;
                this.state = 3;
                if (true) break;

            case 3:
                this.state = 4;
                this.catchState = 45;
                if (true) break;

            case 4:
                //if
                this.state = 21;
                if ((_value.equals("<< ALL >>"))) { 
                this.state = 6;
                }else {
                this.state = 14;
                }if (true) break;

            case 6:
                this.state = 7;
                if (true) break;

            case 7:
                //if
                this.state = 12;
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 9;
                }else {
                this.state = 11;
                }if (true) break;

            case 9:
                this.state = 12;
                _cur.setObject(starter._sqllitedb.ExecQuery("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer ORDER BY PARTY_NAME"));
                if (true) break;

            case 11:
                this.state = 12;
                // The party type filter uses only the first character of the selected type. An
                // empty selection throws and ends in the error box.
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(main.mostCurrent._spnpartytype.getSelectedItem().charAt(0))}));
                if (true) break;

            case 12:
                this.state = 21;
                if (true) break;

            case 14:
                this.state = 15;
                if (true) break;

            case 15:
                //if
                this.state = 20;
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 17;
                }else {
                this.state = 19;
                }if (true) break;

            case 17:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(_value)}));
                if (true) break;

            case 19:
                this.state = 20;
                _cur.setObject(starter._sqllitedb.ExecQuery2("SELECT PARTY_SMS_CODE, PARTY_NAME, PARTY_PH, LAT_DATA FROM tblCustomer WHERE PARTY_TYPE = ? AND PARTY_AREA = ? ORDER BY PARTY_NAME", new String[] {BA.ObjectToString(main.mostCurrent._spnpartytype.getSelectedItem().charAt(0)), BA.ObjectToString(_value)}));
                if (true) break;

            case 20:
                this.state = 21;
                if (true) break;

            case 21:
                this.state = 22;
                main._tot_deal_fnd = _cur.getRowCount();
                if (true) break;

            case 22:
                //if
                this.state = 27;
                // The subtitle depends on the party type spinner, not on the clicked area, so the
                // count is labelled with the type or "Customer".
                if ((main.mostCurrent._spnpartytype.getSelectedItem().equals("<< ALL >>"))) { 
                this.state = 24;
                }else {
                this.state = 26;
                }if (true) break;

            case 24:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 26:
                this.state = 27;
                main.mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence(main.mostCurrent._spnpartytype.getSelectedItem()+" - "+BA.NumberToString(main._tot_deal_fnd)));
                if (true) break;

            case 27:
                this.state = 28;
                _imglocationinfo = new CanvasWrapper.BitmapWrapper();
                _imglocationinfo = main._texttobitmap(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(61531)),(float) (14),anywheresoftware.b4a.keywords.Common.Colors.White);
                main.mostCurrent._retlist.Initialize();
                if (true) break;

            case 28:
                //for
                this.state = 43;
                step31 = 1;
                // Zero rows give a limit of -1, leaving only the end-of-list item.
                limit31 = _cur.getRowCount() - 1;
                _i = 0;
                this.state = 48;
                if (true) break;

            case 30:
                this.state = 31;
                _cur.setPosition(_i);
                if (true) break;

            case 31:
                //if
                this.state = 36;
                // Lets the UI process events every 50 rows.
                if (_i % 50 == 0) { 
                this.state = 33;
                }if (true) break;

            case 33:
                this.state = 36;
                anywheresoftware.b4a.keywords.Common.DoEvents();
                if (true) break;

            case 36:
                this.state = 37;
                // Set per row so that an error report identifies the party being read.
                _err_msg_ref = "PARTY - "+_cur.GetString("PARTY_SMS_CODE");
                _it = new searchviewbm._itembm();
                if (true) break;

            case 37:
                //if
                this.state = 42;
                if ((!_cur.GetString("LAT_DATA").equals(BA.NumberToString(0)))) { 
                this.state = 39;
                }else {
                this.state = 41;
                }if (true) break;

            case 39:
                this.state = 42;
                // Titles are trimmed here, unlike in the party type fill.
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME")).trim();
                _it.ShowImage = true;
                if (true) break;

            case 41:
                this.state = 42;
                _it.Title = main._tomixcase(_cur.GetString("PARTY_NAME")).trim();
                _it.ShowImage = false;
                if (true) break;

            case 42:
                this.state = 49;
                _it.ImageFile = _imglocationinfo;
                _it.SecondLine = _cur.GetString("PARTY_PH");
                _it.Text = _cur.GetString("PARTY_SMS_CODE");
                _it.SearchText = _cur.GetString("PARTY_NAME").toLowerCase();
                main.mostCurrent._retlist.Add(_it);
                if (true) break;
            case 43:
                this.state = 46;
                _it = new searchviewbm._itembm();
                _it.Title = "End Of List ...";
                _it.SecondLine = "";
                _it.ShowImage = false;
                _it.Text = BA.NumberToString(0);
                _it.SearchText = "end of list ...";
                main.mostCurrent._retlist.Add(_it);
                main.mostCurrent._srvwretailer._setitems(main.mostCurrent._retlist);
                // Marked successful only after the items reach the view. Otherwise EndTransaction
                // rolls back.
                starter._sqllitedb.TransactionSuccessful();
 if (true) break;

            case 45:
                this.state = 46;
                // Reset so that a failure inside the message box propagates instead of re-entering
                // this case.
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(_err_msg_ref+"\n"+anywheresoftware.b4a.keywords.Common.LastException(main.mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),main.mostCurrent.activityBA);
                if (true) break;

            case 46:
                this.state = -1;
                this.catchState = 0;
                // Reached on success and on error, so the transaction is always ended and the
                // dialog always hidden.
                starter._sqllitedb.EndTransaction();
                anywheresoftware.b4a.keywords.Common.LogImpl("22687039","Fill List Completed",0);
                anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
                if (true) return ;
            case 48:
                //for
                this.state = 43;
                if ((step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31)) this.state = 30;
                if (true) break;
            case 49:
                this.state = 48;
                _i = ((int)(0 + _i + step31)) ;
                if (true) break;
            }
        } 
    catch (Exception e) {
			// Exceptions outside the try region propagate. Inside it, they are stored for
			// LastException and redirected to case 45.
			if (catchState == 0) { throw e;}
			this.state = catchState;
			main.processBA.setLastException(e);}
    }
}
}
/**
 * Holds the locals of the navigation drawer item handler as fields, so they persist between resume
 * calls.
 */
public static class ResumableSub_NavDrawer_NavigationItemSelected extends BA.ResumableSub {
main parent;
ACMenuItemWrapper _menuitem;
int _drawergravity;
PanelWrapper _dialogpanel = null;
int _index = 0;
Object _value = null;
Object _sf = null;
PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.IME _imsmskeyboard = null;
int _res = 0;
httpjob _j = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
int _msg_ans = 0;
}
}
