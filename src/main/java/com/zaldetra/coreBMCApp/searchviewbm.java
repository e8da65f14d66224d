/*
 * Shows _itembm records in a list under a search box and narrows them as the user types.
 * _initialize must run before _addtoparent. _setitems replaces the records and refilters with the
 * box's current text, and each text change refilters with the new text in lower case. A row's
 * value is its record's Text, which clicks and long clicks pass to the callback's
 * <eventname>_ItemClick and <eventname>_ItemLongClick subs.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;

public class searchviewbm {
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public BA ba;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.zaldetra.coreBMCApp.searchviewbm");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _et = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv = null;
public anywheresoftware.b4a.objects.collections.List _mitems = null;
public Object _mcallback = null;
public String _meventname = "";

/**
 * one list entry: Title and SecondLine are the row's two lines, Text is the row value sent to
 * callbacks, and SearchText is what the filter matches
 */
public static class _itembm{
public boolean IsInitialized;
public String Title;
public String SecondLine;
public boolean ShowImage;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper ImageFile;
public String Text;
public String SearchText;
/**
 * every field starts empty or false; callers must set SearchText in lower case, since the filter
 * compares it as stored with lower-cased input
 */
public void Initialize() {
IsInitialized = true;
Title = "";
SecondLine = "";
ShowImage = false;
ImageFile = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
Text = "";
SearchText = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
_mitems = new anywheresoftware.b4a.objects.collections.List();
_et.Initialize(ba,"et");
_lv.Initialize(ba,"lv");
_mitems.Initialize();
return "";
}
public String  _addtoparent(anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height) throws Exception{
int _etheight = 0;
_etheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
// the search box on top, the list below it in the rest of the height
_parent.AddView((android.view.View)(_et.getObject()),_left,_top,_width,_etheight);
// e.g. a _height of 300 on a screen where 40 dip is 80 pixels leaves 220 pixels for the list
_parent.AddView((android.view.View)(_lv.getObject()),_left,(int) (_top+_etheight),_width,(int) (_height-_etheight));
return "";
}
public String  _clear() throws Exception{
// a new list replaces the old one instead of clearing it, so a list the caller passed to _setitems
// is left intact
_mitems = new anywheresoftware.b4a.objects.collections.List();
_mitems.Initialize();
_lv.Clear();
return "";
}
public String  _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
// the caller's list is kept by reference, so later changes to it appear at the next filter pass
_mitems = _items;
_filter(_et.getText().toLowerCase());
return "";
}
public String  _filter(String _text) throws Exception{
int _i = 0;
_itembm _it = null;
// empty text matches every record, since any string contains the empty string; each list element
// must be an _itembm or the cast below fails
_lv.Clear();
{
final int step3 = 1;
final int limit3 = (int) (_mitems.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_it = (_itembm)(_mitems.Get(_i));
if (_it.SearchText.contains(_text)) { 
// an item shows its picture only when ShowImage is set
if (_it.ShowImage) { 
_lv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_it.Title),BA.ObjectToCharSequence(_it.SecondLine),_it.ImageFile.getObject(),(Object)(_it.Text));
 }else {
_lv.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_it.Title),BA.ObjectToCharSequence(_it.SecondLine),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),(Object)(_it.Text));
 };
 };
 }
};
return "";
}
public String  _et_textchanged(String _old,String _new) throws Exception{
_filter(_new.toLowerCase());
return "";
}
public String  _lv_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_ItemClick",_value);
return "";
}
public String  _lv_itemlongclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_ItemLongClick",_value);
return "";
}
}
