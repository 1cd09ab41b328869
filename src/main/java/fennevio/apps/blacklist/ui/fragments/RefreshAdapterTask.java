/*
 * Runnable that installs the fixed rule-type adapter as the picker's list adapter and notifies it;
 * the picker posts it to the UI thread.
 */
package fennevio.apps.blacklist.ui.fragments;

final class RefreshAdapterTask implements Runnable
{
	final ContactsPickerFragment	picker;
	
	RefreshAdapterTask( final ContactsPickerFragment picker)
	{
		this.picker = picker;
	}
	
	@Override
	public final void run()
	{
		ContactsPickerFragment.showAdapter(this.picker, this.picker.typeAdapter);
	}
}
