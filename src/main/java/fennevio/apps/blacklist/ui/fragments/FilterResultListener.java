package fennevio.apps.blacklist.ui.fragments;

import android.widget.Filter;

/**
 * Updates the picker's add button once a filter pass finished; the count is not used.
 */
final class FilterResultListener implements Filter.FilterListener {
    final ContactsPickerFragment fragment;

    FilterResultListener(ContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int count) {
        fragment.updateAddButton();
    }
}
