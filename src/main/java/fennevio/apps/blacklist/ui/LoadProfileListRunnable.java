/*
 * Looks up the profile list whose id the activity holds. If that list exists, builds a list
 * adapter over its entries and posts ProfileListReadyRunnable to the UI thread.
 */
package fennevio.apps.blacklist.ui;

final class LoadProfileListRunnable
        implements Runnable
{

    final ProfileListActivity activity;

    @Override
    public final void run()
    {
        activity.profiles = (unnamed.ProfileListStore)unnamed.DataStore.getInstance().profiles.getById(activity.profileId);
        if (activity.profiles == null)
        {
            return;
        } else
        {
            activity.adapter = new tiny.lib.misc.app.ObjectListAdapter(activity, activity.profiles.getAll(), 9, activity.renderer);
            // The adapter is assigned before posting, so the UI-thread runnable already sees it.
            activity.runOnUiThread(new ProfileListReadyRunnable(this));
            return;
        }
    }

    LoadProfileListRunnable(ProfileListActivity profilelistactivity)
    {
        activity = profilelistactivity;
    }
}
