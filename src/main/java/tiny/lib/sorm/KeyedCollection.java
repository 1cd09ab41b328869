/*
 * Base for an in-memory cache of database items keyed by integer id, filled once by the subclass's
 * initItems and extended through addItem. Deletion is delegated to abstract methods that receive a
 * position in the id-keyed SparseArray rather than an id. getAll and getById pass a null session,
 * leaving the session choice to getAllFrom and the subclass.
 */
package tiny.lib.sorm;

import android.util.SparseArray;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.SparseReadOnlyList;

import unnamed.Logger;

public abstract class KeyedCollection {

    protected SparseArray itemsById = new SparseArray();

    private final Object lock = new Object();
    boolean initialized = false;

    public abstract boolean deleteItem(Session session, int index);

    public abstract Object load(Session session);

    public abstract Object loadById(Session session, int id);

    protected abstract void initItems(Session session);

    public final Object get() {
        return load(DatabaseManager.getWritableSession());
    }

    public final AbstractReadOnlyList getAll() {
        return getAllFrom(null);
    }

    public final Object getById(int id) {
        return loadById(null, id);
    }

    public final AbstractReadOnlyList getAllFrom(Session session) {
        // The lock makes initItems run at most once, even with several concurrent first callers.
        synchronized (lock) {
            if (!initialized) {
                if (session == null) session = DatabaseManager.getSession();
                initItems(session);
                initialized = true;
            }
        }
        return new SparseReadOnlyList(itemsById);
    }

    public final boolean removeItem(Object item) {
        boolean res = false;
        Session session = DatabaseManager.getWritableSession();
        if (item != null) {
            int idx = itemsById.indexOfValue(item);
            if (idx >= 0) {
                res = deleteItem(session,  idx);
            }
        }
        return res;
    }

    public final boolean deleteById(Session session, int id) {
        // deleteItem takes a SparseArray position, not an id, so the id is translated first. On a
        // cache miss the item is loaded and the lookup repeated in case loading added it.
        int idx = itemsById.indexOfKey(id);
        if (idx < 0) {
            // элемента ещё нет в кэше — пробуем загрузить
            loadById(session, id);
            idx = itemsById.indexOfKey(id);
        }
        return idx >= 0 && deleteItem(session, idx);
    }

    protected Object addItem(int id, Object item) {
        // A non-positive id is only logged; the item is still stored under that key.
        if (id<=0) Logger.warn("Can't put item with invalid id=%d item=%s", id, item);
        itemsById.put(id, item);
        return item;
    }

}
