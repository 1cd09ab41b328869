/*
 * Handles the notification settings name prompt. On the positive button, a trimmed non-empty name
 * is written to the stored settings, saved and shown in the fields. Any other outcome closes the
 * activity.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.db.raw.RawNotificationSettings;

import tiny.lib.misc.app.InputCallback;
import tiny.lib.misc.utils.StringUtils;

import unnamed.DataStore;

final class NotificationNameListener implements InputCallback
{

final NotificationSettingsActivity activity;

NotificationNameListener (final NotificationSettingsActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int which, final String value)
{
	// Finishing is the default, so a cancel or a blank name closes the screen.
	boolean finish = true;
	if (DialogInterface.BUTTON1 == which) {
		final String name = value.trim();
		if (!StringUtils.isEmpty(name)) {
			// The settings are reloaded from DataStore before the name is set, replacing the
			// activity's current settings object.
			this.activity.settings = (RawNotificationSettings) DataStore.getInstance().notificationSettings.get();
			this.activity.settings.name = name;
			this.activity.settings.save();
			finish = false;
			this.activity.populateFields();
		}
	}
	if (finish)
		this.activity.finish();
}
}
