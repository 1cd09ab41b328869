/*
 * When run, attaches the activity's profile adapter to its profile edit field, reading the adapter
 * field at that moment.
 */
package fennevio.apps.blacklist.ui;

final class ProfileAdapterSetter
        implements Runnable
{

    final QuickAddActivity activity;

    @Override
    public final void run()
    {
        activity.profileEdit.setAdapter(activity.profileAdapter);
    }

    ProfileAdapterSetter(QuickAddActivity quickaddactivity)
    {
        activity = quickaddactivity;
    }
}
