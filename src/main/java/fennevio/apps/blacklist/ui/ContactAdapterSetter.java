/*
 * When run, attaches the activity's contact adapter to its contact edit field, reading the adapter
 * field at that moment.
 */
package fennevio.apps.blacklist.ui;

final class ContactAdapterSetter
        implements Runnable
{

    final QuickAddActivity activity;

    @Override
    public final void run()
    {
        activity.contactEdit.setAdapter(activity.contactAdapter);
    }

    ContactAdapterSetter(QuickAddActivity quickaddactivity)
    {
        activity = quickaddactivity;
    }
}
