/*
 * Callback that receives a selected MenuItem.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuItemSelectedListener
{
    public void onMenuItemSelected(MenuItem menuItem);
}
