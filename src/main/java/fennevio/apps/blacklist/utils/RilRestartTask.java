package fennevio.apps.blacklist.utils;

import android.app.ProgressDialog;

import tiny.lib.misc.App;

import unnamed.RootShell;

final class RilRestartTask implements Runnable {
    final ProgressDialog dialog;

    RilRestartTask(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Sleeps about five seconds in total, so it must not run on the UI thread. UI work is
        // posted through App.runOnUiThread.
        App.runOnUiThread(new RilShowRunnable(this));
        // Failures are swallowed so that the end task below always runs.
        try {
            RootShell shell = RootShell.getInstance();
            shell.exec("stop ril-daemon");
            Thread.sleep(3000);
            shell.exec("start ril-daemon");
            Thread.sleep(2000);
        } catch (Exception e) {
        }
        App.runOnUiThread(new RilDismissRunnable(this));
    }
}
