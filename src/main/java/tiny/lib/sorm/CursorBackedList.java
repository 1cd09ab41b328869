/*
 * Presents an open cursor as a read-only list of entity objects that are built on first access.
 * Each position is filled from its cursor row once and kept in a sparse cache, so repeated get
 * calls return the same instance until refresh clears the cache and requeries. The caller owns the
 * cursor's lifetime and ends it with close.
 */
package tiny.lib.sorm;

import android.database.Cursor;
import android.util.SparseArray;

import tiny.lib.misc.utils.AbstractReadOnlyList;

public final class CursorBackedList extends AbstractReadOnlyList {
    private Cursor cursor;
    private SparseArray cache;
    private ColumnMapping mapping;
    private ItemMetadata metadata;

    @SuppressWarnings("unchecked")
    public CursorBackedList(Class entityClass, Cursor cursor) {
        this.cursor = cursor;
        this.cache = new SparseArray(cursor.getCount());
        this.mapping = PersistentDbObject.getColumnMapping(entityClass, cursor);
        this.metadata = PersistentObject.metadataOf(entityClass);
    }

    public final PersistentDbObject load(int position) {
        PersistentDbObject item;
        
        // indexOfKey is negative on a miss; only then is the cursor moved and a new instance
        // filled and cached under that position.
        int pos2 = cache.indexOfKey(position);
        if (pos2 >= 0) {
            item = (PersistentDbObject)cache.valueAt(pos2);
        } else {
            item = (PersistentDbObject)metadata.newInstance();
            cursor.moveToPosition(position);
            item.fillFromCursor(cursor, mapping);
            cache.put(position, item);
        }
        return item;
    }
    
    @Override
    public final Object get(int position) {
        return load(position);
    }
    
    @Override
    protected final int getCount() {
        return cursor.getCount();
    }
    
    public final void close() {
        cursor.close();
    }

    /**
     * Clearing the cache before requery stops objects built from the old rows being returned after
     * the data changed.
     */
    public final void refresh() {
        cache.clear();
        cursor.requery();
    }
}
