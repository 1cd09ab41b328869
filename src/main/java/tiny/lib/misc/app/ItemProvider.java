package tiny.lib.misc.app;

import android.widget.Adapter;

/**
 * Gives the value behind a position of an adapter.
 */
public interface ItemProvider {
    Object getValue(Adapter adapter, int position);
}
