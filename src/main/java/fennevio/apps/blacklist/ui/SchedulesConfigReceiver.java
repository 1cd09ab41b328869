package fennevio.apps.blacklist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tiny.lib.misc.utils.ThreadUtils;

import unnamed.Logger;

final class SchedulesConfigReceiver extends BroadcastReceiver
{
/**
 * Parent activity
 */
final SchedulesActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Parent activity
 */
public SchedulesConfigReceiver(final SchedulesActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
 */
@Override
public final void onReceive(final Context context, final Intent intent)
{
	Logger.debug("SchedulesActivity.NotificationBroadcast.onReceive(%s)", intent);
	// Only this exact action string triggers a reload. Null intents and other actions are logged
	// above and then ignored.
	if (intent!=null && "SchedulesActivity.ACTION_CONFIG_CHANGED".equals(intent.getAction()))
		ThreadUtils.runAsync(this.activity);
}
}
