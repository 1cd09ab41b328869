/*
 * Presents a backing list as a read-only list of groups, where each group is a run of adjacent
 * items whose converted values are equal. Each group is represented by its greatest item under the
 * comparator; with no comparator, the item it was seeded with is kept. Groups are found lazily:
 * loadItem starts from the nearest cached group in an IntSparseArray, walks the items forward or
 * backward, and caches a LogKey per group index. When the count is unknown (initSize < 0), get
 * moves the reported size as lookups hit or miss.
 */
package fennevio.apps.blacklist.utils;

import java.util.Comparator;
import java.util.List;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import unnamed.Logger;

public final class LazyGroupingCursorCollection extends AbstractReadOnlyList {
    private List items;
    private Converter converter;
    /**
     * Group index to LogKey: code is the group's first item index, count its last item index and
     * payload its representative item.
     */
    private IntSparseArray nodes;
    private Comparator comparator;
    /**
     * Item count of the backing list, read once in the constructor.
     */
    int totalSize = 0;

    /**
     * initialSize >= 0 is a fixed group count; -1 means unknown, and offset is then the count
     * reported.
     */
    int initialSize, offset;

    /**
     * In unknown-size mode, a hit raises the count to location + 2 so iteration probes one more
     * group, and a miss below the count cuts it to location. Example: offset 1, get(0) hits and
     * gives 2, get(1) hits and gives 3, get(2) misses and gives 2.
     */
    @Override
    public final synchronized Object get(final int location) {
        final Object result = loadItem(location);

        if (initialSize < 0) {
            if (result != null) {
                if (location + 1 >= offset) offset = location + 2;
            } else if (location < offset)
                offset = location;
        }

        return result;
    }

    private synchronized Object loadItem(final int location) {
        if (location >= totalSize) return null;

        // pivot is the cached group index nearest to location; an exact match needs no scan.
        int pivot = nodes.nearestKey(location);
        if (pivot == location) return ((LogKey) nodes.get(location)).payload;

        if (pivot < 0) {
            // no group known yet: build the first one starting at index 0
            LogKey node = new LogKey((byte) 0);
            // location < totalSize here, so the backing list has at least one item.
            node.payload = items.get(0);
            node.code = 0;
            node.count = 0;
            nodes.put(0, node);

            for (int i = 1; i < totalSize; i++) {
                final Object obj = items.get(i);
                if (!sameGroup(node.payload, obj)) break;

                if (isLess(node.payload, obj))
                    node.payload = obj;

                node.count = i;
            }

            if (location == 0) return ((LogKey) nodes.get(location)).payload;
            pivot = 0;
        }

        if (pivot <= location) {
            // walk forward from the nearest known group
            LogKey node = (LogKey) nodes.get(pivot);
            // Scans items after the pivot group's last index: a change of converted value opens
            // the next group index, while a same-group item extends the current one. The loop ends
            // once a group past location has been scanned to its end, so the group at location
            // holds its final representative.
            for (int i = node.count + 1; i < totalSize; i++) {
                final Object obj = items.get(i);

                if (!sameGroup(obj, node.payload)) {
                    if (pivot > location) break;

                    node = new LogKey((byte) 0);
                    node.count = i;
                    node.payload = obj;
                    node.code = i;
                    nodes.put(++pivot, node);
                    continue;
                }

                if (isLess(node.payload, obj)) node.payload = obj;
                node.count = i;
            }

            // If pivot is still below location, the items ran out before reaching that group, and
            // the method falls through to null.
            if (pivot >= location) return ((LogKey) nodes.get(location)).payload;
        } else {
            // walk backward from the nearest known group
            LogKey node = (LogKey) nodes.get(pivot);
            // Mirrors the forward walk: it scans items before the pivot group's first index,
            // assigns decreasing group indices, and lowers code as a group extends backward.
            for (int i = node.code - 1; i >= 0; i--) {
                final Object obj = items.get(i);

                if (!sameGroup(obj, node.payload)) {
                    if (pivot < location) break;

                    node = new LogKey((byte) 0);
                    node.count = i;
                    node.payload = obj;
                    node.code = i;
                    nodes.put(--pivot, node);
                    continue;
                }

                node.code = i;
                if (isLess(node.payload, obj)) node.payload = obj;
            }

            if (pivot <= location) return ((LogKey) nodes.get(location)).payload;
        }

        return null;
    }

    /**
     * With no comparator this is never true, so a representative is never replaced.
     */
    private boolean isLess(final Object a, final Object b) {
        return comparator != null && comparator.compare(a, b) < 0;
    }

    /**
     * Converted keys match when both are null; otherwise equals is called on whichever side is
     * non-null.
     */
    private boolean sameGroup(final Object a, final Object b) {
        final Object x = converter.convert(a);
        final Object y = converter.convert(b);
        return (x == y) && (x == null) ? true : (x != null ? x.equals(y) : y.equals(x));
    }

    @Override
    protected final int getCount() {
        return initialSize >= 0 ? initialSize : offset;
    }

    /**
     * A negative initSize selects unknown-size mode with a count of 1, so the first get probes
     * group 0; an empty backing list is fixed at a count of 0.
     */
    public LazyGroupingCursorCollection(final List items, final Converter converter, final int initSize, final Comparator comp) {
        Logger.debug("LazyGroupingCursorCollection.LazyGroupingCursorCollection(initSize = %d)", initSize);
        this.items = items;
        this.converter = converter;
        this.totalSize = items.size();
        this.comparator = comp;
        nodes = new IntSparseArray();

        if (initSize < 0) {
            if (items.size() == 0) {
                offset = initialSize = 0;
                return;
            }
            initialSize = -1;
            offset = 1;
        } else
            offset = initialSize = initSize;
    }
}
