package fennevio.apps.blacklist.ui.base;

import android.view.View;

/**
 * Receives the clicks of a row's two buttons (btn_advanced1, btn_advanced2) with the row's item.
 */
public interface EntryButtonListener
{
    void onEntryButtonClick(View button, Object item);
}
