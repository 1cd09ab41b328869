package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;
import tiny.lib.misc.app.OnInputListener;

final class HiddenModePasswordListener implements OnInputListener
{

final HiddenModeSettingsActivity activity;

HiddenModePasswordListener(HiddenModeSettingsActivity activity)
{
	super();
	this.activity = activity;
}

/**
 * @see tiny.lib.misc.app.OnInputListener#onInput(int, java.lang.String)
 */
@Override
public final void onInput(final int button, final String password)
{
	// Nothing is checked here: any button and any text, even empty text, go on to the confirmation
	// step.
	Dialogs.createInputDialog(R.string.title_confirmation, R.string.message_password_confirm, true,
			new HiddenPasswordConfirmListener(this, password), R.string.ok).show();
}

}
