package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;
import tiny.lib.misc.utils.StringUtils;

final class PasswordEntryListener implements InputCallback
{
/**
 * Parent instance
 */
final PasswordPromptTask parent;

/**
 * @param task
 *     Task that showed the password prompt
 */
PasswordEntryListener(final PasswordPromptTask task)
{
	super();
	parent = task;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int button, final String password)
{
	// The button is ignored. Non-empty input goes to BackupWithPasswordRunnable through AppUtils.postTask.
	// Empty input only shows an error, and no new prompt follows.
	if (!StringUtils.isEmpty(password)) {
		App.post(new BackupWithPasswordRunnable(this, password));
	} else {
		DialogFactory.createDialog(R.string.message_error_password_empty, (DialogInterface.OnClickListener) null, R.string.ok).show();
	}
}
}
