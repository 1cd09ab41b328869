/*
 * Adds one list entry to the lists screen's adapter when run. If that adapter has not been created
 * yet, the entry is dropped without error.
 */
package fennevio.apps.blacklist.ui;

final class AddListRunnable
        implements Runnable
{

    final ListsActivity activity;
    final unnamed.EntryStore item;

    @Override
    public final void run()
    {
        if (activity.adapter != null)
        {
            activity.adapter.add(item);
        }
    }

    AddListRunnable(ListsActivity listsactivity, unnamed.EntryStore listEntity)
    {
        activity = listsactivity;
        item = listEntity;
    }
}
