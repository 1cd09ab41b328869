/*
 * Second step of the daemon command sequence: sends another command on the first step's session,
 * then schedules closing the dialog.
 */
package fennevio.apps.blacklist.utils;

import fennevio.lib.phone.DaemonClient;

import tiny.lib.misc.App;

final class PhoneCommandFollowUpTask implements Runnable {
    final PhoneCommandTask parent;
    final DaemonClient phoneSession;

    PhoneCommandFollowUpTask(PhoneCommandTask parent, DaemonClient phoneSession) {
        this.parent = parent;
        this.phoneSession = phoneSession;
    }

    @Override
    public final void run() {
        phoneSession.sendCommand(DaemonClient.obtainCommand(0x10000), null);
        // Dismissal comes timeoutMillis later, 20000 ms as PhoneCommandTask sets it.
        App.postDelayed(new DismissDialogTask(this), parent.timeoutMillis);
    }
}
