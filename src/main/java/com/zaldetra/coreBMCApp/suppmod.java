/*
 * Static helpers for an Android app built on the B4A runtime: they style buttons, draw borders
 * behind views, format dates and durations, strip HTML tags and reach platform APIs through
 * JavaObject and reflection. The six bs_ button presets all delegate to fancy_button, which gives
 * the button a rounded ColorDrawable background. The methods share no state: the instance fields
 * below are never read or set by the shown code, and getObject always throws, so the class is used
 * only through its static methods.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class suppmod {
	private static suppmod mostCurrent = new suppmod();
	
	public Common __c = null;
	public httputils2service _httputils2service = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public gpsloctrck _gpsloctrck = null;
	public starter _starter = null;
	public websales _websales = null;
	public firebasemessaging _firebasemessaging = null;
	public task _task = null;
	public feedback _feedback = null;
	public survey _survey = null;
	public dbutils _dbutils = null;
	public webviewac _webviewac = null;
	public statemanager _statemanager = null;
	
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	
	/**
	 * In the coloured presets the fill and the one-pixel border use the same RGB value, so the
	 * border blends into the fill; the text is white and the corner radius is 2% of the current
	 * width, from PerXToCurrent.
	 */
	public static String  _bs_buttondanger(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.RGB((int) (217),(int) (83),(int) (79)),Colors.White,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.RGB((int) (217),(int) (83),(int) (79)));
		return "";
	}
	/**
	 * Differs from the other presets: a white fill, black text and a gray border that stands out
	 * from the fill.
	 */
	public static String  _bs_buttondefault(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.White,Colors.Black,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.Gray);
		return "";
	}
	public static String  _bs_buttoninfo(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.RGB((int) (91),(int) (192),(int) (222)),Colors.White,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.RGB((int) (91),(int) (192),(int) (222)));
		return "";
	}
	public static String  _bs_buttonprimary(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.RGB((int) (51),(int) (122),(int) (183)),Colors.White,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.RGB((int) (51),(int) (122),(int) (183)));
		return "";
	}
	public static String  _bs_buttonsuccess(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.RGB((int) (68),(int) (157),(int) (68)),Colors.White,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.RGB((int) (68),(int) (157),(int) (68)));
		return "";
	}
	public static String  _bs_buttonwarning(BA _ba,ButtonWrapper _btn) throws Exception{
		_fancy_button(_ba,_btn,Colors.RGB((int) (240),(int) (173),(int) (78)),Colors.White,(int) (1),Common.PerXToCurrent((float) (2),_ba),Colors.RGB((int) (240),(int) (173),(int) (78)));
		return "";
	}
	/**
	 * Returns True only when isGooglePlayServicesAvailable returns 0. Otherwise it calls
	 * makeGooglePlayServicesAvailable, ignores what that call returns and returns False at once,
	 * without waiting.
	 */
	public static boolean  _checkforgoogleplayservices(BA _ba) throws Exception{
JavaObject _gapi = null;
JavaObject _ctx = null;
_gapi = new JavaObject();
_gapi.InitializeStatic("com.google.android.gms.common.GoogleApiAvailability");
_gapi.setObject(_gapi.RunMethod("getInstance",(Object[])(Common.Null)));
_ctx = new JavaObject();
// processBA is used when it is non-null; otherwise the given BA supplies the context.
_ctx.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
// 0 means the services are available
if (_gapi.RunMethod("isGooglePlayServicesAvailable",new Object[]{_ctx.getObject()}).equals(0)) { 
return Common.True;
 }else {
_gapi.RunMethod("makeGooglePlayServicesAvailable",new Object[]{_ctx.getObject()});
return Common.False;
 }
}
/**
 * Builds day/month/year hour:minute, with every field but the year zero-padded to two digits; e.g.
 * day 5, month 3, hour 9, minute 7 gives "05/03/<year> 09:07".
 */
public static String  _converttodate(BA _ba,long _dt) throws Exception{
return Common.NumberFormat(DateTime.GetDayOfMonth(_dt),(int) (2),(int) (0))+"/"+Common.NumberFormat(DateTime.GetMonth(_dt),(int) (2),(int) (0))+"/"+BA.NumberToString(DateTime.GetYear(_dt))+" "+Common.NumberFormat(DateTime.GetHour(_dt),(int) (2),(int) (0))+":"+Common.NumberFormat(DateTime.GetMinute(_dt),(int) (2),(int) (0));
}
/**
 * Takes a count of seconds. For 3725: totalminutes = 62, sec = 5, hours = 1, minutes = 2, giving
 * "01:02:05". Hours above 99 print with more digits, since 2 is only the minimum width.
 */
public static String  _converttotimeformat(BA _ba,long _t) throws Exception{
long _totalminutes = 0L;
long _sec = 0L;
long _hours = 0L;
long _minutes = 0L;
_totalminutes = (long) (Common.Floor(_t/(double)60));
_sec = (long) (_t%60);
_hours = (long) (Common.Floor(_totalminutes/(double)60));
_minutes = (long) (_totalminutes-_hours*60);
return Common.NumberFormat(_hours,(int) (2),(int) (0))+":"+Common.NumberFormat(_minutes,(int) (2),(int) (0))+":"+Common.NumberFormat(_sec,(int) (2),(int) (0));
}
/**
 * Visits every Button, ImageView and spinner found recursively under pnl and places a coloured
 * panel behind each one, strokewidth pixels larger on every side.
 */
