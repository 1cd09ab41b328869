/*
 * List adapter over a plain List that hands row creation and binding to an ItemRenderer. It tracks
 * selected, checked and activated items in separate lists, compared with equals. Rows come from
 * items; once the DataFilter from getFilter runs, filteredItems holds the full data and items
 * holds the current result. From then on, add, addAll and clear act on the full list and show up
 * only after the next filter pass. Each state change calls notifyDataSetChanged.
 */
package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import tiny.lib.misc.utils.AbstractReadOnlyList;
import tiny.lib.misc.utils.ArrayReadOnlyList;
import unnamed.Logger;

/**
 * Generic {@link ListAdapter} implementation for {@link List}
 */
public class ObjectListAdapter extends BaseAdapter implements Filterable, SelectionAdapter {
    /**
     * Guards filteredItems, because Android's Filter calls performFiltering on a worker thread.
     */
    protected final Object lock = new Object();
    protected ItemRenderer renderer;
    protected int viewFlags;
    /**
     * The list that rows are drawn from; DataFilter replaces it with each published result.
     */
    protected List items;
    /**
     * Null until the first filter pass, then the full unfiltered data.
     */
    protected List filteredItems;
    protected ArrayList selected;
    protected ArrayList checkedItems;
    protected ArrayList activatedItems;
    protected Context context;
    protected LayoutInflater inflater;
    private int initialFlag = 0;
    private boolean dirty = true;
    private DataFilter filter;
    /**
     * The last constraint handed to DataFilter; it stays null before any filtering.
     */
    CharSequence filterText = null;
    private Context baseContext;
    private int stateA;
    private int stateB;

