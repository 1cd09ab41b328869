package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

/**
 * Passes the dialog's button index and the entry to ListsActivity.onDeleteConfirmed, which deletes
 * the list on the positive button.
 */
final class ListActionClickListener implements DialogInterface.OnClickListener {

    final ListsActivity activity;
    final unnamed.EntryStore entryList;


    ListActionClickListener(ListsActivity activity, unnamed.EntryStore entryList) {
        this.activity = activity;
        this.entryList = entryList;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ListsActivity.onDeleteConfirmed(activity, which, entryList);
    }
}
