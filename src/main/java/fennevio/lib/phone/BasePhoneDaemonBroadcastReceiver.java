/*
 * Handles the phone daemon's broadcasts. During the ordered ACTION_WANT_START broadcast it may
 * claim the start by replacing the result extras with its own package and version. It forwards
 * STARTED and CRASHED to BasePhoneDaemonService and only logs FEATURES_CHANGED.
 */
package fennevio.lib.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.Logger;

public class BasePhoneDaemonBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if (intent == null)
			return;

		Logger.debug("BasePhoneDaemonBroadcastReceiver.onReceive(%s)", intent.getAction());

		if ("fennevio.daemon.phone.ACTION_WANT_START".equals(intent.getAction()))
		{
			// Result extras carry the package and version of the current bidder from earlier
			// receivers in the ordered broadcast.
			final Bundle results = getResultExtras(true);
			final String resultPackageName = results.getString("package_name");
			final int resultDaemonVersion = results.getInt("daemon_version", -1);

			if ((resultPackageName != null) && (resultDaemonVersion != -1))
			{
				// This package takes over when the bidder's version is below 80, or equal with a
				// bidder package name sorting after its own, so among equal versions the smallest
				// name wins. Example: bidder "b.app" against own "a.app" compares above 0, so this
				// package claims the start.
				if ((resultDaemonVersion < 80) || 
					((resultDaemonVersion == 80) && (resultPackageName.compareTo(context.getPackageName()) > 0)))
				{
					setResultExtras(DaemonStartBroadcastReceiver.buildStartExtras(context, false));
					PhoneDaemon.requestStartDaemon(context);
				}
			}
		}

		if ("fennevio.daemon.phone.STARTED".equals(intent.getAction()))
			BasePhoneDaemonService.notifyStarted(context);

		if ("fennevio.daemon.phone.CRASHED".equals(intent.getAction()))
			BasePhoneDaemonService.notifyCrashed(context);

		if ("fennevio.daemon.phone.STOPPED".equals(intent.getAction()))
		{
			//ignore
		}
		
		if ("fennevio.daemon.phone.FEATURES_CHANGED".equals(intent.getAction()))
		{
			// Each value is -1 when its extra is missing.
			final int oldFeatures = intent.getIntExtra("oldFeatures", -1);
			final int features = intent.getIntExtra("features", -1);
			Logger.error("%s received, oldFeatures: 0x%X, features: 0x%X", "fennevio.daemon.phone.FEATURES_CHANGED", oldFeatures, features);
		}
	}
}
