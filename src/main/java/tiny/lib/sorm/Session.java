package tiny.lib.sorm;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * An open database handed out by DatabaseManager, with the few operations the persistent objects
 * and stores run on it.
 */
public class Session {

    final DatabaseManager manager;
    public final SQLiteDatabase db;
    public final boolean writable;

    public Session(DatabaseManager manager, SQLiteDatabase db) {
        this.manager = manager;
        this.db = db;
        this.writable = !db.isReadOnly();
    }

    public final Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * All columns, grouped by groupBy.
     */
    public final Cursor query(String table, String selection, String[] selectionArgs, String groupBy, String orderBy) {
        return db.query(table, null, selection, selectionArgs, groupBy, null, orderBy);
    }

    public final int count(String table, String selection, String[] selectionArgs) {
        return (int) DatabaseUtils.queryNumEntries(db, table, selection, selectionArgs);
    }

    public final int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public final void execSQL(String sql) {
        db.execSQL(sql);
    }

    public final void beginTransaction() {
        db.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public final void endTransaction() {
        db.endTransaction();
    }
}
