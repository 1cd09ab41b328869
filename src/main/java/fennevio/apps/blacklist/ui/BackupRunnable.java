package fennevio.apps.blacklist.ui;

final class BackupRunnable implements Runnable {
	final BackupRefreshTask owner;

	BackupRunnable(BackupRefreshTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// Rebuilds the backup list of the activity that owns the task.
		owner.activity.refreshBackupList();
	}
}
