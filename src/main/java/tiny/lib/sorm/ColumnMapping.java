/*
 * Builds, for one query cursor and one item class, a table from cursor column position to the
 * field that fills that column, so rows can be read back by position. Plain and array fields are
 * matched by field name, and classes with reference fields are refused.
 */
package tiny.lib.sorm;

import android.database.Cursor;

/**
 * de-serialization meta-data
 */
public final class ColumnMapping {

    FieldInfo[] columns;

    public ColumnMapping(ItemMetadata metadata, Cursor cursor) {
        int colsCount = cursor.getColumnCount();
        columns = new FieldInfo[colsCount];
        for (int i=0; i<colsCount; ++i) columns[i] = null;
        mapColumns(metadata.plainFields, cursor);
        mapColumns(metadata.arrayFields, cursor);
        if (metadata.referenceFields.length>0 || metadata.referenceArrayFields.length>0) throw new RuntimeException("DeSerializing fields of type PersistentObject does not supported");
    }

    private void mapColumns(FieldInfo[] fields, Cursor cursor) {
        for (FieldInfo md: fields) {
            // A field with no column of its name gets -1 and is skipped, so its column slot stays
            // null.
            int idx = cursor.getColumnIndex(md.name);
            if (idx >= 0) {
                columns[idx] = md;
                if (md.typeInfo.arrayType && !md.componentInfo.isSupported())
                    throw new RuntimeException("DeSerializing of " + md.componentName + "[] does not supported");
            }
        }
    }

}
