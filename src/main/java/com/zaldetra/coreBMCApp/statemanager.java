/*
 * Keeps string settings in one static Map that is saved to state.txt in the internal directory.
 * _process_globals must run first to set the file name and create an uninitialised Map. The first
 * get, set or save then loads the file, or starts empty when there is no file. Changes stay in
 * memory until _savesettings writes the whole map back.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class statemanager {
private static statemanager mostCurrent = new statemanager();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _settingsfilename = "";
public static anywheresoftware.b4a.objects.collections.Map _settings = null;

public static String  _getsetting(BA _ba,String _key) throws Exception{
return _getsetting2(_ba,_key,"");
}
public static String  _getsetting2(BA _ba,String _key,String _defaultvalue) throws Exception{
// the settings file is read on the first access after a (re)start
if (_settings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_loadsettings(_ba);
 };
if (_settings.ContainsKey((Object)(_key))==anywheresoftware.b4a.keywords.Common.False) { 
// a missing key returns the default, while a stored empty string is returned as is; _getsetting
// passes an empty default, so it cannot tell the two apart
return _defaultvalue;
 };
return BA.ObjectToString(_settings.Get((Object)(_key)));
}
public static String  _loadsettings(BA _ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename)) { 
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename);
 }else {
// initialising the empty map marks it as loaded, so later calls skip the file check
_settings.Initialize();
 };
return "";
}
public static String  _process_globals() throws Exception{
_settingsfilename = "state.txt";
_settings = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _savesettings(BA _ba) throws Exception{
if (_settings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_loadsettings(_ba);
 };
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_settingsfilename,_settings);
return "";
}
public static String  _setsetting(BA _ba,String _key,String _value) throws Exception{
if (_settings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_loadsettings(_ba);
 };
_settings.Put((Object)(_key),(Object)(_value));
return "";
}
}
