/*
 * Dismisses the given progress dialog when run. EntryLogsTask posts it to the UI thread, and any
 * exception from dismiss is swallowed.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

final class DismissProgressRunnable implements Runnable {

    final ProgressDialog dialog;

    DismissProgressRunnable(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
