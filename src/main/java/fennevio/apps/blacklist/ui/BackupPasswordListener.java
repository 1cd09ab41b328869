/*
 * First step of setting a backup password. A non-empty entry opens a confirmation prompt whose
 * BackupPasswordConfirmListener keeps this entry for comparison. An empty entry shows an error and
 * ends the flow.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;
import tiny.lib.misc.utils.StringUtils;

final class BackupPasswordListener implements InputCallback
{
/**
 * Parent activity
 */
final BackupActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Parent activity
 */
BackupPasswordListener (final BackupActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput (final int button, final String password)
{
	// The button is not checked and the password is not trimmed, so an entry of spaces alone
	// counts as non-empty.
	if (!StringUtils.isEmpty(password)) {
		DialogFactory.createDialog(R.string.title_password, R.string.message_password_confirm,
            new BackupPasswordConfirmListener(this, password), R.string.ok).show();
	} else {
		DialogFactory.createDialog(R.string.message_error_password_empty, (DialogInterface.OnClickListener) null,
            R.string.ok).show();
	}
}

}
