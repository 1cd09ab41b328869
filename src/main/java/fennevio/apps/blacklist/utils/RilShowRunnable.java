/*
 * Runnable that shows the progress dialog held by a RilRestartTask, which restartRil creates but
 * does not show; exceptions are ignored.
 */
package fennevio.apps.blacklist.utils;

final class RilShowRunnable
        implements Runnable
{
    final RilRestartTask task;

    RilShowRunnable(RilRestartTask paramRilRestartTask)
    {
        this.task = paramRilRestartTask;
    }

    @Override
    public final void run()
    {
        try {
            this.task.dialog.show();
        }
        catch (Exception localException)
        {
        }
    }
}
