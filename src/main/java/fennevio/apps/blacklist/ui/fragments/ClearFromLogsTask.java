package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.utils.ContactRecord;
import fennevio.apps.blacklist.utils.LogUtils;
import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.SystemLogEntry;

import tiny.lib.misc.UiThread;

import unnamed.Logger;

/**
 * With no matching contact, a record holding only the number is built so both deletions still run.
 * Failures are logged, and completion is posted either way.
 */
final class ClearFromLogsTask implements Runnable {
    final SystemLogFragment fragment;
    final SystemLogEntry logItem;
    final ProgressDialog dialog;

    ClearFromLogsTask(SystemLogFragment fragment, SystemLogEntry logItem, ProgressDialog dialog) {

        this.fragment = fragment;
        this.logItem = logItem;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            ContactRecord record = PhoneUtils.findRecord(logItem.number);
            if (record == null)
                record = new ContactRecord(null, logItem.number);
            LogUtils.deleteCallsFrom(record, logItem.number);
            LogUtils.deleteSmsFrom(record, logItem.number);
        } catch (Exception e) {
            Logger.logError("pushToLogs failed", e, new Object[0]);
        }

        UiThread.runOnUiThread(new ClearFromLogsDoneTask(this));
    }
}
