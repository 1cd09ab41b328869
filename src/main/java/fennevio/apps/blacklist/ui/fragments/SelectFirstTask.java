/*
 * Runnable that replaces the results adapter's contents with the testers held by SortTestersTask
 * and, when the list isn't empty, marks the first row as selected.
 */
package fennevio.apps.blacklist.ui.fragments;

final class SelectFirstTask implements Runnable
{

	final SortTestersTask	owner;

	SelectFirstTask( final SortTestersTask alFragment)
	{
		this.owner = alFragment;
	}

	@Override
	public final void run()
	{
		this.owner.owner.resultsAdapter.clear();
		this.owner.owner.resultsAdapter.addAll(this.owner.testers);
		if (this.owner.owner.resultsAdapter.getCount() > 0)
		{
			this.owner.owner.resultsAdapter.setSelectedAt(0, true);
		}
	}
}
