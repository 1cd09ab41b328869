package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

/**
 * Passes the dialog's button index and the entry to ListsActivity.onItemAction, which decides what
 * that index does.
 */
final class ListActionClickListener implements DialogInterface.OnClickListener {

    final ListsActivity activity;
    final unnamed.ListEntry entryList;


    ListActionClickListener(ListsActivity activity, unnamed.ListEntry entryList) {
        this.activity = activity;
        this.entryList = entryList;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onItemAction(which, entryList);
    }
}
