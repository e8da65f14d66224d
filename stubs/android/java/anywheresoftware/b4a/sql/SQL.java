// Stand-in for anywheresoftware.b4a.sql.SQL (B4A SQL library): an SQLite database over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public void BeginTransaction() { db.beginTransaction(); }

    public void TransactionSuccessful() { db.setTransactionSuccessful(); }

    public void EndTransaction() { db.endTransaction(); }

    public void Close() { db.close(); }

    public Cursor ExecQuery(String query) { return db.rawQuery(query, null); }

    public Cursor ExecQuery2(String query, String[] args) { return db.rawQuery(query, args); }

    public void ExecNonQuery(String statement) { db.execSQL(statement); }

    public void ExecNonQuery2(String statement, List args) { db.execSQL(statement, args.getObject().toArray()); }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }

        public void setPosition(int row) { getObject().moveToPosition(row); }

        public String GetString(String column) { return getObject().getString(getObject().getColumnIndexOrThrow(column)); }

        public byte[] GetBlob(String column) { return getObject().getBlob(getObject().getColumnIndexOrThrow(column)); }

        public void Close() { getObject().close(); }
    }
}
