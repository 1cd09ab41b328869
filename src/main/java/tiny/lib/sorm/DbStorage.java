/*
 * Static helpers that read, count and delete rows of a persistent class's table. They use the
 * given Session or, when it is null, the shared one from DatabaseManager. Reading turns each
 * cursor row into a new instance of the class: a ColumnMapping built once per query maps cursor
 * columns to fields, and each object fills itself from the current row. The table name always
 * comes from PersistentDbObject.getTableName.
 */
package tiny.lib.sorm;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * Static access to database storage
 */
public final class DbStorage {

    /**
     * A limit of -1 means no cap, because fillListLimit applies its limit test only to a
     * non-negative limit.
     */
    public static ArrayList selectList(Class klass, Session session, String orderBy, String condition, String... params) {
        ArrayList items = new ArrayList();
        fillListLimit(klass, session, items, -1, orderBy, condition, params);
        return items;
    }

    public static QueryBuilder query(Class klass) {
        return new QueryBuilder(klass);
    }

    /**
     * Returns the total row count of the query, not the number of items added, so a caller can
     * tell whether rows exist beyond the limit. For example, 25 matching rows with limit 10 add 10
     * items and return 25.
     */
    private static int fillListLimit(Class klass, Session session, ArrayList items, int limit, String orderBy, String condition, String... params) {
        if (session == null) session = DatabaseManager.getSession();
        Cursor cursor = session.query(tableName(klass), null /*all*/, condition, params, orderBy);
        int totalCount = cursor.getCount();
        int resultSize = totalCount - 0;
        if (resultSize > limit) resultSize = limit;
        if (resultSize > 0) items.ensureCapacity(resultSize);
        try {
            if (cursor.moveToPosition(0)) {
                ColumnMapping md = PersistentDbObject.getColumnMapping(klass, cursor);
                ItemMetadata factory = PersistentObject.metadataOf(klass);
                do {
                    PersistentDbObject obj = (PersistentDbObject)factory.newInstance();
                    obj.fillFromCursor(cursor, md);
                    items.add(obj);
                    // Stops once limit items are added; returning from inside try still closes the
                    // cursor in finally.
                    if (limit >= 0 && --limit <= 0) return totalCount;
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return totalCount;
    }

    /**
     * Fetches at most 10 rows and passes no condition, because the where builder stays empty.
     */
    public static int fillList(Class klass, Session session, ArrayList items, String orderBy) {
        int limit = 10;
        StringBuilder where = new StringBuilder();
        String[] params = null;
        ArrayList<String> paramList = new ArrayList<String>();
        if (where.length() > 0) {
            params = new String[paramList.size()];
            paramList.toArray(params);
            return fillListLimit(klass, session, items, limit, orderBy, where.toString(), params);
        } else {
            return fillListLimit(klass, session, items, limit, orderBy, null, params);
        }
    }

    /**
     * A null session falls back to the writable session, which is the same shared Session the read
     * path gets.
     */
    public static int count(Class klass, Session session, String condition, String... params) {
        if (session == null) session = DatabaseManager.getWritableSession();
        return session.count(tableName(klass), condition, params);
    }

    /**
     * Deletes the rows of klass matching the condition (all rows for a null condition) and returns
     * how many were deleted.
     */
    public static int delete(Class klass, Session session, String condition, String... params) {
        if (session == null) session = DatabaseManager.getWritableSession();
        return session.delete(tableName(klass), condition, params);
    }

    public static String tableName(Class klass) {
        return PersistentDbObject.getTableName(klass);
    }

}
