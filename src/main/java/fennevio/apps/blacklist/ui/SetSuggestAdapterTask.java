/*
 * Runnable that sets the activity's listAdapter on its listEdit view. It reads both fields when
 * run, so both must be set by then.
 */
package fennevio.apps.blacklist.ui;

final class SetSuggestAdapterTask implements Runnable
{
	/**
	 * Parent activity of this task
	 */
	final QuickAddActivity activity;
	
	SetSuggestAdapterTask (QuickAddActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run()
	{
		this.activity.listEdit.setAdapter(this.activity.listAdapter);
	}
}
