/*
 * Runs text filtering for ObjectListAdapter. The first run copies the adapter's items into
 * filteredItems as the full list, and every later run filters that full list. publishResults then
 * swaps the result into items and refreshes the views.
 */
package tiny.lib.misc.app;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

final class DataFilter extends Filter {
    final ObjectListAdapter adapter;

    DataFilter(ObjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        adapter.filterText = constraint;
        if (adapter.filteredItems == null) {
            synchronized (adapter.lock) {
                // This snapshot is taken once, and later adds and clears on the adapter go to it
                // while filtering is active.
                adapter.filteredItems = new ArrayList(adapter.items);
            }
        }
        if (constraint == null || constraint.length() == 0) {
            synchronized (adapter.lock) {
                List list = new ArrayList(adapter.filteredItems);
                results.values = list;
                results.count = list.size();
            }
        } else {
            // The query is lowercased. With a renderer that is not an ItemMatcher nothing passes,
            // so a non-empty query yields an empty list.
            String query = constraint.toString().toLowerCase();
            List source = adapter.filteredItems;
            int size = source.size();
            List filtered = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Object obj = source.get(i);
                if ((adapter.renderer instanceof ItemMatcher) && ((ItemMatcher)adapter.renderer).accept(obj, query, MatchMode.ANY))
                    filtered.add(obj);
            }
            results.values = filtered;
            results.count = filtered.size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List) results.values;
        adapter.notifyDataSetChanged();
    }
}
