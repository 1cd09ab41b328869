package fennevio.apps.blacklist.ui.fragments;

final class SelectFirstTask implements Runnable
{

	final FillAdapterTask	owner;

	SelectFirstTask( final FillAdapterTask alFragment)
	{
		this.owner = alFragment;
	}

	@Override
	public final void run()
	{
		// Replaces the list items, then preselects the first row if there is one.
		this.owner.owner.adapter.setItems(this.owner.ttesters);
		if (this.owner.owner.adapter.getCount() > 0)
		{
			this.owner.owner.adapter.setSelected(0, true);
		}
	}
}
