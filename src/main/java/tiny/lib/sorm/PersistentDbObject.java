/*
 * Base class for entities stored one per row and keyed by the integer _id field. fillFromCursor
 * maps a row to fields and toContentValues maps fields to a row, both driven by field metadata and
 * ClassInfo flags, with integral arrays stored as pipe-delimited text. save inserts when _id is
 * negative and updates otherwise; insert, update and delete invalidate the class in MapCollection
 * after a write. Table names and per-cursor column mappings are cached in static maps that only
 * synchronized methods touch.
 */
package tiny.lib.sorm;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.WeakHashMap;

import tiny.lib.misc.utils.StringUtils;

import tiny.lib.misc.utils.ChangeType;
import unnamed.Column;
import unnamed.DbException;
import unnamed.MapCollection;
import unnamed.Table;

public class PersistentDbObject extends PersistentObject {
    public static final String ID = "_id";
    /**
     * Weak keys let a cursor's column mapping be dropped once the cursor is unreachable, so
     * mappings need no explicit removal.
     */
    private static WeakHashMap cursorsMap = new WeakHashMap();
    /**
     * Class-to-name cache that is never cleared, so a class's table name is fixed after its first
     * lookup.
     */
    private static HashMap tableNames = new HashMap();
    @Column(primaryKey = true)
    public int _id = -1;

    /**
     * The cache is keyed by cursor alone, so the first class that asks fixes a cursor's mapping;
     * later calls with that cursor get the same mapping whatever class they pass.
     */
    protected synchronized static ColumnMapping getColumnMapping(Class clazz, Cursor cursor) {
        ColumnMapping cm = (ColumnMapping)cursorsMap.get(cursor);
        
        if (cm == null) {
            cm = new ColumnMapping(metadataOf(clazz), cursor);
            cursorsMap.put(cursor, cm);
        }
        return cm;
    }

    /**
     * Throws when the class lacks a Table annotation or its name is empty; only a successful
     * lookup is cached.
     */
    public static synchronized String getTableName(Class clazz) {
        String tableName = (String)tableNames.get(clazz);

        if (tableName == null) {
            Table a = (Table)clazz.getAnnotation(Table.class);
            tableName = (a != null ? a.name() : null);

            if (StringUtils.isEmpty(tableName)) {
                throw new RuntimeException(clazz.getName() + " does not define TableName annotation");
            }

            tableNames.put(clazz, tableName);
        }

        return tableName;
    }

    /**
     * cm.columns is indexed by cursor column, and a null entry is a column with no matching field.
     * SQL NULL sets the field to null. onAfterLoad() runs only after every field is set, and any
     * failure is rethrown as a RuntimeException.
     */
    protected final PersistentObject fillFromCursor(Cursor cursor, ColumnMapping cm) {
        try {
            for (int i = 0, ncol = cm.columns.length; i < ncol; i++) {
                FieldInfo fi = cm.columns[i];
                if (fi == null) {
                    continue;
                }

                // Reading as a string first detects SQL NULL; the typed getters below then read
                // the same column again.
                String str = cursor.getString(i);
                if (str == null) {
                    fi.setValue(this, null);
                    continue;
                }

                ClassInfo fti = fi.typeInfo;
                if (fti.arrayType) {
                    // arrays are stored as "|a|b|c|"
                    int nelem = 0;
                    
                    // First pass counts separators after the leading one: for "|1|2|3|" the search
                    // starts at index 1 and finds pipes at 2, 4 and 6, giving three elements.
                    for (int j = 1, len = str.length();;++nelem) {
                        j = str.indexOf('|', j);
                        if (j < 0) {
                            break;
                        }
                        j+=1;
                    }
                    
                    Object arr = Array.newInstance(fi.componentType, nelem);
                    nelem = 0;
                    Method m = fi.componentInfo.valueOfMethod;
                    m.setAccessible(true);

                    // Second pass takes the text between consecutive pipes and converts it with
                    // the component type's static valueOf, so "|1|2|3|" yields "1", "2" and "3" in
                    // that order.
                    for (int j = 1, len = str.length();;++nelem) {
                        int k = str.indexOf('|', j);
                        if (k < 0) {
                            break;
                        }
                        String element = str.substring(j, k);
                        j = k+1;
                        Array.set(arr, nelem, m.invoke(null, element));
                    }
                    
                    fi.setValue(this, arr);
                } else {
                    Object value;

                    // Types are tested in a fixed order, and a type with no branch here is
                    // rejected; the catch below wraps that exception too.
                    if (fti.intType) {
                        value = cursor.getInt(i);
                    } else if (fti.booleanType) {
                        value = cursor.getInt(i) != 0;
                    } else if (fti.doubleType) {
                        value = cursor.getDouble(i);
                    } else if (fti.floatType) {
                        value = cursor.getFloat(i);
                    } else if (fti.stringType) {
                        value = str;
                    } else if (fti.longType) {
                        value = cursor.getLong(i);
                    } else if (fti.byteType) {
                        // A byte is read through getShort and narrowed, so a stored value outside
                        // -128..127 wraps around.
                        value = (byte)cursor.getShort(i);
                    } else if (fti.shortType) {
                        value = cursor.getShort(i);
                    } else {
                        throw new RuntimeException("Unsupported type " + fi.typeName + " of field " +
                            getClass().getName() + "." + fi.name);
                    }
                    
                    fi.setValue(this, value);
                }
            }
        } catch (Exception e) {
            // Every failure is rethrown with the class name and the cause attached; onAfterLoad is
            // not reached in that case.
            throw new RuntimeException("DeSerialization of " + getClass().getName() + " failed", e);
        }

        onAfterLoad();
        return this;
    }

