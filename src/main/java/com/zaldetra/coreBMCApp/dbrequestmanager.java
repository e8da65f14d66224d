/*
 * Turns a named database command into a binary request, posts it to a remote connector over HTTP
 * and decodes the binary reply into a result table. _initialize must run first: it sets the BA
 * context, the event target given to every job and the base link. _executequery and
 * _executecommand both serialize through _commandtobytes and _writeobject, then post to the link
 * with method=query or method=batch. _handlejob later reads a finished job's reply with
 * _readobject, which reads the same tags _writeobject writes.
 */
package com.zaldetra.coreBMCApp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.samples.httputils2.httpjob;

public class dbrequestmanager {
/**
 * Shared by all instances: the first instance to initialize fills it and later ones reuse it.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public BA ba;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.zaldetra.coreBMCApp.dbrequestmanager");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
public Object _mtarget = null;
public String _link = "";

public String  _initialize(BA _ba,Object _target,String _connectorlink) throws Exception{
innerInitialize(_ba);
_mtarget = _target;
_link = _connectorlink;
return "";
}
// Request body: command name, limit, parameter count, then each parameter as a tag byte and its value.
public byte[]  _commandtobytes(com.zaldetra.coreBMCApp.main._dbcommand _cmd,int _limit) throws Exception{
java.io.ByteArrayOutputStream _bos = new java.io.ByteArrayOutputStream();
java.io.DataOutputStream _out = new java.io.DataOutputStream(_bos);
_out.writeUTF(_cmd.Name);
_out.writeInt(_limit);
_out.writeInt(_cmd.Parameters.length);
for (Object _o : _cmd.Parameters) {
_writeobject(_out,_o);
}
_out.flush();
return _bos.toByteArray();
}
public String  _writeobject(java.io.DataOutputStream _out,Object _o) throws Exception{
// Tags: 0 null, 1 text, 2 any integral type widened to a long, 3 float or double as a double, 4
// boolean, 5 length-prefixed bytes.
if (_o == null) { 
_out.writeByte(0);
 }else if (_o instanceof Integer || _o instanceof Long || _o instanceof Short || _o instanceof Byte) { 
_out.writeByte(2);
_out.writeLong(((Number) _o).longValue());
 }else if (_o instanceof Float || _o instanceof Double) { 
_out.writeByte(3);
_out.writeDouble(((Number) _o).doubleValue());
 }else if (_o instanceof Boolean) { 
_out.writeByte(4);
_out.writeBoolean((Boolean) _o);
 }else if (_o instanceof byte[]) { 
_out.writeByte(5);
_out.writeInt(((byte[]) _o).length);
_out.write((byte[]) _o);
 }else {
// Every other type falls back to its String.valueOf text under tag 1; writeUTF throws if the
// encoded text exceeds 65535 bytes.
_out.writeByte(1);
_out.writeUTF(String.valueOf(_o));
 };
return "";
}
public Object  _readobject(java.io.DataInputStream _in) throws Exception{
byte[] _data = null;
// Values come back widened: an Integer 7, written as tag 2 plus an 8-byte long, returns as Long 7.
// Tag 0 and any unknown tag give null.
switch (_in.readByte()) {
case 1:
return (Object)(_in.readUTF());
case 2:
return (Object)(_in.readLong());
case 3:
return (Object)(_in.readDouble());
case 4:
return (Object)(_in.readBoolean());
case 5:
_data = new byte[_in.readInt()];
_in.readFully(_data);
return (Object)(_data);
default:
return null;
}
}
public httpjob  _executecommand(com.zaldetra.coreBMCApp.main._dbcommand _command,Object _tag) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
// Commands are always sent with a limit of 0.
_j._postbytes(_link+"?method=batch",_commandtobytes(_command,(int) (0)));
return _j;
}
public httpjob  _executequery(com.zaldetra.coreBMCApp.main._dbcommand _command,int _limit,Object _tag) throws Exception{
httpjob _j = null;
_j = new httpjob();
_j._initialize(ba,"DBRequest",_mtarget);
_j._tag = _tag;
_j._postbytes(_link+"?method=query",_commandtobytes(_command,_limit));
return _j;
}
// Reply body: method, column count and names, row count, then the rows' values. The job's stream is
// opened afresh on each call, so one job can be read more than once.
public com.zaldetra.coreBMCApp.main._dbresult  _handlejob(httpjob _job) throws Exception{
com.zaldetra.coreBMCApp.main._dbresult _table = null;
java.io.DataInputStream _in = null;
int _cols = 0;
int _rows = 0;
Object[] _row = null;
_in = new java.io.DataInputStream(_job._getinputstream().getObject());
try {
// The leading method string is read and discarded.
_in.readUTF();
_table = new com.zaldetra.coreBMCApp.main._dbresult();
_table.Initialize();
_table.Columns.Initialize();
_table.Rows.Initialize();
_table.Tag = _job._tag;
_cols = _in.readInt();
for (int _i = 0; _i < _cols; _i++) {
// Each column name maps to its index, so a value can be found by name: the second name read maps
// to 1.
_table.Columns.Put((Object)(_in.readUTF()),(Object)(_i));
}
_rows = _in.readInt();
for (int _r = 0; _r < _rows; _r++) {
_row = new Object[_cols];
for (int _c = 0; _c < _cols; _c++) {
_row[_c] = _readobject(_in);
}
_table.Rows.Add((Object)(_row));
}
} finally {
// The stream is closed even when a read fails midway; the exception then propagates and no table
// is returned.
_in.close();
}
return _table;
}
}
