/*
 * SQLite helpers: type-name constants set by _process_globals, table creation from an ordered map
 * of column names to types, table drop, and reading or seeding a schema version kept in a
 * DBVersion table. All members are static; getObject throws because there is no instance to
 * return.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class dbutils {
private static dbutils mostCurrent = new dbutils();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _db_real = "";
public static String _db_integer = "";
public static String _db_blob = "";
public static String _db_text = "";

public static String  _createtable(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fieldsandtypes,String _primarykey) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
String _field = "";
String _ftype = "";
String _query = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(");
// the columns are written in the order of the map
{
final int step4 = 1;
final int limit4 = (int) (_fieldsandtypes.getSize()-1);
_i = (int) (0) ;
// Example: keys id and name with values INTEGER and TEXT and primary key id build ([id] INTEGER
// PRIMARY KEY, [name] TEXT); an empty map leaves just ().
for (;_i <= limit4 ;_i = _i + step4 ) {
_field = BA.ObjectToString(_fieldsandtypes.GetKeyAt(_i));
_ftype = BA.ObjectToString(_fieldsandtypes.GetValueAt(_i));
if (_i>0) { 
_sb.Append(", ");
 };
_sb.Append("[");
_sb.Append(_field);
_sb.Append("] ");
_sb.Append(_ftype);
if ((_field).equals(_primarykey)) { 
_sb.Append(" PRIMARY KEY");
 };
 }
};
_sb.Append(")");
// an existing table of that name is replaced, so an upgrade can recreate it
_sql.ExecNonQuery("DROP TABLE IF EXISTS ["+_tablename+"]");
// The drop runs before this create, so if the create fails the old table is already gone.
_query = "CREATE TABLE ["+_tablename+"] "+_sb.ToString();
_sql.ExecNonQuery(_query);
return "";
}
public static String  _droptable(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename) throws Exception{
_sql.ExecNonQuery("DROP TABLE IF EXISTS ["+_tablename+"]");
return "";
}
public static int  _getdbversion(BA _ba,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _version = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The name is bound as a parameter and matched against sqlite_master to test whether the table
// exists.
_cur.setObject(_sql.ExecQuery2("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",new String[]{"DBVersion"}));
if (_cur.getRowCount()==0) { 
_cur.Close();
// A missing DBVersion table belongs to a database built by this version of the app, so the
// current version is stored.
_sql.ExecNonQuery("CREATE TABLE DBVersion (version INTEGER)");
_sql.ExecNonQuery2("INSERT INTO DBVersion VALUES (?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(starter._sqllite_db_vr)}));
_version = starter._sqllite_db_vr;
 }else {
// The cursor is closed before it is reused for the version query.
_cur.Close();
_cur.setObject(_sql.ExecQuery("SELECT version FROM DBVersion"));
_cur.setPosition((int) (0));
// Only the first row is read; parsing through Double accepts text such as 3 or 3.0, which both
// become 3.
_version = (int) (Double.parseDouble(_cur.GetString("version")));
_cur.Close();
 };
return _version;
}
public static String  _process_globals() throws Exception{
_db_real = "REAL";
_db_integer = "INTEGER";
_db_blob = "BLOB";
_db_text = "TEXT";
return "";
}
}
