/*
 * Turns a list-dialog click into a menu choice. The clicked index picks the MenuItem at the same
 * position in items, and that item goes to the callback with the stored payload. A null callback
 * ignores clicks.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;
import android.view.MenuItem;

import java.util.ArrayList;

final class MenuClickListener implements DialogInterface.OnClickListener {
    final MenuItemCallback callback;
    final ArrayList items;
    final Object payload;

    MenuClickListener(MenuItemCallback callback, ArrayList items, Object payload) {
        this.callback = callback;
        this.items = items;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onItemChosen((MenuItem)items.get(which),payload);
    }
}
