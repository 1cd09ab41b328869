/*
 * Second step of setting a backup password. The confirmation text is compared with the password
 * captured by the first prompt. Only an exact match starts the protected backup on the parent
 * listener's activity; a mismatch shows an error dialog.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;

final class BackupPasswordConfirmListener implements InputCallback
{
	final BackupPasswordListener parent;
	final String password;
	
	BackupPasswordConfirmListener (BackupPasswordListener listener, String s)
	{
		super();
		parent = listener;
		password = s;
	}

	@Override
	public final void onInput (final int button, final String confirm)
	{
		// The comparison is case-sensitive and ignores which button was pressed.
		if (this.password.equals(confirm)) {
			parent.activity.backupWithPassword(password);
		} else {
			DialogFactory.createDialog(R.string.message_error_wrong_confirm, (DialogInterface.OnClickListener) null, R.string.ok).show();
		}
	}
}
