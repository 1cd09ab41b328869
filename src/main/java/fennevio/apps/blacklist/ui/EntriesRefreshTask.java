package fennevio.apps.blacklist.ui;

final class EntriesRefreshTask implements Runnable
{

/**
 * Parent activity
 */
final EntriesListActivity activity;

/**
 * Constructor.
 * 
 * @param parent
 *     Parent activity.
 */
EntriesRefreshTask (final EntriesListActivity parent)
{
	super();
	activity = parent;
}

/**
 * @see java.lang.Runnable#run()
 */
@Override
public final void run()
{
	// Only redraws from the adapter's current data; nothing is reloaded here.
	this.activity.adapter.notifyDataSetChanged();
}
}
