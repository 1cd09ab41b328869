/*
 * Handles the backup confirmation dialog. Only the positive button starts a backup, and it passes
 * whether the encrypt preference is checked; other buttons do nothing.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener {

	final BackupActivity activity;

	BackupConfirmListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			activity.startBackup(activity.encryptPref.isChecked());
		}

	}
}
