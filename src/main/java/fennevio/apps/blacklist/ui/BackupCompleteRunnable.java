/*
 * Runs after a backup finishes: it closes the owning task's progress dialog, then shows a short
 * backup-complete toast.
 */
package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

final class BackupCompleteRunnable implements Runnable {
	final BackupTask owner;

	BackupCompleteRunnable(BackupTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		// Any exception from either step is caught and dropped without a message.
		try {
			owner.dialog.dismiss();
			Toast.makeText(App.getContext(), R.string.toast_backup_complete, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
}
