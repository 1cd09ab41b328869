package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;
import tiny.lib.misc.utils.StringUtils;

final class HiddenModeUnlockListener implements InputCallback
{
final HiddenModeSettingsActivity activity;

HiddenModeUnlockListener (final HiddenModeSettingsActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see tiny.lib.misc.app.InputCallback#onInput(int, java.lang.String)
 */
@Override
public final void onInput(final int which, final String value)
{
	// Empty input is always refused and the button is ignored. Only an exact match with the stored
	// password opens the new-password prompt; anything else shows an error.
	if (!StringUtils.isEmpty(value) && value.equals(AppConfig.getPassword())) {
		this.activity.showNewPasswordDialog();
	} else {
		DialogFactory.createDialog(R.string.message_error_wrong_password, (DialogInterface.OnClickListener) null, R.string.ok).show();
	}
}

}
