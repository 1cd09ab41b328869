package tiny.lib.misc.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;

import tiny.lib.misc.utils.AbstractReadOnlyList;

/**
 * Defines interface for writable {@link ListAdapter} implementations
 */
public interface SelectionAdapter {
    /**
     * The STATE_* values are bits that combine in itemFlags. For example, selected and activated
     * gives 1|2 = 3.
     */
    static final int STATE_SELECTED = 1;
    static final int STATE_ACTIVATED = 2;
    static final int STATE_CHECKED = 4;

    /**
     * A viewFlags bit with value 2. It is kept separate from the item state bits.
     */
    public static final int FLAG_DROPDOWN = 1 << 1;

    /**
     * Toggle selection state for given position
     *
     * @param position item position
     */
    void toggleSelection(int position);

    /**
     * Returns true if item is selected, otherwise false
     *
     * @return true if item selected
     */
    boolean isSelected(Object item);

    /**
     * Get selected items
     *
     * @return collection
     */
    AbstractReadOnlyList getSelectedItems();

    /**
     * Notify data set changed
     */
    void notifyDataSetChanged();

    /**
     * Select all items
     */
    void selectAll();

    /**
     * Clear selection
     */
    void clearSelection();

    /**
     * @return selected items count
     */
    int getSelectedCount();

    /**
     * Get filter instance
     *
     * @return filter
     */
    Filter getFilter();

    /**
     * Get default filter text (may be null)
     */
    CharSequence getFilterText();

    /**
     * Get layout inflater instance
     */
    LayoutInflater getLayoutInflater();

    /**
     * Get inflater appropriate for the given view
     */
    LayoutInflater getInflater(View convertView);

    /**
     * Get actual context
     */
    Context getContext();

    /**
     * Get items collection
     *
     * @return collection
     */
    AbstractReadOnlyList getItems();
}
