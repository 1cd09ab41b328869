package fennevio.apps.blacklist.ui;

/**
 * Shows the lists that LoadProfileListRunnable loaded; posted to the UI thread.
 */
final class ProfileListReadyRunnable implements Runnable
{
    final LoadProfileListRunnable owner;

    ProfileListReadyRunnable(final LoadProfileListRunnable loader)
    {
        owner = loader;
    }

    @Override
    public final void run()
    {
        owner.activity.listView.setAdapter(owner.activity.adapter);
    }
}
