package unnamed;

import android.view.MenuItem;

/**
 * Told of a click on an item of the action bar or of one of its popup menus.
 */
public interface OnActionClickListener {
    void onActionClick(MenuItem item);
}