    /**
     * onBeforeWrite() runs before any field is read, so changes it makes are saved.
     */
    private ContentValues toContentValues() {
        onBeforeWrite();
        ContentValues values = new ContentValues();
        ItemMetadata metadata = metadataOf(getClass());

        try {
            // Scalar fields are written by name, and a null field value becomes SQL NULL rather
            // than being left out.
            for (FieldInfo fi : metadata.plainFields) {
                if (ID.equals(fi.name)) {
                    // the id column is never written; the database assigns it
                    continue;
                }

                Object value = fi.getValue(this);
                String name = fi.name;

                if (value == null) {
                    values.putNull(name);
                    continue;
                }

                ClassInfo fti = fi.typeInfo;

                if (fti.intType) {
                    values.put(name, (Integer)value);
                } else if (fti.booleanType) {
                    values.put(name, (Boolean)value);
                } else if (fti.doubleType) {
                    values.put(name, (Double)value);
                } else if (fti.floatType) {
                    values.put(name, (Float)value);
                } else if (fti.stringType) {
                    values.put(name, (String)value);
                } else if (fti.longType) {
                    values.put(name, (Long)value);
                } else if (fti.byteType) {
                    values.put(name, (Byte)value);
                } else if (fti.shortType) {
                    values.put(name, (Short)value);
                } else {
                    throw new RuntimeException("Unsupported type " + fi.typeName + " of field " +
                        getClass().getName() + "." + fi.name );
                }
            }

            // serialize integral arrays
            for (FieldInfo fi : metadata.arrayFields) {
                Object value = fi.getValue(this);
                String name = fi.name;

                if (value == null) {
                    values.putNull(name);
                    continue;
                }

                // Only integral components are written, matching the INTEGER-like element types
                // TableHelper allows in a TEXT column.
                if (!fi.componentInfo.isIntegral()) {
                    throw new RuntimeException("Serializing of " + fi.componentName +
                            "[] does not supported");
                }

                // For {1, 2, 3} the builder gives "|1|2|3|": a pipe before each element plus one
                // closing pipe, the format fillFromCursor parses; a null element leaves an empty
                // slot.
                StringBuilder sb = new StringBuilder();
                int len = Array.getLength(value);

                for (int i = 0; i < len; i++) {
                    Object obj = Array.get(value, i);
                    sb.append('|');
                    if (obj != null) {
                        sb.append(obj.toString());
                    }
                }

                sb.append('|');
                values.put(name, sb.toString());
            }

            // Reference fields are checked only after the others are put, so any such field fails
            // the whole call instead of being skipped.
            if ((metadata.referenceFields.length > 0) || (metadata.referenceArrayFields.length > 0)) {
                throw new RuntimeException("Serializing fields of type PersistentObject does not supported");
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Serializing problems", e);
        }

        return values;
    }

    /**
     * Uses the default writable session and the class's annotated table.
     */
    public final int save() {
        return save(DatabaseManager.getWritableSession(), getTableName(getClass()));
    }

    public final int save(Session session) {
        return save(session, getTableName(getClass()));
    }

    /**
     * A negative _id takes the insert path and any other value updates the row with that id; the
     * id is returned either way and any failure is wrapped in DbException.
     */
    public int save(Session session, String tableName) {
        try {
            if (_id < 0) {
                insertRow(session, tableName);
            } else {
                updateRow(session, tableName);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        
        return _id;
    }

    /**
     * Writes this object over the row with its id and returns the number of rows changed.
     */
    public int updateRow(Session session, String tableName) {
        // toContentValues leaves out _id, so the id column itself is never changed by an update.
        int rows = session.db.update(tableName, toContentValues(), "_id = ?", new String[] {
            Integer.toString(_id)
        });
                
        ChangeType changeType = ChangeType.Update;
        // Invalidation is per class, not per row, and runs even when no row matched.
        MapCollection.invalidateClass(getClass());
        return rows;
    }


    //// Load(/select) section
    public final boolean load() {
        return loadWhere(DatabaseManager.getSession(), getTableName(getClass()), null, null);
    }

    public final boolean loadById(int id) {
        return loadWhere(DatabaseManager.getSession(), getTableName(getClass()), "_id=?",
                new String[] {Integer.toString(id)});
    }

    public final boolean loadById(Session session, int id) {
        return loadWhere(session, getTableName(getClass()), "_id=?",
                new String[] {Integer.toString(id)});
    }

    /**
     * With no where clause the object's own _id is used, and only if it is positive; only the
     * first matching row is read, and the cursor is closed even when filling throws.
     */
    private boolean loadWhere(Session session, String tableName, String whereClause, String[] whereArgs) {
        boolean rv = false;
        
        try {
            if ((_id > 0) || whereClause != null) {
                if (whereClause == null) {
                    whereClause = "_id = ?";
                    whereArgs = new String[] { Integer.toString(_id) };
                }
                
                Cursor c = session.query(tableName, null, whereClause, whereArgs, null);

                try {
                    // The assignment records whether a row was found, which becomes the return
                    // value.
                    if (rv = c.moveToFirst()) {
                        fillFromCursor(c, getColumnMapping(getClass(), c));
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        
        return rv;
    }


    //// Delete section
    public final boolean delete() {
        return deleteRow(DatabaseManager.getWritableSession(), getTableName(getClass()));
    }

    public final boolean delete(Session session) {
        return deleteRow(session, getTableName(getClass()));
    }

    /**
     * Returns false when no row had this id, and invalidates the class only when a row was
     * removed; the object's _id is left unchanged either way.
     */
    public boolean deleteRow(Session session, String tableName) {
        boolean rv=true;
        try {
            int rows = session.db.delete(tableName, "_id = ?", new String[] { Integer.toString(_id) });

            if (rows<=0) {rv=false;}

            if (rv) {
                ChangeType changeType = ChangeType.Delete;
                MapCollection.invalidateClass(getClass());
            }

            return rv;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }


    //// Utility section
    public final int insert(Session session) {
        return insertRow(session, getTableName(getClass()));
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, which leaves _id negative and leads to the
     * DbException below; the class is invalidated only on success.
     */
    public int insertRow(Session session, String tableName) {
        try {
            _id = (int) session.db.insert(tableName, null, toContentValues());
            if (_id >= 0) {
                ChangeType changeType = ChangeType.Insert;
                MapCollection.invalidateClass(getClass());
            }
        } catch (Exception e) {
            throw new DbException(e);
        }

        if (_id < 0) {
            throw new DbException();
        }

        return _id;
    }

    public final boolean isNew() {
        return _id <= 0;
    }

    /**
     * Copies the state of this object into another one through a Parcel,
     * keeping the other object's id.
     *
     * Classes of both objects must be the same.
     */
    public final void copyTo(PersistentDbObject other) {
        // The other object's id is saved before the parcel overwrites its fields and restored
        // afterwards, so it keeps its own row identity.
        int id = other._id;
        if (other.getClass() != getClass()) {
            throw new RuntimeException("Can't do copyTo() from " + getClass() + " to " + other.getClass());
        }

        Parcel parcel = Parcel.obtain();
        writeToParcel(parcel);
        // The parcel must be rewound before reading, and recycle returns it to the pool once the
        // copy is done.
        parcel.setDataPosition(0);
        other.readFromParcel(parcel);
        parcel.recycle();
        other._id = id;
    }
}
