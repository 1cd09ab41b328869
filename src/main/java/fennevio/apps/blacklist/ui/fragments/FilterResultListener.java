package fennevio.apps.blacklist.ui.fragments;

import android.widget.Filter;

/**
 * Hands the finished filter to FilterResultTask through the activity's UI thread; the count is not
 * used.
 */
final class FilterResultListener implements Filter.FilterListener {
    final ContactsPickerFragment fragment;

    FilterResultListener(ContactsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFilterComplete(int count) {
        fragment.activity.runOnUiThread(new FilterResultTask(this));
    }
}
