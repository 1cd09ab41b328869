/*
 * Orders Prioritized items by ascending priority.
 */
package tiny.lib.sorm;

import java.util.Comparator;

final class OrderedItemComparator implements Comparator {
    @Override
    public final int compare(Object left, Object right) {
        Prioritized leftItem = (Prioritized)left;
        Prioritized rightItem = (Prioritized)right;
        
        long rv = leftItem.getPriority() - rightItem.getPriority();
        // Mapping the long difference to -1, 0 or 1 avoids truncating it to int.
        return (rv == 0) ? (int)0 : ((rv < 0) ? -1 : 1);
    }
}
