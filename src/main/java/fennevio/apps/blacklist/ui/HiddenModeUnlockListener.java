package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.AppSettings;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;
import tiny.lib.misc.app.OnInputListener;
import tiny.lib.misc.utils.StringUtils;

final class HiddenModeUnlockListener implements OnInputListener
{
final HiddenModeSettingsActivity activity;

HiddenModeUnlockListener (final HiddenModeSettingsActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see tiny.lib.misc.app.OnInputListener#onInput(int, java.lang.String)
 */
@Override
public final void onInput(final int which, final String value)
{
	// Empty input is always refused and the button is ignored. Only an exact match with the stored
	// hidden password opens settings; anything else shows an error.
	if (!StringUtils.isEmpty(value) && value.equals(AppSettings.getHiddenPassword())) {
		this.activity.showSettings();
	} else {
		Dialogs.createMessageDialog(R.string.message_error_wrong_password, (DialogInterface.OnClickListener) null, R.string.ok).show();
	}
}

}
