package fennevio.apps.blacklist.ui;

import unnamed.EntryListItem;

final class ListNameUpdateTask implements Runnable {

    final ListsActivity activity;
    final EntryListItem task;

    ListNameUpdateTask(ListsActivity listsActivity, EntryListItem item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void run() {
        // Reads the list name when it runs, not when it was queued.
        ListsActivity.access$200(task.entryList.name);
    }
}