    /**
     * Create instance
     *
     * @param context    context (activity)
     * @param objects    data
     * @param viewFlags  flags that modify View creation behaviour
     * @param viewMapper view mapper
     */
    public ObjectListAdapter(Context context, List objects, int viewFlags, ItemRenderer viewMapper) {
        this.baseContext = context;
        // Inflater from the constructor's context; setContext replaces it.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stateA = stateB = 0;
        // A null list becomes an empty ArrayList. A given list is kept by reference, so the
        // caller's later changes to it show through.
        this.items = ((objects == null) ? new ArrayList() : objects);
        initialFlag = 0;
        renderer = viewMapper;
        this.viewFlags = viewFlags;
        selected = new ArrayList();
        checkedItems = new ArrayList();
        activatedItems = new ArrayList();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Add item
     *
     * @param object data
     */
    public final void add(Object object) {
        // While filtering is active, the new item joins the full list but not the visible items
        // until the filter runs again.
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.add(object);
                if (dirty)
                    notifyDataSetChanged();
            }
        } else {
            items.add(object);
            if (dirty)
                notifyDataSetChanged();
        }
    }

    /**
     * Add all data
     */
    public final void addAll(Collection data) {
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.addAll(data);
                if (dirty)
                    notifyDataSetChanged();
            }
        } else {
            items.addAll(data);
            if (dirty)
                notifyDataSetChanged();
        }
    }

    /**
     * Set actual context
     */
    public final void setContext(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clear adapter
     */
    public final void clear() {
        // With a filter active, only the full list is emptied, and the visible items and the
        // selection stay until the next filter pass. Without a filter, both items and the
        // selection are cleared.
        if (filteredItems != null) {
            synchronized (lock) {
                filteredItems.clear();
            }
        } else {
            items.clear();
            selected.clear();
        }
        if (dirty)
            notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.dirty = true;
    }

    @Override
    public final Context getContext() {
        // Returns the context from setContext when one was set, otherwise the constructor's
        // context.
        return (context != null) ? context : baseContext;
    }

    /**
     * Get layout inflater instance
     */
    @Override
    public final LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public final LayoutInflater getInflater(View convertView) {
        // A recycled row supplies its own context for inflation; without one, the adapter's
        // inflater is used.
        return (convertView == null) ? inflater : LayoutInflater.from(convertView.getContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            // An out-of-range position is logged and yields null instead of throwing.
            obj = items.get(position);
        } catch (Exception exc) {
            Logger.error("ExArrayAdaptergetItem()", exc);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
        return position;
    }

    /**
     * A view is made only when none is recycled, and a null item gets a view but no bind. State
     * flags are ORed, so an item both selected and checked binds with 1|4 = 5.
     */
    private View obtainView(int position, View rowView, ViewGroup parent, int viewFlags) {
        Object obj = getItem(position);
        if (obj == null) {
            if (rowView == null) {
                rowView = renderer.newView(this, obj, parent, viewFlags);
            }
        } else {
            if (rowView == null)
                rowView = renderer.newView(this, obj, parent, viewFlags);
            CharSequence cs = getFilterText();
            // With no filter text, the matcher is handed an empty query in ANY mode before
            // binding, and its return value is ignored.
            if ((cs == null || cs.equals("")) && renderer instanceof ItemMatcher)
                ((ItemMatcher) renderer).accept(obj, "", MatchMode.ANY);
            renderer.bindView(this, obj, position, rowView,
                    (isSelected(obj) ? SelectionAdapter.STATE_SELECTED : 0) |
                            (isChecked(obj) ? SelectionAdapter.STATE_CHECKED : 0) |
                            (activatedItems.contains(obj) ? SelectionAdapter.STATE_ACTIVATED : 0),
                    viewFlags);
        }
        return rowView;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        return obtainView(position, rowView, parent, viewFlags);
    }

    @Override
    public View getDropDownView(int position, View rowView, ViewGroup parent) {
        // Drop-down rows get FLAG_DROPDOWN (2) added to the adapter's flags, so the renderer can
        // tell them apart.
        return obtainView(position, rowView, parent, viewFlags | SelectionAdapter.FLAG_DROPDOWN);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        getItem(position);
        return 0;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once and reused, and filteredItems persists across filter calls.
        if (filter == null)
            filter = new DataFilter(this);
        return filter;
    }

    /**
     * Get default filter text (may be null)
     */
    @Override
    public final CharSequence getFilterText() {
        return filterText;
    }

    /**
     * Check/uncheck item at given position
     */
    public final void setChecked(int position, boolean checked) {
        Object obj = getItem(position);
        // Only a real change touches the list and refreshes the views. Equal items share one
        // checked state, because contains compares with equals.
        if (checked != isChecked(obj)) {
            if (checked)
                checkedItems.add(obj);
            else
                checkedItems.remove(obj);
            notifyDataSetChanged();
        }
    }

    /**
     * Select/deselect item
     */
    public final void setSelected(Object item, boolean selected) {
        // Selecting an already selected item, or deselecting an unselected one, changes nothing
        // and sends no refresh.
        if (selected != isSelected(item)) {
            if (selected)
                this.selected.add(item);
            else
                this.selected.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Select/deselect item at given position
     *
     * @param position item position
     * @param selected select/deselect
     */
    public final void setSelectedAt(int position, boolean selected) {
        setSelected(getItem(position), selected);
    }

    /**
     * Toggle selection state for given position
     */
    @Override
    public final void toggleSelection(int position) {
        // Reads the current state of the item at position and flips it through setSelected.
        setSelectedAt(position, !isSelected(getItem(position)));
    }

    /**
     * Returns true if item is selected, otherwise false
     */
    @Override
    public final boolean isSelected(Object item) {
        return selected.contains(item);
    }

    /**
     * Returns true if item at given position is checked, otherwise false
     */
    public final boolean isChecked(int position) {
        return isChecked(getItem(position));
    }

    private boolean isChecked(Object item) {
        return checkedItems.contains(item);
    }

    /**
     * Get selected items
     *
     * @return collection
     */
    @Override
    public final AbstractReadOnlyList getSelectedItems() {
        return new ArrayReadOnlyList(selected);
    }

    /**
     * Select all items
     */
    @Override
    public final void selectAll() {
        // Holds lock while walking items. Items already selected are skipped, so repeated calls
        // add no duplicates.
        synchronized (lock) {
            for (Object object : items) {
                if (!isSelected(object))
                    selected.add(object);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clear selection
     */
    @Override
    public final void clearSelection() {
        // Only the selection list is emptied; checked and activated items remain.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * @return selected items count
     */
    @Override
    public final int getSelectedCount() {
        return selected.size();
    }

    public final ItemRenderer getRenderer() {
        return renderer;
    }

    @Override
    public final AbstractReadOnlyList getItems() {
        return new ArrayReadOnlyList(items);
    }
}
