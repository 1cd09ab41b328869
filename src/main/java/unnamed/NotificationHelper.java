/*
 * Posts and cancels Android notifications through one process-wide instance created from the
 * application context. Each post or cancel runs directly when already on the UI thread; otherwise
 * it is queued there as a runnable that calls back into this helper. Action notifications get ids
 * computed from a profile id and a ReasonType code. refreshNotifications rebuilds every such id
 * for the default profile 0 and for each stored notification-settings profile, then cancels them
 * all.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import fennevio.apps.blacklist.actions.ReasonType;
import fennevio.apps.blacklist.db.raw.RawNotificationSettings;

public final class NotificationHelper
{
	private static final NotificationHelper INSTANCE = new NotificationHelper(tiny.lib.misc.App.getContext());
	
	/**
	 * One id slot per ReasonType constant. notificationId uses this as the stride between
	 * profiles.
	 */
	private int actionCount = ReasonType.values().length;

	public static NotificationHelper getInstance()
	{
		return INSTANCE;
	}

	NotificationManager notificationManager;

	private NotificationHelper(Context ctx)
	{
		notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private final void cancelNotification(final int notificationId)
	{
		if (tiny.lib.misc.App.isUiThread())
			notificationManager.cancel(notificationId);
		else
			tiny.lib.misc.App.runOnUiThread(new CancelRunnable(this, notificationId));
	}
	
	private final void cancelNotifications(final int[] notificationIds)
	{
		if (tiny.lib.misc.App.isUiThread())
			for (final int id : notificationIds)
				notificationManager.cancel(id);
		else
			tiny.lib.misc.App.runOnUiThread(new CancelNotificationsTask(this, notificationIds));
	}

	private final void postNotification(final int id, final Notification notification)
	{
		if (tiny.lib.misc.App.isUiThread())
			notificationManager.notify(id, notification);
		else
			tiny.lib.misc.App.runOnUiThread(new NotifyTask(this, id, notification));
	}

	/**
	 * Example: with 3 reason types, profile 2 and code 1 give 2*3 + 256 + 1 = 263. Ids stay
	 * distinct between profiles only while codes lie in 0..actionCount-1.
	 */
	private final int notificationId(final int profileId, final ReasonType action)
	{
		return profileId * actionCount + 0x100 + action.getCode();
	}

	public final void notifyDefault(Notification notification)
	{
		postNotification(16, notification);
	}

	/**
	 * Offset ids start at 36865, the same base that cancelProfile adds to a number's _id.
	 */
	public final void notifyWithOffset(int offset, Notification notification)
	{
		postNotification(36865 + offset, notification);
	}

	public final void cancel(int id)
	{
		cancelNotification(id);
	}

	public final void notifyAction(final int profileId, final ReasonType action, Notification not)
	{
		final int actionId = notificationId(profileId, action);

		postNotification(actionId, not);
	}

	public final void refreshNotifications()
	{
		// on the UI thread the work is handed over to a background task
		if (tiny.lib.misc.App.isUiThread())
		{
			// The database read below then runs off the UI thread, and the final cancels are
			// posted back to it.
			tiny.lib.misc.utils.ThreadUtils.runAsync(new RefreshNotificationsTask(this));
		}
		else
		{
			final DataStore db = DataStore.getInstance();

			final tiny.lib.misc.utils.AbstractReadOnlyList<RawNotificationSettings> pfs = db.notificationSettings.getAll();
			final int profilesCount = pfs.size();
			// Holds one block for the default profile followed by one block per stored profile,
			// each block actionCount slots long. Codes index within a block, so they must lie in
			// 0..actionCount-1.
			final int[] notifications = new int[actionCount * (profilesCount + 1)];

			// as defaults
			for (final ReasonType action : ReasonType.values())
				notifications[action.getCode()] = notificationId(0, action);

			// for profiles
			for (int i = 0; i < profilesCount; i++)
			{
				final RawNotificationSettings ns = pfs.get(i);
				for (final ReasonType action : ReasonType.values())
					notifications[(i + 1) * actionCount + action.getCode()] = notificationId(ns._id, action);
			}

			cancelNotifications(notifications);
		}
	}

	public final void cancelProfile(NotifyNumberDisplay pp)
	{
		cancelNotification(36865 + pp.number._id);
	}
}
