package tiny.lib.ui.preference.meta;

import android.content.DialogInterface;

/**
 * A choice picked in a list preference's dialog becomes its value at once and closes the dialog.
 */
final class EntrySelectedListener implements DialogInterface.OnClickListener
{
	final MetaListPreference preference;

	EntrySelectedListener(MetaListPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		preference.selectedIndex = which;
		preference.valueChanged = true;
		dialog.dismiss();
		preference.onDialogClosed(true);
	}
}
