/*
 * Turns entity metadata and annotations into SQLite DDL and reads column names back from a live
 * table. appendColumnDef maps a field's Java type to an SQLite storage class and adds key,
 * nullability and default clauses from its Column annotation; createIndexSql builds CREATE INDEX
 * from a TableIndex annotation. BaseAction uses both for new tables and for upgrades, and uses
 * getColumnNames to find missing columns.
 */
package tiny.lib.sorm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import tiny.lib.misc.utils.StringUtils;

import unnamed.Column;
import unnamed.TableIndex;
import unnamed.IndexColumn;
import unnamed.TableIndexes;

public final class TableHelper {
    final SQLiteDatabase db;

    public TableHelper(SQLiteDatabase db) {
        this.db = db;
    }

    public final String[] getColumnNames(String tableName) {
        String[] result = null;
        try {
            // WHERE 0=1 returns no rows but the cursor still reports the table's column names,
            // which is all that is needed.
            Cursor c = db.rawQuery("SELECT * FROM '" + tableName + "' WHERE 0=1", null);
            result = c.getColumnNames();
            c.close();
        } catch (Exception e) {
            // On any failure, such as a missing table, the trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }


    public static TableIndex[] getIndexes(Class clazz) {
        TableIndexes ia = (TableIndexes)clazz.getAnnotation(TableIndexes.class);
        // A class without TableIndexes gets an empty array, so callers can loop over the result
        // without a null check.
        TableIndex[] indeces = ((ia != null) && (ia.indexes() != null) ? ia.indexes() : new TableIndex[0]);
        return indeces;
    }

    public static StringBuilder appendColumnDef(StringBuilder sb, FieldInfo fi) {
        // A null builder is replaced by a new one, so in that case only the returned builder holds
        // the text.
        if (sb == null) {
            sb = new StringBuilder();
        }
        sb.append("'").append(fi.name).append("' ");
        Class type = fi.type;

        ClassInfo fti = new ClassInfo(type);
        String typeName;

        // Booleans and enums go to INTEGER, and integral arrays to TEXT since they are stored as
        // "|1|2|" strings; any other array or type is rejected, so a field int[] ids becomes 'ids'
        // TEXT.
        if (fti.isIntegral() || fti.booleanType) {
            typeName = "INTEGER";
        } else if (fti.floatType || fti.doubleType) {
            typeName = "REAL";
        } else if (fti.stringType) {
            typeName = "TEXT";
        } else if (fti.arrayType) {
            ClassInfo ai = new ClassInfo(type.getComponentType());
            if (ai.isIntegral()) {
                typeName = "TEXT";
            } else {
                throw new RuntimeException("Unsupported sqlite data type: " + type.getName());
            }
        } else {
            throw new RuntimeException("Unsupported sqlite data type: " + type.getName());
        }

        sb.append(typeName);
        Column column = fi.field.getAnnotation(Column.class);

        if (column != null) {
            // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, so a key field must be
            // integral.
            if (column.primaryKey()) {
                sb.append(" PRIMARY KEY AUTOINCREMENT");
            }
            if (!column.nullable()) {
                sb.append(" NOT NULL");
            }
            // The default is appended verbatim, so a string default must carry its own quotes.
            if (!StringUtils.isEmpty(column.defaultValue())) {
                sb.append(" DEFAULT ").append(column.defaultValue());
            }
        }

        return sb;
    }

    public static StringBuilder createIndexSql(Class c, TableIndex i) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE ");
        if (i.unique()) {
            sql.append("UNIQUE ");
        }
        sql.append("INDEX '").append(i.name()).append("' ON '").append(PersistentDbObject.getTableName(c));
        sql.append("' (");

        boolean firstIndex = true;
        // Example: unique index idx on name with collate NOCASE and age descending gives CREATE
        // UNIQUE INDEX 'idx' ON 'table' ('name' COLLATE NOCASE, 'age' DESC).
        for (IndexColumn ic : i.columns()) {
            if (!firstIndex) { sql.append(", "); }
            firstIndex = false;
            sql.append("'").append(ic.name()).append("'");
            if (!StringUtils.isEmpty(ic.collate())) {
                sql.append(" COLLATE ").append(ic.collate());
            }
            if (ic.descending()) {
                sql.append(" DESC");
            }
        }
        sql.append(")");
        return sql;
    }
}
