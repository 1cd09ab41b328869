/*
 * Receives the chosen MenuItem together with the caller's payload object.
 */
package tiny.lib.misc.app;

import android.view.MenuItem;

public interface MenuItemCallback {
    void onItemChosen(MenuItem item, Object data);
}
