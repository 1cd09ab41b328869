package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.RawLogItem;
import fennevio.apps.blacklist.utils.LogUtils;

import java.util.ArrayList;

import tiny.lib.misc.UiThread;
import tiny.lib.sorm.Orm;

/**
 * Runs in the background. It passes every entry matching the fragment's filter and the item's
 * number to injectLogItem, runs deleteLeastPopularNumbers, then posts completion.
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
        final String query = LogFragment.buildLogQuery(fragment.logFilter, item.number);
        ArrayList<RawLogItem> logItems = (ArrayList<RawLogItem>) Orm.selectList(RawLogItem.class, null, null, query, new String[0]);
        for (RawLogItem logItem : logItems) {
            LogUtils.injectLogItem(logItem);
        }
        LogFragment.deleteLeastPopularNumbers(fragment, item);
        UiThread.runOnUiThread(new LogDeleteAllDoneTask(this));
    }
}
