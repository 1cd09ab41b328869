package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.phone.PhoneManager;

/**
 * Starts the service with a "config_changed" intent from the widget settings screen.
 */
final class ConfigChangedNotifier implements Runnable
{
	final WidgetSettingsActivity	settingsActivity;

	ConfigChangedNotifier(final WidgetSettingsActivity settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void run()
	{
		settingsActivity.startService(PhoneManager.createIntent("config_changed"));
	}
}
