/*
 * Dismisses the PhoneCommandTask's progress dialog, then shows a short toast saying that clearing
 * the frequent call log failed; any exception is ignored.
 */
package fennevio.apps.blacklist.utils;

import android.widget.Toast;

import tiny.lib.misc.App;

final class ClearCallsErrorRunnable
        implements Runnable
{
    final PhoneCommandTask task;

    ClearCallsErrorRunnable(PhoneCommandTask paramTask)
    {
        this.task = paramTask;
    }

    @Override
    public final void run()
    {
        try {
            // Dismissal comes first, so if it throws, the toast is skipped.
            this.task.dialog.dismiss();
            Toast.makeText(App.getContext(), "Error clearing frequent call log!", Toast.LENGTH_SHORT).show();
        }
        catch (Exception localException)
        {
        }
    }
}
