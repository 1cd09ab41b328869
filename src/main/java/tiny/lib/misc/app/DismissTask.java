/*
 * Final step of a progress job: it cancels the delayed action if a delay was set, dismisses the
 * dialog ignoring any error, then calls the job's onFinish.
 */
package tiny.lib.misc.app;

import tiny.lib.misc.App;

final class DismissTask implements Runnable {
    final ProgressTask task;
    final Runnable action;

    DismissTask(ProgressTask task, Runnable action) {
        this.task = task;
        this.action = action;
    }

    @Override
    public void run() {
        if (task.delay > 0)
            App.cancel(action);
        try {
            task.dialog.dismiss();
        } catch (Exception e) {
        }
        task.job.onFinish();
    }
}
