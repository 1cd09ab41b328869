/*
 * Runs a ProgressJob's work on the current thread and posts its start and finish steps through
 * App.
 */
package tiny.lib.misc.app;

import android.app.ProgressDialog;

import tiny.lib.misc.App;
import unnamed.Logger;

final class ProgressTask implements Runnable {
    final ProgressDialogHandler handler;
    final ProgressDialog dialog;
    final ProgressJob job;
    final long delay;

    ProgressTask(ProgressDialogHandler handler, ProgressDialog dialog, ProgressJob job) {
        this.handler = handler;
        this.dialog = dialog;
        this.delay = 0;
        this.job = job;
    }

    @Override
    public void run() {
        // Recorded so that the handler's getThread reports the thread doing the work.
        handler.setThread(Thread.currentThread());
        Runnable r = new DialogShowRunnable(this);
        if (delay > 0)
            App.postDelayed(r, delay);
        App.post(new ProgressCompletion(this, r));
        try {
            // Errors from work are logged and not rethrown, so the DismissTask is still posted and
            // onFinish still runs.
            job.work();
        } catch (Exception e) {
            Logger.error("Utils.wrapWithProgress()", e);
        }
        App.post(new DismissTask(this, r));
    }
}
