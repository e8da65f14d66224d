package com.zaldetra.coreBMCApp;

import android.support.v7.app.AppCompatActivity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.samples.customlistview.customlistview;

// Main activity: SMS sending, default preference values, device status updates, list item
// click handlers, text helpers that build bitmaps and title-case strings, and pager callbacks.
public class main extends AppCompatActivity implements B4AActivity{
	public static main mostCurrent;
	public static BA processBA;
public static int _task_sel_id = 0;
public static preferenceactivity.PreferenceManager _manager = null;
public static int _tot_task_fnd = 0;
public static int _tot_deal_fnd = 0;
public static String _sys_dev_unq_id = "";
public static String _dev_act_stat = "";
	BA activityBA;
public InputDialog.CustomLayoutDialog _attndform = null;
public customlistview _clvdialog = null;
public gpsloctrck _gpsloctrck = null;
public starter _starter = null;
public websales _websales = null;
public task _task = null;

/**
 * A named server command with positional parameters, passed to the request manager.
 */
public static class _dbcommand {
public boolean IsInitialized;
public String Name;
public Object[] Parameters;
public void Initialize() {
IsInitialized = true;
Name = "";
// Starts empty, so the loop below never runs; callers assign their own parameter array.
Parameters = new Object[0];
 int n = Parameters.length;
for (int i = 0; i < n; i++) {
 Parameters[i] = new Object();
}
}
@Override
 public String toString() {
return BA.TypeToString(this, false);
}
}

public static String _send_msg(String _send_rtlid,String _send_msg_typ) throws Exception{
int _countyn = 0;
anywheresoftware.b4a.phone.Phone.PhoneSms _sms = null;
// Only the status "A" allows sending; any other value, including "", shows the device ID so it can
// be activated.
if ((_dev_act_stat).equals("A") == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your Device Not Activated Yet !!! Please Contact With Administrator With Following ID ...\n\n   "+_sys_dev_unq_id),BA.ObjectToCharSequence("Invalid Device"),mostCurrent.activityBA);
 }else {
_countyn = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Send Message Now? Please Press Yes To Send."),BA.ObjectToCharSequence("SMS Send Confirmation"),"Yes","Cancel","",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_countyn==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// The permission request does not wait for an answer. If sending then fails for any reason, the
// catch shows the permission message.
mostCurrent._starter._reqforperm .CheckAndRequest(processBA,"android.permission.SEND_SMS");
try {
_sms = new anywheresoftware.b4a.phone.Phone.PhoneSms();
// The body is comma separated as type,code,lat,lng,accuracy, e.g. "LOC,1234,23.8,90.4,15.0".
_sms.Send(mostCurrent._starter._sms_server_add ,_send_msg_typ+","+_send_rtlid+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_lat_stat )+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_lng_stat )+","+BA.NumberToString(mostCurrent._gpsloctrck._dev_acc_stat ));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("User Not Given Permission To Send SMS !!!"),BA.ObjectToCharSequence("Permission Not Granted"),mostCurrent.activityBA);
 }
 }
 }
