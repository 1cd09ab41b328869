package fennevio.apps.blacklist.ui;

final class LoadProfileListRunnable
        implements Runnable
{

    final ProfileListActivity activity;

    @Override
    public final void run()
    {
        // For an unknown profile id the adapter stays unset and the ready step never runs.
        activity.profile = (unnamed.Profile)unnamed.DataStore.getInstance().actionChains.getProfile(activity.profileId);
        if (activity.profile == null)
        {
            return;
        } else
        {
            activity.adapter = new tiny.lib.misc.app.ItemListAdapter(activity, activity.profile.getItems(), 9, activity.listRenderer);
            // The ready step is posted with runOnUiThread, so UI work runs on the main thread
            // after the adapter exists.
            activity.runOnUiThread(new ProfileListReadyRunnable(this));
            return;
        }
    }

    LoadProfileListRunnable(ProfileListActivity profilelistactivity)
    {
        activity = profilelistactivity;
    }
}
