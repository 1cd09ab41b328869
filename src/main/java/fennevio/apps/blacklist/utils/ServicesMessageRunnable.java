/*
 * Runnable that switches a PhoneCommandTask's progress dialog text to the restarting-services
 * message string; any exception from setMessage is ignored.
 */
package fennevio.apps.blacklist.utils;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

final class ServicesMessageRunnable implements Runnable
{
    final PhoneCommandTask task;

    ServicesMessageRunnable(PhoneCommandTask paramTask)
    {
        this.task = paramTask;
    }

    @Override
    public final void run()
    {
        try {
            this.task.dialog.setMessage(App.getString(R.string.msg_restarting_services));
        }
        catch (Exception localException)
        {
        }
    }
}
