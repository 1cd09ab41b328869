/*
 * Runnable that dismisses the progress dialog it was built with. It swallows any exception from
 * the dismiss call, so a failed dismiss never reaches the caller.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

final class DismissLogProgress implements Runnable {

    final LogActivity activity;
    final ProgressDialog dialog;

    DismissLogProgress(LogActivity logActivity, ProgressDialog pd) {
        this.activity = logActivity;
        this.dialog = pd;
    }

    @Override
    public void run() {
        try {
            this.dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