return "";
}
public static String  _setdefaults() throws Exception{
// Preference values are stored as strings, including the numeric one.
_manager.SetString("LocAcc","60");
_manager.SetString("mobPhone","+8801");
_manager.SetString("devId","System ID");
return "";
}
public static String  _setdevstat() throws Exception{
_dbcommand _mqrysetdevlocid = null;
_mqrysetdevlocid = new _dbcommand();
_mqrysetdevlocid.Initialize();
_mqrysetdevlocid.Name = "insert_devid";
// The device ID is the only parameter of "insert_devid".
_mqrysetdevlocid.Parameters = new Object[]{(Object)(_sys_dev_unq_id)};
mostCurrent._starter._reqmanager ._executecommand(_mqrysetdevlocid,"N");
return "";
}
public static String  _setlastacctm() throws Exception{
_dbcommand _mqrysetlacctmp = null;
_mqrysetlacctmp = new _dbcommand();
_mqrysetlacctmp.Initialize();
_mqrysetlacctmp.Name = "update_devacctm";
// The device ID is the only parameter of "update_devacctm".
_mqrysetlacctmp.Parameters = new Object[]{(Object)(_sys_dev_unq_id)};
mostCurrent._starter._reqmanager ._executecommand(_mqrysetlacctmp,"N");
return "";
}
public static void  _spnarea_itemclick(final int _position,Object _value) throws Exception{
// The sub runs with no parent instance until its first wait; later steps run when the awaited
// event arrives.
ResumableSub_spnArea_ItemClick rsub = new ResumableSub_spnArea_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
public static void  _spnpartytype_itemclick(final int _position,Object _value) throws Exception{
ResumableSub_spnPartyType_ItemClick rsub = new ResumableSub_spnPartyType_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
public static String  _srvwdealer_itemclick(int _position,Object _value) throws Exception{
// The selected ID must be stored before the task activity starts so that activity can read it.
_task_sel_id = (int) (BA.ObjectToNumber(_value));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._task.getObject()));
return "";
}
public static String  _srvwretailer_itemclick(Object _value) throws Exception{
String _party_nm = "";
String _party_ty = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.keywords.Common.LogImpl("22883585",BA.ObjectToString(_value),0);
_party_nm = "";
_party_ty = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// EndTransaction sits outside the try so it runs after a failed query too. An empty party name
// afterwards means no match.
mostCurrent._starter._sqllitedb .BeginTransaction();
try {
_cur.setObject(mostCurrent._starter._sqllitedb .ExecQuery2("SELECT PARTY_NAME, PARTY_TYPE FROM tblCustomer WHERE PARTY_SMS_CODE = ?",new String[]{BA.ObjectToString(_value)}));
if (_cur.getRowCount()!=0) { 
_cur.setPosition((int) (0));
_party_nm = _cur.GetString("PARTY_NAME");
_party_ty = _cur.GetString("PARTY_TYPE");
 }else {
_party_nm = "";
_party_ty = "";
 }
mostCurrent._starter._sqllitedb .TransactionSuccessful();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),mostCurrent.activityBA);
 }
mostCurrent._starter._sqllitedb .EndTransaction();
if ((_party_nm).equals("") == false) { 
// The list value is the SMS code and also the customer ID, so it must be numeric here.
mostCurrent._websales._getcurrcustid  = BA.ObjectToLongNumber(_value);
mostCurrent._websales._getcustname  = _party_nm;
mostCurrent._websales._getcurrcusttp  = _party_ty;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._websales.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No Party Information Found !!!"),anywheresoftware.b4a.keywords.Common.False);
 }
return "";
}
public static void  _srvwretailer_itemlongclick(Object _lstvalue) throws Exception{
ResumableSub_srvwRetailer_ItemLongClick rsub = new ResumableSub_srvwRetailer_ItemLongClick(null,_lstvalue);
rsub.resume(processBA, null);
}
public static class ResumableSub_srvwRetailer_ItemLongClick extends BA.ResumableSub {
public ResumableSub_srvwRetailer_ItemLongClick(main parent,Object _lstvalue) {
this.parent = parent;
this._lstvalue = _lstvalue;
}
main parent;
Object _lstvalue;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _party_nm = "";
String _cont_no = "";
String _lat_data = "";
String _long_data = "";
anywheresoftware.b4a.objects.PanelWrapper _dialogpanel = null;
int _index = 0;
Object _value = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
anywheresoftware.b4a.objects.IntentWrapper _mapintent = null;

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
_party_nm = "";
_cont_no = "";
_lat_data = "";
_long_data = "";
_party_nm = "";
_cont_no = "";
// "0" is the marker for no stored location; the map and direction actions test for "" or "0"
// before building a URI.
_lat_data = BA.NumberToString(0);
_long_data = BA.NumberToString(0);
mostCurrent._starter._sqllitedb .BeginTransaction();
if (true) break;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
if (true) break;

case 3:
this.state = 6;
this.catchState = 5;
// Any exception from the lookup or the column reads goes to case 5. The party fields then keep the
// defaults set in case 0, and the dialog still opens.
_cur.setObject(mostCurrent._starter._sqllitedb .ExecQuery2("SELECT PARTY_NAME, PARTY_PH, LAT_DATA, LONG_DATE FROM tblCustomer WHERE PARTY_SMS_CODE = ?",new String[]{BA.ObjectToString(_lstvalue)}));
_cur.setPosition((int) (0));
_party_nm = _cur.GetString("PARTY_NAME");
_cont_no = _cur.GetString("PARTY_PH");
_lat_data = _cur.GetString("LAT_DATA");
_long_data = _cur.GetString("LONG_DATE");
mostCurrent._starter._sqllitedb .TransactionSuccessful();
if (true) break;

case 5:
this.state = 6;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("Fill ListView Error"),mostCurrent.activityBA);
if (true) break;

