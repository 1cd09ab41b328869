/*
 * Keeps a cache of prioritized items sorted by priority number, plus an id index over the same
 * objects. The subclass loads the items once, and OrderedItemComparator orders them. Priorities
 * are spaced 8192 apart, so moving an item usually means giving it the midpoint between its new
 * neighbours and writing one row. When the neighbours leave no room, every item is renumbered in
 * list order inside the same transaction. Writes go through the subclass's persistItem and
 * persistMove, using the writable session from DatabaseManager.
 */
package tiny.lib.sorm;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.ArrayReadOnlyList;

import unnamed.Logger;

public abstract class OrderedCollection {

    public abstract boolean persistMove(Session session, int index);

    protected abstract boolean persistItem(Session session, Prioritized item);

    protected abstract void loadItems(Session session);

    private static Comparator comparator = new OrderedItemComparator();

    protected ArrayList items = new ArrayList();
    protected SparseArray itemsById = new SparseArray();

    private final Object lock = new Object();
    private boolean loaded = false;

    /**
     * Ends the transaction; it commits only if it was marked successful, so an exception rolls a
     * half-done renumbering back.
     */
    private static void finishTransaction(Session session) {
        if (session != null) {
            session.db.endTransaction();
        }
    }

    protected final long nextPosition(Session session) {
        ensureLoaded(session);
        // New items go after the last one with a gap of 1<<13 (8192). The first item gets 8192,
        // and after a last priority of 16384 the next gets 24576.
        return items.size() == 0 ? 1<<13 : ((Prioritized)items.get(items.size()-1)).getPriority() + (1<<13);
    }

    protected final void addItem(int id, Prioritized item) {
        if (id<=0) Logger.warn("Can't put item with invalid id=%d item=%s", id, item);
        // Appended without re-sorting, so items must be added in priority order, for example with
        // a priority from nextPosition.
        items.add(item);
        itemsById.put(id, item);
    }

    /**
     * Перемещение элемента на позицию <em>newIdx</em>.
     */
    public final boolean moveItem(Prioritized item, int newIdx) {
        boolean result = false;
        if (item != null) {
            if (newIdx < 0) newIdx = 0;
            // Clamps the target, so newIdx 7 in a 5-item list moves the item to the end (index 4).
            if (newIdx >= items.size()) newIdx = items.size()-1;

            int curIdx = items.indexOf(item);
            if (curIdx >= 0) {
                if (curIdx != newIdx) {
                    int step = curIdx > newIdx ? -1 : +1;
                    int i = curIdx;
                    // Shifts the items between the old and new positions one step toward the old
                    // slot, then drops the item into newIdx. For example, moving from 1 to 3
                    // copies item 2 into 1 and item 3 into 2.
                    while (i != newIdx) {
                        items.set(i, items.get(i+step));
                        i += step;
                    }
                    items.set(newIdx, item);

                    long position1, position2;

                    // Neighbour priorities bracket the new slot: 0 takes the place of a missing
                    // left neighbour, and left plus 16384 takes the place of a missing right one.
                    if (newIdx == 0) {
                        position1 = 0;
                    } else {
                        position1 = ((Prioritized)items.get(newIdx - 1)).getPriority();
                    }

                    if (newIdx < items.size()-1) {
                        position2 = ((Prioritized)items.get(newIdx + 1)).getPriority();
                    } else {
                        position2 = position1 + (1<<14);
                    }

                    // Neighbours 8192 and 16384 give halfGap 4096 and a new priority of 12288.
                    // Neighbours 8192 and 8193 give 0, which forces renumbering.
                    long halfGap = (position2 - position1) / 2;

                    Session session = DatabaseManager.getWritableSession();
                    session.db.beginTransaction();
                    try {
                        if (halfGap == 0) {
                            // свободной позиции не осталось — перенумеровываем все элементы
                            for (int j=0, jSize=items.size(); j<jSize; ++j) {
                                Prioritized o = (Prioritized)items.get(j);
                                // Renumbers to 8192, 16384 and so on in the current list order,
                                // restoring the full gap between every pair.
                                o.setPriority((1L << 13) * (j + 1));
                                persistItem(session, o);
                            }
                        } else {
                            // используем ту, что посередине
                            item.setPriority(position1 + halfGap);
                            persistItem(session, item);
                        }
                        session.db.setTransactionSuccessful();
                    } finally {
                        finishTransaction(session);
                    }
                    result = true;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    public final AbstractReadOnlyList getAll() {
        return getAllFrom(null);
    }

    public final AbstractReadOnlyList getAllFrom(Session session) {
        ensureLoaded(session);
        return new ArrayReadOnlyList(items);
    }

    public final Prioritized getById(int id) {
        // A miss loads the whole collection once; an id still missing after loading returns null.
        Prioritized item = (Prioritized)itemsById.get(id);
        if (item == null) {
            ensureLoaded(DatabaseManager.getSession());
            item = (Prioritized)itemsById.get(id);
        }
        return item;
    }

    public final boolean removeItem(Prioritized item) {
        boolean res = false;
        Session session = DatabaseManager.getWritableSession();
        if (item != null) {
            int idx = items.indexOf(item);
            if (idx >= 0) {
                // Only the index lookup happens here; this class does not remove the item from
                // items or itemsById itself.
                res = persistMove(session, idx);
            }
        }
        return res;
    }

    public final boolean removeAt(int index) {
        Session session = DatabaseManager.getWritableSession();
        return persistMove(session, index);
    }

    private void ensureLoaded(Session session) {
        synchronized (lock) {
            // The lock makes loadItems and the sort run at most once. The sort puts items in
            // priority order, which nextPosition and moveItem rely on.
            if (!loaded) {
                if (session == null) session = DatabaseManager.getSession();
                loadItems(session);
                Collections.sort(items, comparator);
                loaded = true;
            }
        }
    }

}
