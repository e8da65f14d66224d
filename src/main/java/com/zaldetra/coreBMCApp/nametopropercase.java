/*
 * Turns a name into proper case in one pass: whitespace sets a new-word flag, and the next other
 * character is upper-cased and clears that flag. _nametopropercase reads no instance state, so it
 * works with or without _initialize, which only binds the framework context.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;

public class nametopropercase {
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public BA ba;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.zaldetra.coreBMCApp.nametopropercase");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;

public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _nametopropercase(String _name) throws Exception{
StringBuilder _sb = null;
boolean _newword = false;
int _i = 0;
char _ch = '\0';
_sb = new StringBuilder();
_newword = anywheresoftware.b4a.keywords.Common.True;
// the first letter of each word is upper-cased and the rest lower-cased; spacing is kept
{
final int step5 = 1;
final int limit5 = (int) (_name.length()-1);
_i = (int) (0) ;
// an empty name skips the loop and returns an empty string; only whitespace starts a word, so
// "mary-ANNE o'NEIL" becomes "Mary-anne O'neil"
for (;_i <= limit5 ;_i = _i + step5 ) {
_ch = _name.charAt(_i);
if (Character.isWhitespace(_ch)) { 
_newword = anywheresoftware.b4a.keywords.Common.True;
_sb.append(_ch);
 }else if (_newword) { 
_sb.append(Character.toUpperCase(_ch));
_newword = anywheresoftware.b4a.keywords.Common.False;
 }else {
_sb.append(Character.toLowerCase(_ch));
 };
 }
};
return _sb.toString();
}
}
