/*
 * Creates and binds row views for SelectionAdapter items; bindView gets state flags such as
 * STATE_SELECTED ORed together.
 */
package tiny.lib.misc.app;

import android.view.View;
import android.view.ViewGroup;

public interface ItemRenderer {
    View newView(SelectionAdapter adapter, Object object, ViewGroup parent, int viewFlags);
    void bindView(SelectionAdapter adapter, Object object, int position, View rowView, int itemFlags, int viewFlags);
}
