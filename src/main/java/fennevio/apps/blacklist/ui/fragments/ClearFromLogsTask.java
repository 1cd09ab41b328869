/*
 * A background job that deletes the calls and messages of one log entry's number through
 * PhoneLogHelper. It then posts ShowLogActivityTask to the UI thread and passes it this task.
 */
package fennevio.apps.blacklist.ui.fragments;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.utils.BlacklistEntry;
import fennevio.apps.blacklist.utils.LogEntry;
import fennevio.apps.blacklist.utils.PhoneLogHelper;
import fennevio.apps.blacklist.utils.PhoneUtils;

import tiny.lib.misc.App;

import unnamed.Logger;

final class ClearFromLogsTask implements Runnable {
    final SystemLogFragment fragment;
    final LogEntry logItem;
    final ProgressDialog dialog;

    ClearFromLogsTask(SystemLogFragment fragment, LogEntry logItem, ProgressDialog dialog) {

        this.fragment = fragment;
        this.logItem = logItem;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            BlacklistEntry record = PhoneUtils.findContact(logItem.number);
            // Without a matching contact, a BlacklistEntry built from the number alone is used, so
            // both deletions still get a record.
            if (record == null)
                record = new BlacklistEntry(null, logItem.number);
            PhoneLogHelper.deleteCallsFrom(record, logItem.number);
            PhoneLogHelper.deleteSmsFrom(record, logItem.number);
        } catch (Exception e) {
            Logger.error("pushToLogs failed", e, new Object[0]);
        }

        // This is posted whether or not the deletions threw, so the UI follow-up runs in both
        // cases.
        App.runOnUiThread(new ShowLogActivityTask(this));
    }
}
