package fennevio.apps.blacklist.ui;

final class BackupRunnable implements Runnable {
	final BackupCheckTask owner;

	BackupRunnable(BackupCheckTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// The backup has no password header: the plain restore starts on the UI thread.
		owner.activity.restoreWithoutPassword();
	}
}
