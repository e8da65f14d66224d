/*
 * Combines a text box with a hidden drop-down list into a filtering picker. _initialize creates
 * both views and must run before _addtoparent places them, and _setitems stores the items with a
 * parallel lower-cased index. Each text change rebuilds the list from the items whose index entry
 * contains the typed text, ignoring case. A row click fills the box, hides the list and calls the
 * callback's <eventname>_ItemClick sub with the item text.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class searchtextview {
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public BA ba;
/**
 * the BA context is made once per instance, but htSubs is static, so the sub table is loaded by
 * reflection for the first instance only and shared by later ones
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.zaldetra.coreBMCApp.searchtextview");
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
public anywheresoftware.b4a.objects.collections.List _mindex = null;
public Object _mcallback = null;
public String _meventname = "";
public String _mchosen = "";

public String  _initialize(BA _ba,Object _callback,String _eventname) throws Exception{
innerInitialize(_ba);
_mcallback = _callback;
_meventname = _eventname;
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_lv = new anywheresoftware.b4a.objects.ListViewWrapper();
_mitems = new anywheresoftware.b4a.objects.collections.List();
_mindex = new anywheresoftware.b4a.objects.collections.List();
_et.Initialize(ba,"et");
_lv.Initialize(ba,"lv");
_mitems.Initialize();
_mindex.Initialize();
return "";
}
public String  _addtoparent(anywheresoftware.b4a.objects.PanelWrapper _parent,int _left,int _top,int _width,int _height) throws Exception{
int _etheight = 0;
// the box is always 40 dip tall; _height sizes only the list beneath it
_etheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40));
_et.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_parent.AddView((android.view.View)(_et.getObject()),_left,_top,_width,_etheight);
// the drop-down list sits right below the box and stays hidden until something is typed
_parent.AddView((android.view.View)(_lv.getObject()),_left,(int) (_top+_etheight),_width,_height);
_lv.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_lv.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_lv.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public Object  _setitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
int _i = 0;
_mitems = _items;
// the index holds the items in lower case, in the same order
_mindex = new anywheresoftware.b4a.objects.collections.List();
_mindex.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_mindex.Add((Object)(BA.ObjectToString(_items.Get(_i)).toLowerCase()));
 }
};
return (Object)(_mindex.getObject());
}
/**
 * replaces only the index, and filtering shows item i when index entry i matches, so this list
 * must line up with the current items, hold no more entries than they do and be lower case; the
 * list _setitems returns fits
 */
public String  _setindex(Object _index) throws Exception{
_mindex = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), _index);
return "";
}
public String  _et_textchanged(String _old,String _new) throws Exception{
String _text = "";
int _i = 0;
// the text of a chosen item does not open the list again
if ((_new).equals(_mchosen) && (_mchosen).equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_mchosen = "";
return "";
 };
_mchosen = "";
_lv.Clear();
_text = _new.toLowerCase();
// empty text leaves the list cleared, so the list is hidden below; e.g. items "Apple" and "Grape"
// with "AP" typed give "ap", which both index entries contain
if (_text.length()>0) { 
{
final int step8 = 1;
final int limit8 = (int) (_mindex.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
if (BA.ObjectToString(_mindex.Get(_i)).contains(_text)) { 
// the original item, not its index entry, is shown and becomes the row value that _lv_itemclick
// receives
_lv.AddSingleLine2(BA.ObjectToCharSequence(_mitems.Get(_i)),_mitems.Get(_i));
 };
 }
};
 };
if (_lv.getSize()>0) { 
_lv.setVisible(anywheresoftware.b4a.keywords.Common.True);
_lv.BringToFront();
 }else {
_lv.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public String  _lv_itemclick(int _position,Object _value) throws Exception{
String _chosen = "";
_chosen = BA.ObjectToString(_value);
// stored before setText, because the text-changed handler compares the new box text with it and
// skips refiltering on a match
_mchosen = _chosen;
_et.setText(BA.ObjectToCharSequence(_chosen));
_lv.setVisible(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_mcallback,_meventname+"_ItemClick",(Object)(_chosen));
return "";
}
}
