/*
 * Broadcast receiver bound to one ProfilesActivity. When it gets the config-changed action, it
 * hands that activity to ThreadUtils.runAsync.
 */
package fennevio.apps.blacklist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tiny.lib.misc.utils.ThreadUtils;

import unnamed.Logger;

final class ConfigChangedReceiver extends BroadcastReceiver {

	final ProfilesActivity activity;

	public ConfigChangedReceiver(ProfilesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.debug("SchedulesActivity.NotificationBroadcast.onReceive(%s)", intent);

		// A null intent or any other action is ignored, and the action string must match exactly.
		if (intent != null && "ProfilesActivity.ACTION_CONFIG_CHANGED".equals(intent.getAction())) {
			ThreadUtils.runAsync(activity);
		}
	}
}
