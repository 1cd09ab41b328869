package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;
import tiny.lib.misc.AppUtils;
import tiny.lib.misc.app.OnInputListener;
import tiny.lib.misc.utils.StringUtils;

final class PasswordEntryListener implements OnInputListener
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
 * @see tiny.lib.misc.app.OnInputListener#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int button, final String password)
{
	// The button is ignored. Non-empty input goes to PasswordVerifyTask through AppUtils.postTask.
	// Empty input only shows an error, and no new prompt follows.
	if (!StringUtils.isEmpty(password)) {
		AppUtils.postTask(new PasswordVerifyTask(this, password));
	} else {
		Dialogs.createMessageDialog(R.string.message_error_password_empty, (DialogInterface.OnClickListener) null, R.string.ok).show();
	}
}
}