// EndTransaction is reached from both the success path and the catch path, so the transaction is
// always closed before the dialog is shown.
case 6:
this.state = 7;
this.catchState = 0;
mostCurrent._starter._sqllitedb .EndTransaction();
mostCurrent._attndform.ShowAsync("Action","","","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._attndform.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(213*2));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, null);
this.state = 47;
return;
case 47:
this.state = 7;
// The first value of dialog_ready is the dialog's content panel; the layout must be loaded into it
// before items are added.
_dialogpanel = (anywheresoftware.b4a.objects.PanelWrapper) result[0];
_dialogpanel.LoadLayout("attndncelayout",mostCurrent.activityBA);
// The item values 1 to 6 are what case 7 tests. CANCEL (6) matches no branch, so it goes straight
// to the end state.
mostCurrent._clvdialog._addtextitem("WEB SALES",(Object)(1));
mostCurrent._clvdialog._addtextitem("SET CUSTOMER / SH LOCATION",(Object)(2));
mostCurrent._clvdialog._addtextitem("CALL CUSTOMER",(Object)(3));
mostCurrent._clvdialog._addtextitem("MAP LOCATION",(Object)(4));
mostCurrent._clvdialog._addtextitem("GET DIRECTION",(Object)(5));
mostCurrent._clvdialog._addtextitem("CANCEL",(Object)(6));
anywheresoftware.b4a.keywords.Common.WaitFor("clvdialog_itemclick", processBA, this, null);
this.state = 48;
return;
case 48:
this.state = 7;
_index = (Integer) result[0];
_value = result[1];
anywheresoftware.b4a.keywords.Common.LogImpl("22949154","Selected item: "+BA.ObjectToString(_value),0);
mostCurrent._attndform.CloseDialog(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE);
if (true) break;

case 7:
// select the action chosen in the dialog; any other value ends the sub
this.state = 46;
if (_value.equals(1)) {
this.state = 9;
}
else if (_value.equals(2)) {
this.state = 11;
}
else if (_value.equals(3)) {
this.state = 23;
}
else if (_value.equals(4)) {
this.state = 31;
}
else if (_value.equals(5)) {
this.state = 39;
}
if (true) break;

case 9:
this.state = 46;
mostCurrent._websales._getcustname  = _party_nm;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._websales.getObject()));
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 21;
// A latitude of exactly 0 counts as no fix yet, so no location message is sent.
if (mostCurrent._gpsloctrck._dev_lat_stat !=0) { 
this.state = 14;
}else {
this.state = 20;
}if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15: {
this.state = 18;
int _countyn = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Do You Want To Set Location For Party - "+_party_nm+"?"),BA.ObjectToCharSequence("Confirmation"),"Yes","","No",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_countyn==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 17;
}if (true) break;
}

case 17:
this.state = 18;
_send_msg(BA.ObjectToString(_lstvalue),"LOC");
if (true) break;

case 18:
this.state = 21;
if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Send !!! Please Wait ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 21:
this.state = 46;
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 29;
// Numbers shorter than 8 characters, including an empty one from a failed lookup, are rejected
// before dialing.
if (_cont_no.length()<8) { 
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Phone No !!!"),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 28:
this.state = 29;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
_in.Initialize("android.intent.action.VIEW","tel:"+_cont_no);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in.getObject()));
if (true) break;

case 29:
this.state = 46;
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 37;
if ((_lat_data).equals("") || (_lat_data).equals("0")) { 
this.state = 34;
}else {
this.state = 36;
}if (true) break;

case 34:
this.state = 37;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Check !!! ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 36:
this.state = 37;
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
_mapintent.Initialize("android.intent.action.VIEW","geo:?q="+_lat_data+","+_long_data);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_mapintent.getObject()));
if (true) break;

