/*
 * Sends and completes the ordered ACTION_WANT_START broadcast that decides which package runs the
 * daemon. requestDaemonStart seeds the result extras with this package's name, version 80 and
 * crash flag, and other packages' receivers may overwrite them along the way. A new instance
 * registered as the final receiver reads the winning extras, clears the static instance so a later
 * request can broadcast again, and asks BasePhoneDaemonService to start. The start is marked as
 * this package's own only when the winner is this package.
 */
package fennevio.lib.phone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

final class DaemonStartBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(final Context context, final Intent intent)
	{
		Logger.debug("DaemonStartBroadcastReceiver.onReceive()");
		try
		{
			if (intent == null || !"fennevio.daemon.phone.ACTION_WANT_START".equals(intent.getAction()))
			{
				Logger.error("DaemonStartBroadcastReceiver.onReceive(): intent = null");
				return;
			}

			final Bundle results = getResultExtras(true);
			final String resultPackageName = results.getString("package_name");
			final int resultDaemonVersion = results.getInt("daemon_version", -1);
			final boolean resultDaemonCrash = results.getBoolean("daemon_crashed", false);
			// Cleared before the results are validated, so even an incomplete result lets a later
			// request send again.
			instance = null;

			if ((resultPackageName == null) || (resultDaemonVersion == -1))
			{
				Logger.error("DaemonStartBroadcastReceiver.onReceive(): resultPackageName = %s, resultDaemonVersion = %d",
							resultPackageName, resultDaemonVersion);
				return;
			}

			final boolean my = resultPackageName.equals(context.getPackageName());
			BasePhoneDaemonService.startDaemon(context, my, resultDaemonCrash);
		}
		catch (Exception err)
		{
			Logger.wtf("DaemonStartBroadcastReceiver.onReceive()", err);
		}
	}

	/**
	 * Non-null while a broadcast is pending, which suppresses duplicate requests.
	 */
	static DaemonStartBroadcastReceiver instance;

	static void requestDaemonStart(final Context context, final boolean crashed)
	{
		Logger.debug("DaemonStartBroadcastReceiver.requestDaemonStart()");

		if (instance == null)
		{
			instance = new DaemonStartBroadcastReceiver();
			final Intent intent = new Intent("fennevio.daemon.phone.ACTION_WANT_START");
			final Bundle extrass = buildStartExtras(context, crashed);
			
			Logger.debug("DaemonStartBroadcastReceiver.requestDaemonStart(): starting bradcast");
			// This sends no permission and no scheduler, uses RESULT_OK as the initial code and
			// attaches no initial data.
			context.sendOrderedBroadcast(intent, null, instance, null, Activity.RESULT_OK, null, extrass);
		}
		else
			Logger.debug("DaemonStartBroadcastReceiver.requestDaemonStart(): already sent.");
	}

	/**
	 * The version 80 placed here is the value BasePhoneDaemonBroadcastReceiver compares against.
	 */
	static Bundle buildStartExtras(final Context context, final boolean crashed)
	{
		final Bundle extrass = new Bundle();
		extrass.putString("package_name", context.getPackageName());
		extrass.putInt("daemon_version", 80);
		extrass.putBoolean("daemon_crashed", crashed);
		return extrass;
	}
}
