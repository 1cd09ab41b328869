package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

/**
 * Shows the backup failure toast through the application context, without needing an activity.
 */
final class BackupErrorToast implements Runnable {
	final PasswordBackupTask owner;

	BackupErrorToast(final PasswordBackupTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The failed backup's progress dialog is closed here; a late dismiss is ignored.
		try {
			owner.dialog.dismiss();
		} catch (Exception e) {
		}
		Toast.makeText(App.getContext(), R.string.toast_error_backup, Toast.LENGTH_SHORT).show();
	}
}
