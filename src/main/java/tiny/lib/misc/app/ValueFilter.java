/*
 * Filters a FilteredAdapter's items on the Filter worker thread and publishes the matches back to
 * the adapter. The first run copies the adapter's current filtered values into originalValues, and
 * every later run filters from that copy. An empty constraint brings back a copy of the snapshot.
 * publishResults swaps the result into the adapter and notifies it.
 */
package tiny.lib.misc.app;

import android.widget.Filter;

import tiny.lib.misc.utils.SparseList;
import tiny.lib.misc.utils.StringUtils;

final class ValueFilter extends Filter {

    final FilteredAdapter owner;

    private ValueFilter(FilteredAdapter owner) {
        this.owner = owner;
    }

    ValueFilter(FilteredAdapter owner, byte marker) {
        this(owner);
    }

    @Override
    protected final FilterResults performFiltering(CharSequence prefix) {
        final FilterResults results = new FilterResults();

        owner.constraint = prefix;

        // The snapshot is taken once, under the owner's lock, so each new constraint filters the
        // full list and not the previous result.
        if (owner.originalValues == null) {
            synchronized (owner.lock) {
                owner.originalValues = new SparseList(owner.filteredValues);
            }
        }

        if (prefix == null || prefix.length() == 0) {
            synchronized (owner.lock) {
                results.values = new SparseList(owner.originalValues);
                results.count = owner.sourceAdapter.getCount();
            }
        } else {
            String prefixString = prefix.toString().toLowerCase();

            int count = owner.sourceAdapter.getCount();

            SparseList newValues = new SparseList();

            // Kept values get consecutive keys: for example, accepted positions 1 and 4 are stored
            // at keys 0 and 1.
            int ptr = 0;
            for (int i = 0; i < count; i++) {
                Object value = owner.originalValues.get(i);

                // A position missing from the snapshot is read from the source adapter through the
                // item provider.
                if (value == null) {
                    value = owner.itemFilter.getValue(owner.sourceAdapter, i);
                }

                if (owner.itemFilter instanceof ItemFilter) {
                    if (((ItemFilter) owner.itemFilter).accept(value, prefixString, MatchMode.ANY)) {
                        newValues.put(ptr++, value);
                        continue;
                    }
                }
            }

            results.values = newValues;
            results.count = newValues.size();
        }

        return results;
    }

    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        owner.filteredValues = (SparseList) results.values;
        owner.hasConstraint = !StringUtils.isEmpty(constraint);
        owner.notifyDataSetChanged();
    }

}
