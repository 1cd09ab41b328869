/*
 * Sends a daemon command while a progress dialog shows, and after 5 s passes the same session to
 * PhoneCommandFollowUpTask.
 */
package fennevio.apps.blacklist.utils;

import android.app.ProgressDialog;

import fennevio.lib.phone.DaemonCommand;
import fennevio.lib.phone.DaemonClient;

import tiny.lib.misc.App;

final class PhoneCommandTask implements Runnable {
    final ProgressDialog dialog;
    final long timeoutMillis;

    PhoneCommandTask(ProgressDialog dialog) {
        this.dialog = dialog;
        // Follow-up delay before dismissal; with the 5000 ms wait, the dialog closes about 25 s
        // after run.
        timeoutMillis = 20000L;
    }

    @Override
    public final void run() {
        DaemonCommand command = DaemonClient.obtainCommand(0x20000);
        DaemonClient session = DaemonClient.getInstance();
        session.sendCommand(command, null);
        App.postDelayed(new PhoneCommandFollowUpTask(this, session), 5000L);
    }
}
