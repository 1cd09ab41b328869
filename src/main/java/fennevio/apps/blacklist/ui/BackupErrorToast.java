package fennevio.apps.blacklist.ui;

import android.widget.Toast;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;

/**
 * Shows the backup failure toast through the application context, without needing an activity.
 */
final class BackupErrorToast implements Runnable {
	final BackupTask owner;

	BackupErrorToast(final BackupTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Toast.makeText(App.getContext(), R.string.toast_error_backup, Toast.LENGTH_SHORT).show();
	}
}