case 37:
this.state = 46;
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
if ((_lat_data).equals("") || (_lat_data).equals("0")) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 42:
this.state = 45;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Location Not Found To Check !!! ..."),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 44:
this.state = 45;
_mapintent = new anywheresoftware.b4a.objects.IntentWrapper();
_mapintent.Initialize("android.intent.action.VIEW","google.navigation:?q="+_lat_data+","+_long_data);
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_mapintent.getObject()));
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = -1;
if (true) break;
}
        }
        catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception goes to the caller.
            // Otherwise control jumps to the handler state and the exception is kept for
            // LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
/**
 * Draws text in a 32dip square bitmap, centered horizontally by CENTER alignment.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _texttobitmap(String _text,float _fontsize,int _clr) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs = null;
double _h = 0;
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeMutable(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)));
_cvs = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_cvs.Initialize2((android.graphics.Bitmap)(_bmp.getObject()));
_h = _cvs.MeasureStringHeight(_text,mostCurrent._lblfontawesome.getTypeface(),_fontsize);
// DrawText's y is the baseline, so adding half the text height centers it vertically. E.g. 64px
// bitmap, 20px text: baseline at 10 + 32 = 42.
_cvs.DrawText(mostCurrent.activityBA,_text,(float) (_bmp.getWidth()/(double)2),(float) (_h/(double)2+_bmp.getHeight()/(double)2),mostCurrent._lblfontawesome.getTypeface(),_fontsize,_clr,BA.getEnumFromString(android.graphics.Paint.Align.class,"CENTER"));
return _bmp;
}
/**
 * Lowercases the text, then uppercases the first character and every word character after a space
 * or dot. E.g. "hELLO world.foo" gives "Hello World.Foo"; "" gives "".
 */
public static String  _tomixcase(String _val) throws Exception{
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher1 = null;
int _index = 0;
// The builder is a shared field that is replaced on each call, so its content is valid only until
// the next call.
mostCurrent._sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_matcher1 = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_val = _val.toLowerCase();
mostCurrent._sb.Initialize();
_matcher1 = anywheresoftware.b4a.keywords.Common.Regex.Matcher("(^\\w)|([\\s\\.]\\w)",_val);
_index = (int) (0);
while (_matcher1.Find()) {
// A two-character match holds the separator plus the letter: copy up to and including the
// separator, then append the uppercased letter.
if (_matcher1.getMatch().length()>1) { 
mostCurrent._sb.Append(_val.substring(_index,_matcher1.GetStart((int) (0))+1));
mostCurrent._sb.Append(_matcher1.getMatch().substring((int) (1)).toUpperCase());
 }else {
mostCurrent._sb.Append(_val.substring(_index,_matcher1.GetStart((int) (0))));
mostCurrent._sb.Append(_matcher1.getMatch().toUpperCase());
 }
_index = _matcher1.GetEnd((int) (0));
 }
// Copies the text after the last match, e.g. "oo" in "...Foo".
if (_index<_val.length()) { 
mostCurrent._sb.Append(_val.substring(_index));
 }
return mostCurrent._sb.ToString();
}
public static String  _toolbar_navigationitemclick() throws Exception{
if (mostCurrent._navdrawer.IsDrawerOpen()) { 
mostCurrent._navdrawer.CloseDrawer();}
else {
mostCurrent._navdrawer.OpenDrawer();}
return "";
}
public static String  _vp_pagechanged(int _position) throws Exception{
// Only pages 0 and 1 set a subtitle; other positions leave the previous one.
if (_position==0) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Task List - "+BA.NumberToString(_tot_task_fnd)));
 }else if(_position==1) { 
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Customer - "+BA.NumberToString(_tot_deal_fnd)));
 }
return "";
}
public static String  _vp_pagecreated(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagedestroyed(int _position,Object _page) throws Exception{
return "";
}
public static String  _vp_pagescrolled(int _position,float _positionoffset,int _positionoffsetpixels) throws Exception{
return "";
}
public static String  _vp_pagescrollstatechanged(int _state) throws Exception{
return "";
}

}
