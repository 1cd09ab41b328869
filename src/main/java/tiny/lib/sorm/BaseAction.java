/*
 * Builds the SQLite schema for the configured entity classes, either from scratch or by bringing
 * an existing database up to date. createAll issues one CREATE TABLE per entity from every field
 * in its metadata, then its annotated indexes, and last calls the overridable createExtraSchema
 * hook. upgrade instead checks sqlite_master for each table and index and adds only what is
 * absent: whole tables, single columns through ALTER TABLE ADD COLUMN, and indexes. Both paths
 * take column definitions and index statements from TableHelper, so they produce the same shape.
 */
package tiny.lib.sorm;

import android.database.Cursor;

import java.util.Arrays;
import java.util.List;

import unnamed.TableIndex;

public abstract class BaseAction {

    /**
     * Runs after every entity table exists; it adds nothing by default, so subclasses override it
     * for schema beyond the entity tables.
     */
    protected void createExtraSchema(Session session, DatabaseConfig config) {
    }



    /**
     * Columns are comma-joined in metadata order; indexes are created only after the table
     * statement has run, because an index needs its table.
     */
    private static void createTable(Session session, Class clazz){
        ItemMetadata metadata = PersistentObject.metadataOf(clazz);
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE '").append(PersistentDbObject.getTableName(clazz)).append("' (");

        boolean firstField = true;
        for (FieldInfo fi : metadata.allFields()) {
            if (!firstField) {
                sql.append(", ");
            }
            firstField = false;
            TableHelper.appendColumnDef(sql, fi);
        }
        sql.append(")");
        session.execSQL(sql.toString());
        for (TableIndex i : TableHelper.getIndexes(clazz)) {
            session.execSQL(TableHelper.createIndexSql(clazz, i).toString());
        }
    }

    public final void createAll(Session session, DatabaseConfig config) {
        TableHelper th = new TableHelper(session.db);
        for (Class c : (List<Class>) config.getEntities()) {
            createTable(session, c);
        }

        createExtraSchema(session, config);
    }


    public static void upgrade(Session session, DatabaseConfig config) {
        TableHelper th = new TableHelper(session.db);
        for (Class c : (List<Class>) config.getEntities()) {
            String tableName = PersistentDbObject.getTableName(c);

            // moveToFirst is true only when sqlite_master returned a row, which means the table
            // already exists.
            Cursor cur = th.db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" +
                    tableName + "'", null);
            boolean tableExists = cur.moveToFirst();
            cur.close();

            if (!tableExists) {
                createTable(session, c);
                continue;
            }

            // Existing columns are read from the live table and fields missing from them are
            // added; columns with no matching field stay in place, and existing columns are never
            // altered.
            List<String> columnNames = Arrays.asList(th.getColumnNames(tableName));
            for (FieldInfo fi : PersistentObject.metadataOf(c).allFields()) {
                if (!columnNames.contains(fi.name)) {
                    StringBuilder sql = new StringBuilder();
                    sql.append("ALTER TABLE '").append(PersistentDbObject.getTableName(c)).append("'");
                    sql.append(" ADD COLUMN ");
                    TableHelper.appendColumnDef(sql, fi);
                    session.execSQL(sql.toString());
                }
            }

            for (TableIndex i : TableHelper.getIndexes(c)) {
                String indexName = i.name();
                cur = th.db.rawQuery("SELECT name FROM sqlite_master WHERE type='index' AND name='" +
                        indexName + "'", null);
                boolean indexExists = cur.moveToFirst();
                cur.close();
                if (!indexExists) {
                    session.execSQL(TableHelper.createIndexSql(c, i).toString());
                }
            }
        }
    }
}
