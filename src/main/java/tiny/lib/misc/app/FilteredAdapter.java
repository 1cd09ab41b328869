package tiny.lib.misc.app;

import android.widget.Adapter;
import android.widget.BaseAdapter;

import tiny.lib.misc.utils.SparseList;

/**
 * The state ValueFilter works on: the values of a source adapter before filtering, those that
 * passed the filter, and the filter text.
 */
public abstract class FilteredAdapter extends BaseAdapter {
    final Object lock = new Object();
    Adapter sourceAdapter;
    ItemProvider itemFilter;
    CharSequence constraint;
    SparseList originalValues;
    SparseList filteredValues;
    boolean hasConstraint;
}
