/*
 * A filter listener that asks the contacts picker to update its add button each time a filter pass
 * completes. It ignores the match count.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.widget.Filter;

final class ContactsFilterListener implements Filter.FilterListener {
    final ContactsPickerFragment fragment;

    ContactsFilterListener(ContactsPickerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int count) {
        fragment.updateAddButton();
    }
}
