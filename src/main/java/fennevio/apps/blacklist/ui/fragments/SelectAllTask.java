/*
 * Runnable that sets the picker activity's select-all text from the picker's confirmed flag,
 * reached through ComputeConfirmedTask.
 */
package fennevio.apps.blacklist.ui.fragments;

final class SelectAllTask implements Runnable
{
	
	final ComputeConfirmedTask	owner;

	SelectAllTask( final ComputeConfirmedTask aliFragment)
	{
		this.owner = aliFragment;
	}

	@Override
	public final void run()
	{
		this.owner.owner.activity.setSelectAllText(this.owner.owner.confirmed);
	}
}
