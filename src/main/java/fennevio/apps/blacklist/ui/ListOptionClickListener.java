package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import unnamed.EntryListItem;

final class ListOptionClickListener implements DialogInterface.OnClickListener {

    final ListsActivity activity;
    final EntryListItem task;

    ListOptionClickListener(ListsActivity listsActivity, EntryListItem item) {
        this.activity = listsActivity;
        this.task = item;
    }

    public void onClick(DialogInterface dialog, int option) {
        // Forwards the option index and list item unchanged.
        ListsActivity.access$100(this.activity, option, this.task);
    }
}