public static String  _draw_borders(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pnl,int _strokewidth,int _stroke,String _exclude) throws Exception{
int _i = 0;
Regex.MatcherWrapper _matcher = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vw = null;
BA.IterableList _list1 = null;
anywheresoftware.b4a.objects.PanelWrapper _stroke1 = null;
_matcher = new Regex.MatcherWrapper();
_vw = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_list1 = _pnl.GetAllViewsRecursive();
{
final int step5 = 1;
final int limit5 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_vw.setObject((android.view.View)(_list1.Get(_i)));
if ((_vw.getObjectOrNull() instanceof android.widget.Button) || (_vw.getObjectOrNull() instanceof android.widget.ImageView) || (_vw.getObjectOrNull() instanceof SpinnerWrapper.B4ASpinner)) { 
// the view's tag is used as the pattern and the exclude text as the input
if (Regex.Matcher(BA.ObjectToString(_vw.getTag()),_exclude).Find()==Common.False || _exclude.length()==0) { 
_stroke1 = new anywheresoftware.b4a.objects.PanelWrapper();
_stroke1.Initialize(_ba,"");
// a slightly larger panel behind the view acts as its border
_pnl.AddView((android.view.View)(_stroke1.getObject()),(int) (_vw.getLeft()-_strokewidth),(int) (_vw.getTop()-_strokewidth),(int) (_vw.getWidth()+_strokewidth*2),(int) (_vw.getHeight()+_strokewidth*2));
// The panel moves below its siblings in pnl, so the view is drawn over it and only the margin
// shows.
_stroke1.SendToBack();
_stroke1.setColor(_stroke);
 };
 };
 }
};
return "";
}
/**
 * frontcolor fills the background and bodycolor sets the text colour. Invalidate makes the button
 * redraw with the new background.
 */
public static String  _fancy_button(BA _ba,ButtonWrapper _btn,int _frontcolor,int _bodycolor,int _borderwidth,float _cornerradius,int _borderall_color) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdw = null;
_cdw = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Initialize2 takes the colour, then the corner radius, then the border width, then the border
// colour; the corner radius is truncated to int.
_cdw.Initialize2(_frontcolor,(int) _cornerradius,_borderwidth,_borderall_color);
_btn.setBackground((android.graphics.drawable.Drawable)(_cdw.getObject()));
_btn.setTextColor(_bodycolor);
_btn.Invalidate();
return "";
}
/**
 * Parses both strings with DateTime.TimeParse, subtracts the ticks and floors the result to whole
 * minutes; e.g. "08:30" to "10:15" gives "105". If t2 is earlier than t1, the result is negative.
 */
public static String  _minutesbetweentimes(BA _ba,String _t1,String _t2) throws Exception{
return BA.NumberToString(Common.Floor((DateTime.TimeParse(_t2)-DateTime.TimeParse(_t1))/(double)DateTime.TicksPerMinute));
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Strips every single quote and every double quote, which is Chr(34).
 */
public static String  _removeinvalidchar(BA _ba,String _str) throws Exception{
return _str.replace("'","").replace(BA.ObjectToString(Common.Chr((int) (34))),"");
}
public static String  _removetags(BA _ba,String _html) throws Exception{
Regex.MatcherWrapper _mtcher = null;
anywheresoftware.b4a.agraham.reflection.Reflection _reflect = null;
_mtcher = new Regex.MatcherWrapper();
// &nbsp; is turned into a space before tags are stripped. Each tag is then replaced by a single
// space rather than deleted, so words on either side stay apart.
_html = _html.replace("&nbsp;"," ");
// The pattern runs from a '<' to the next '>', so a '<' with no closing '>' is left in place.
// Java's Matcher.replaceAll is reached through reflection. For example, "<b>Hi</b>&nbsp;there"
// becomes " Hi  there".
_mtcher = Regex.Matcher2("<[^>]*>",Regex.CASE_INSENSITIVE,_html);
_reflect = new anywheresoftware.b4a.agraham.reflection.Reflection();
_reflect.Target = (Object)(_mtcher.getObject());
return BA.ObjectToString(_reflect.RunMethod2("replaceAll"," ","java.lang.String"));
}
public static String  _setnavigationbarcolor(BA _ba,int _c) throws Exception{
JavaObject _act = null;
anywheresoftware.b4a.phone.Phone _p = null;
JavaObject _w = null;
_p = new anywheresoftware.b4a.phone.Phone();
// Below API 21 the method does nothing. Otherwise the window first gets
// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, without which the navigation bar colour is not applied, and
// FLAG_TRANSLUCENT_STATUS is cleared before the colour is set.
if (_p.getSdkVersion()>=21) { 
_act = new JavaObject();
_w = new JavaObject();
_act.InitializeContext(_ba.processBA != null ? _ba.processBA : _ba);
// getWindow is called on the context from InitializeContext, so that context must expose a window.
_w = _act.RunMethodJO("getWindow",(Object[])(Common.Null));
_w.RunMethod("addFlags",new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)});
_w.RunMethod("clearFlags",new Object[]{(Object)(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)});
_w.RunMethod("setNavigationBarColor",new Object[]{(Object)(_c)});
 };
return "";
}
/**
 * Calls the view's own setPadding, replacing all four sides at once.
 */
public static String  _setpadding(BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,int _left,int _top,int _right,int _bottom) throws Exception{
JavaObject _o = null;
_o = new JavaObject();
_o.setObject((android.view.View)(_v.getObject()));
// The padding is in pixels.
_o.RunMethod("setPadding",new Object[]{(Object)(_left),(Object)(_top),(Object)(_right),(Object)(_bottom)});
return "";
}
}
