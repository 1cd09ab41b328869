package tiny.lib.misc.utils;

import android.util.SparseArray;

/**
 * An int-keyed list of values; get gives null for a key that has none.
 */
public final class SparseList extends SparseArray {

    public SparseList() {
    }

    @SuppressWarnings("unchecked")
    public SparseList(SparseList other) {
        for (int i = 0; i < other.size(); i++)
            put(other.keyAt(i), other.valueAt(i));
    }
}
