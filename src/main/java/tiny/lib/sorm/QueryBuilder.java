/*
 * Holds the parts of a query on one entity table and runs it either as a streaming scan or as a
 * row count. Setters return the builder for chaining; execute builds an entity per row from offset
 * onward, applies the optional in-memory filter, and passes matches to a callback until it asks to
 * stop or the limit runs out. count uses the same where and order but ignores offset, limit and
 * filter. With no session set, both take the default one and keep it on the builder.
 */
package tiny.lib.sorm;

import android.database.Cursor;

import unnamed.Callback;

public final class QueryBuilder {
    Session session;
    String[] columnNames;
    String orderBy;
    String where;
    String[] whereArgs;
    Class entityClass;
    int offset = 0;
    /**
     * -1 means no limit; 0 makes execute return without reading any row.
     */
    int limit = -1;
    Filter filter;

    QueryBuilder(Class entityClass) {
        this.entityClass = entityClass;
    }

    public final QueryBuilder copy() {
        QueryBuilder copy = new QueryBuilder(entityClass);
        copy.session = this.session;
        copy.offset = this.offset;
        copy.limit = this.limit;
        copy.orderBy = this.orderBy;
        copy.filter = this.filter;
        copy.where = this.where;
        // Arrays are cloned so the copy does not share whereArgs or columnNames with the original;
        // session and filter are shared.
        copy.whereArgs = whereArgs != null ? whereArgs.clone() : null;
        copy.columnNames = columnNames != null ? columnNames.clone() : null;
        return copy;
    }

    public final QueryBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public final QueryBuilder setWhere(String where, Object ... whereArgs) {
        this.where = where;
        if ((whereArgs != null) && (whereArgs.length > 0)) {
            this.whereArgs = new String[whereArgs.length];
            int i = 0;
            for (final Object o : whereArgs) {
                // Each argument becomes its %s string form, so a null argument is sent as the text
                // "null".
                this.whereArgs[i++] = String.format("%s", o);
            }
        } else {
            this.whereArgs = null;
        }
        return this;
    }

    public final QueryBuilder setWhereArgs(String ... whereArgs) {
        this.whereArgs = whereArgs;
        return this;
    }

    public final Callback execute(Callback callback) {
        Cursor cursor;
        PersistentDbObject e;
        ItemMetadata metadata;
        // A local copy is counted down, so the builder's own limit is unchanged and the query can
        // be run again.
        int limit = this.limit;

        String tableName = PersistentDbObject.getTableName(entityClass);
        // the default session is remembered for later queries
        if (session == null) {
            session = DatabaseManager.getSession();
        }
        cursor = session.query(tableName, columnNames, where, whereArgs, orderBy);

        try {
            // moveToPosition is false when offset is past the last row, so an empty or short
            // result never calls the callback.
            outer:
            if ((callback != null) && (limit != 0) && (cursor.moveToPosition(offset))) {
                ColumnMapping cm = PersistentDbObject.getColumnMapping(entityClass, cursor);
                metadata = PersistentObject.metadataOf(entityClass);
                do {
                    if (callback.shouldStop()) {
                        break outer;
                    }

                    e = (PersistentDbObject)metadata.newInstance();
                    e.fillFromCursor(cursor, cm);
                    if ((filter == null) || (filter.accept(e))) {
                        callback.onResult(e);
                    }

                    // The limit counts rows read, not rows the filter accepts: with limit 2 and a
                    // filter rejecting the first row, only one result is delivered.
                    if (limit >= 0) {
                        --limit;
                        if (limit <= 0) {
                            break outer;
                        }
                    }
                }
                while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        // Returns the callback it was given, which is null when the caller passed null.
        return callback;
    }

    public final int count() {
        Cursor cursor = null;
        int rv;

        try {
            String tableName = PersistentDbObject.getTableName(entityClass);
            if (session == null) {
                session = DatabaseManager.getSession();
            }
            cursor = session.query(tableName, null, where, whereArgs, orderBy);
            rv = cursor != null ? cursor.getCount() : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return rv;
    }
}
