/*
 * Start step of a progress job: it runs the given action at once when no delay is set, then calls
 * the job's onStart.
 */
package tiny.lib.misc.app;

final class ProgressCompletion implements Runnable {
    final ProgressTask task;
    final Runnable action;

    ProgressCompletion(ProgressTask task, Runnable action) {
        this.task = task;
        this.action = action;
    }

    @Override
    public void run() {
        if (task.delay <= 0)
            action.run();
        task.job.onStart();
    }
}
