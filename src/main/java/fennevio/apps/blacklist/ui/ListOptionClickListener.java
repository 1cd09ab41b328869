/*
 * Forwards every button click, unfiltered, to the static ListsActivity.onDeleteConfirmed, along
 * with the clicked button code and the captured list item. That method alone decides what each
 * button does.
 */
package fennevio.apps.blacklist.ui;

import unnamed.EntryStore;

import android.content.DialogInterface;


final class ListOptionClickListener implements DialogInterface.OnClickListener {

    final ListsActivity activity;
    final EntryStore task;

    ListOptionClickListener(ListsActivity listsActivity, EntryStore item) {
        this.activity = listsActivity;
        this.task = item;
    }

    public void onClick(DialogInterface dialog, int option) {
        ListsActivity.onDeleteConfirmed(this.activity, option, this.task);
    }
}
