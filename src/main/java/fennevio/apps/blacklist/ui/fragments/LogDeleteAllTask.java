package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import java.util.ArrayList;

import tiny.lib.misc.App;
import tiny.lib.sorm.DbStorage;

/**
 * Runs in the background. It passes every entry matching the fragment's filter and the item's
 * number to injectLogItem, runs deleteThisLog for that number, then posts completion.
 */
final class LogDeleteAllTask implements Runnable {
    final LogFragment fragment;
    final RawLogItem item;
    final ProgressDialog dialog;

    LogDeleteAllTask(LogFragment fragment, RawLogItem item, ProgressDialog dialog) {

        this.fragment = fragment;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final LogFragment fragment = this.fragment;
        final String query = LogFragment.buildLogQuery(fragment.listName, item.number);
        ArrayList<RawLogItem> logItems = (ArrayList<RawLogItem>) DbStorage.selectList(RawLogItem.class, null, null, query, new String[0]);
        for (RawLogItem logItem : logItems) {
            PhoneLogHelper.injectLogItem(logItem);
        }
        fragment.deleteThisLog(item);
        App.runOnUiThread(new PushToLogsRequeryTask(this));
    }
}
