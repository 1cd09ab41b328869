package tiny.lib.misc.utils;

import android.util.SparseArray;

/**
 * A read-only view of the values of a SparseArray, in key order.
 */
public final class SparseReadOnlyList<E> extends AbstractReadOnlyList<E> {
    private final SparseArray<E> items;

    public SparseReadOnlyList(SparseArray<E> items) {
        this.items = items;
    }

    @Override
    public final E get(int location) {
        return items.valueAt(location);
    }

    @Override
    protected final int getCount() {
        return items.size();
    }
}
