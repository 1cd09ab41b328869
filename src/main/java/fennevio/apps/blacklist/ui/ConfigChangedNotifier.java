package fennevio.apps.blacklist.ui;

import android.content.Context;

import fennevio.apps.blacklist.phone.PhoneManager;

/**
 * Starts the service with a "config_changed" intent from a settings screen (widget settings,
 * settings).
 */
final class ConfigChangedNotifier implements Runnable
{
	final Context	settingsActivity;

	ConfigChangedNotifier(final Context settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void run()
	{
		settingsActivity.startService(PhoneManager.createIntent("config_changed"));
	}
}
