/*
 * Executes the daemon on the service's handler thread when MSG_EXEC_DAEMON arrives. On any error
 * it deletes the file that execDaemon left in the Holder, if one is set, and posts a
 * DaemonErrorNotifier through App.post. On success it sleeps ten seconds, which blocks the handler
 * thread, so later queued start requests wait.
 */
package fennevio.lib.phone;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.Holder;

import unnamed.Logger;

final class DaemonCallback implements Handler.Callback
{
	final BasePhoneDaemonService service;

	DaemonCallback(final BasePhoneDaemonService service)
	{
		this.service = service;
	}

	@Override
	public final boolean handleMessage(final Message msg)
	{
		Logger.debug("BasePhoneDaemonService.handleMessage(%s)", msg);

		try
		{
			if (msg.what == BasePhoneDaemonService.MSG_EXEC_DAEMON)
			{
				final Holder data = new Holder();
				DaemonError error;
				try
				{
					// The stopped hook runs before every execution attempt.
					service.onDaemonStopped();
					error = service.daemon.execDaemon(service, data);
				}
				catch (Exception err)
				{
					Logger.error("BasePhoneDaemonService.startDaemon().run()", err);
					error = DaemonError.ERROR_UNEXPECTED;
				}

				if (error != DaemonError.ERROR_OK)
				{
					try
					{
						if (data.value != null)
							((File) data.value).delete();
					}
					catch(Exception err)
					{}
					
					final DaemonErrorNotifier notifyer = new DaemonErrorNotifier(this, error);
					App.post(notifyer);
				}
				else
					Thread.sleep(10 * 1000);
			}

		}
		catch (Exception err)
		{
			Logger.wtf("BasePhoneDaemonService.startDaemon().run(): Fatal error!", err);
		}

		// Returning true for every message keeps the Handler's own handleMessage from running.
		return true;
	}
}
