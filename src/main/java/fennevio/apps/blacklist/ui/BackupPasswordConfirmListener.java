package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;
import tiny.lib.misc.app.OnInputListener;

final class BackupPasswordConfirmListener implements OnInputListener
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
		if (this.password.equals(confirm)) {
			BackupActivity.startBackup(parent.activity, password);
		} else {
			Dialogs.createMessageDialog(R.string.message_error_wrong_confirm, (DialogInterface.OnClickListener) null, R.string.ok).show();
		}
	}
}
