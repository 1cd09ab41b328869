/*
 * Takes a new hidden-mode password and opens a confirmation dialog whose PasswordConfirmListener
 * holds it for comparison. Nothing is checked here, so empty input and any button reach the
 * confirmation step.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;

final class HiddenModePasswordListener implements InputCallback
{

final HiddenModeSettingsActivity activity;

HiddenModePasswordListener(HiddenModeSettingsActivity activity)
{
	super();
	this.activity = activity;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput(final int button, final String password)
{
	DialogFactory.createDialog(R.string.title_confirmation, R.string.message_password_confirm, true,
			new PasswordConfirmListener(this, password), R.string.ok).show();
}

}
