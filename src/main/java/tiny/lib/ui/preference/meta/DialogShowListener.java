/*
 * Show listener that MetaDialogPreference.showDialog attaches to each dialog it builds; on show it
 * only calls the static empty hook, so it does nothing.
 */
package tiny.lib.ui.preference.meta;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener
{
	final MetaDialogPreference preference;

	DialogShowListener(MetaDialogPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface)
	{
		MetaDialogPreference.emptyHook();
	}
}
