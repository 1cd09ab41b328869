/*
 * Maps int keys to objects using two parallel arrays kept in ascending key order, with binary
 * search for lookups. put appends directly when the key is larger than every stored key; otherwise
 * it either overwrites a match or inserts at the search's insertion point, growing both arrays
 * through ArrayUtils.alignSize when full. Slots whose value is the DELETED sentinel are treated as
 * absent by get, can be reused by put, and are dropped by compact when gcPending is set.
 * nearestKey returns the stored key numerically closest to a requested key.
 */
package fennevio.apps.blacklist.utils;

public final class IntSparseArray {
    /**
     * keys[0..size) is sorted ascending and values[i] belongs to keys[i]; entries at or past size
     * are never read.
     */
    private int[] keys;
    private Object[] values;

    private int size;
    private boolean gcPending = false;
    /**
     * Sentinel for a removed entry: get reports it as null, put may reuse its slot and compact
     * discards it.
     */
    private static final Object DELETED = new Object();

    /**
     * Returns -1 when empty; otherwise the search leaves k[lo] < key <= k[hi] and the closer of
     * the two wins, the smaller key on a tie. Example: keys {2, 5, 9}, key 7 gives lo=1, hi=2, and
     * 7-5 = 9-7 = 2, so 5 is returned.
     */
    public final int nearestKey(int key) {
        if (gcPending) compact();

        final int[] k = keys;
        final int n = size;
        if (n == 0) return -1;

        int lo = -1;
        int hi = n;
        int mid = 0;
        while (hi - lo > 1) {
            mid = (hi + lo) / 2;

            if (k[mid] < key)
                lo = mid;
            else
                hi = mid;
        }

        // every key is smaller: the last probed one is the largest
        if (hi == n) return k[mid];
        if (k[hi] == key) return k[hi];

        // Clamps both bounds into the array; for a key below every stored key lo is still -1 here
        // and becomes 0, so keys {2, 5, 9} with key 1 return 2.
        if (lo >= n) lo = n - 1;
        if (hi >= n) hi = n - 1;
        if (lo < 0) lo = 0;
        final int upper = hi >= 0 ? hi : 0;

        return (key - k[lo]) > (k[upper] - key) ? k[upper] : k[lo];
    }

    public IntSparseArray() {
        this(10);
    }

    private IntSparseArray(int initialCapacity) {
        initialCapacity = tiny.lib.misc.utils.ArrayUtils.alignSize(initialCapacity);

        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
        size = 0;

    }

    /**
     * A key greater than the last stored key takes the append branch without any search.
     */
    public final void put(final int key, final Object value) {
        if ((size != 0) && (key <= keys[size - 1])) {
            final int i = binarySearch(keys, size, key);

            if (i >= 0)
                values[i] = value;
            else {
                // q is the index of the first stored key greater than key.
                int q = ~i;
                // A DELETED slot at q can take the new key without shifting: keys[q-1] < key <
                // keys[q], so writing key at q keeps the order.
                if (q < size && values[q] == DELETED) {
                    keys[q] = key;
                    values[q] = value;
                    return;
                }

                // Compaction is attempted only when the arrays are full, to free space before
                // resorting to growth.
                if (gcPending && size >= keys.length) {
                    compact();
                    // indices may have moved after compaction
                    q = ~binarySearch(keys, size, key);
                }

                // Growth copies the whole old arrays into ones sized by alignSize(size + 1) before
                // the tail is shifted.
                if (size >= keys.length) {
                    final int n = tiny.lib.misc.utils.ArrayUtils.alignSize(size + 1);

                    final int[] nkeys = new int[n];
                    final Object[] nvalues = new Object[n];

                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);

                    keys = nkeys;
                    values = nvalues;
                }

                // Moves the tail [q, size) one slot right to open index q; nothing moves when
                // inserting at the end.
                if (size - q != 0) {
                    System.arraycopy(keys, q, keys, q + 1, size - q);
                    System.arraycopy(values, q, values, q + 1, size - q);
                }

                keys[q] = key;
                values[q] = value;
                size++;
            }
        } else {
            // key is past the largest one: append at the end
            if (gcPending && size >= keys.length) compact();

            final int q = size;
            if (q >= keys.length) {
                final int n = tiny.lib.misc.utils.ArrayUtils.alignSize(q + 1);

                final int[] nkeys = new int[n];
                final Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            keys[q] = key;
            values[q] = value;
            size = q + 1;
        }
    }

    /**
     * Only the live range [0, size) is searched, and a stored null value looks the same as a
     * missing key.
     */
    public final Object get(final int key) {
        final int i = binarySearch(keys, size, key);

        if (i < 0 || values[i] == DELETED)
            return null;
        else
            return values[i];
    }

    /**
     * Searches a[0..size) and returns the match index, or ~insertionPoint, which is always
     * negative. Example: {2, 5, 9} with value 6 ends with lo=2 and returns ~2 = -3. The unsigned
     * shift keeps (lo + hi) from going negative on overflow.
     */
    private static int binarySearch(final int[] a, final int size, final int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = a[mid];

            if (midVal < value)
                lo = mid + 1;
            else if (midVal > value)
                hi = mid - 1;
            else
                return mid;
        }
        return ~lo;
    }

    /**
     * A single pass slides every non-DELETED entry down over removed ones while keeping their
     * order, so keys stay sorted. Stale data past the new size is harmless because every search
     * stops at size.
     */
    private void compact() {
        int n = size;
        int[] k = keys;
        Object[] v = values;

        int o = 0;
        for (int i = 0; i < n; i++) {
            Object val = v[i];
            if (val != DELETED) {
                if (i != o) {
                    k[o] = k[i];
                    v[o] = val;
                }
                o++;
            }
        }

        gcPending = false;
        size = o;
    }
}
