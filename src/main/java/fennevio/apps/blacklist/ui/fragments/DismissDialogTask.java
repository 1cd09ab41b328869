/*
 * Closes the dialog of ClearGroupLogsTask, ignoring any exception from dismiss so the step after
 * it still runs, then asks that task's owner to refresh its list.
 */
package fennevio.apps.blacklist.ui.fragments;

final class DismissDialogTask implements Runnable
{
	
	final ClearGroupLogsTask	owner;

	DismissDialogTask( final ClearGroupLogsTask clearGroupLogsTask)
	{
		this.owner = clearGroupLogsTask;
	}

	@Override
	public final void run()
	{
		try
		{
			this.owner.dialog.dismiss();
		} catch (final Exception e)
		{
		}
		this.owner.owner.refreshList();
	}
}
