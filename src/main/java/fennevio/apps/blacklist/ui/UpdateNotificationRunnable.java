/*
 * Asks PhoneManager to update its persistent notification by starting it with the
 * update-notification action, using the setup activity as context.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.phone.PhoneManager;

final class UpdateNotificationRunnable implements Runnable {

	final PersistentNotificationSetupActivity activity;

	UpdateNotificationRunnable(PersistentNotificationSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startService(PhoneManager.createIntent("ACTION_UPDATE_NOFTIFICATION"));
	}
}
