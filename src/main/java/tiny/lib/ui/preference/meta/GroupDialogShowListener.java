package tiny.lib.ui.preference.meta;

import android.content.DialogInterface;

/**
 * Attached to a group dialog each time it is shown; on show it only calls the static empty hook.
 */
final class GroupDialogShowListener implements DialogInterface.OnShowListener
{
	final MetaCheckGroupPreference preference;

	GroupDialogShowListener(MetaCheckGroupPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface)
	{
		MetaCheckGroupPreference.emptyHook();
	}
}
