/*
 * Passes the list's name, read when run rather than when constructed, to
 * ListsActivity.clearListFromLogs. A rename before it runs therefore changes which name is passed.
 */
package fennevio.apps.blacklist.ui;

import unnamed.EntryStore;


final class ListNameUpdateTask implements Runnable {

    final ListsActivity activity;
    final EntryStore task;

    ListNameUpdateTask(ListsActivity listsActivity, EntryStore item) {
        this.activity = listsActivity;
        this.task = item;
    }

    @Override
    public void run() {
        ListsActivity.clearListFromLogs(task.entryList.name);
    }
}
