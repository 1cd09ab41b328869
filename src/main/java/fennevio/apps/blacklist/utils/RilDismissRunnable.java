/*
 * Runnable that dismisses the progress dialog held by a RilRestartTask; any exception from
 * dismissing is ignored.
 */
package fennevio.apps.blacklist.utils;

final class RilDismissRunnable
        implements Runnable
{
    final RilRestartTask task;

    RilDismissRunnable(RilRestartTask paramRilRestartTask)
    {
        this.task = paramRilRestartTask;
    }

    @Override
    public final void run()
    {
        try {
            this.task.dialog.dismiss();
        }
        catch (Exception localException)
        {
        }
    }
}
