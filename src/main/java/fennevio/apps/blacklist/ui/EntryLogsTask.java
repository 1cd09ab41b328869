/*
 * Background job for a number-type blacklist entry: it deletes the call log and SMS records from
 * that number, then dismisses the progress dialog on the UI thread. Entries of other types change
 * nothing but still dismiss the dialog.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.utils.PhoneUtils;
import fennevio.apps.blacklist.utils.PhoneLogHelper;

import fennevio.apps.blacklist.utils.BlacklistEntry;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.EntryType;

import tiny.lib.misc.App;

import unnamed.EntryMatcher;
import unnamed.Logger;

final class EntryLogsTask implements Runnable {

    final EntriesListActivity activity;
    final EntryMatcher entry;
    final ProgressDialog dialog;

    EntryLogsTask(EntriesListActivity entriesListActivity, EntryMatcher matcher, ProgressDialog progressDialog) {
        this.activity = entriesListActivity;
        this.entry = matcher;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            if (this.entry.entry.type == EntryType.Number) {
                BlacklistEntry contactInfo = PhoneUtils.findContact(this.entry.entry.number);
                if (contactInfo == null) {
                    // When the number matches no contact, an entry is built from the number alone
                    // (null first argument), so both delete helpers always receive a non-null
                    // entry.
                    contactInfo = new BlacklistEntry(null, this.entry.entry.number);
                }
                PhoneLogHelper.deleteCallsFrom(contactInfo, entry.entry.number);
                PhoneLogHelper.deleteSmsFrom(contactInfo, entry.entry.number);
            }
        } catch (Exception e) {
            Logger.error("pushToLogs failed", e, new Object[0]);
        }
        // This sits outside the try, so the dialog is dismissed whether the deletion succeeded,
        // failed and was logged, or was skipped.
        App.runOnUiThread(new DismissProgressRunnable(this.dialog));
    }
}
