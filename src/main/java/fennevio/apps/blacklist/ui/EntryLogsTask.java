package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

import fennevio.apps.blacklist.db.raw.EntryType;
import fennevio.apps.blacklist.utils.CallLogUtils;
import fennevio.apps.blacklist.utils.ContactInfo;
import fennevio.apps.blacklist.utils.ContactLookup;

import tiny.lib.misc.AppUtils;

import unnamed.EntryMatcher;
import unnamed.Logger;

/**
 * Deletes call and SMS history for a number entry, then dismisses the progress dialog.
 */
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
            // Only number entries have history to delete; other entry types skip straight to
            // dismissal.
            if (this.entry.entry.type == EntryType.Number) {
                ContactInfo contactInfo = ContactLookup.findByNumber(this.entry.entry.number);
                // With no matching contact, the deletion falls back to a ContactInfo built from
                // the bare number.
                if (contactInfo == null) {
                    contactInfo = new ContactInfo(null, this.entry.entry.number);
                }
                CallLogUtils.deleteCallsFrom(contactInfo, entry.entry.number);
                CallLogUtils.deleteSmsFrom(contactInfo, entry.entry.number);
            }
        } catch (Exception e) {
            Logger.logError("pushToLogs failed", e, new Object[0]);
        }
        // Posted outside the try, so the dialog is dismissed even when deletion fails.
        AppUtils.runOnUiThread(new DismissProgressRunnable(this));
    }
}
