/*
 * Runnable that calls refreshNotifications on the NotificationHelper given at construction.
 */
package unnamed;

final class RefreshNotificationsTask implements Runnable{
	final NotificationHelper owner;

	RefreshNotificationsTask(NotificationHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void run()
	{
		owner.refreshNotifications();
	}
}
