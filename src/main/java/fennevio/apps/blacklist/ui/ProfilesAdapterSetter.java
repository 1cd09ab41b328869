/*
 * Attaches the activity's adapter to its list view, notifies it of changed data, then marks the
 * item at the stored position as selected. The selection is set last, so it applies to the
 * refreshed data.
 */
package fennevio.apps.blacklist.ui;

final class ProfilesAdapterSetter implements Runnable {

    final ProfilesActivity activity;
    final int position;

    ProfilesAdapterSetter(ProfilesActivity profilesActivity, int i) {
        this.activity = profilesActivity;
        this.position = i;
    }

    @Override
    public void run() {
        this.activity.getListView().setAdapter(this.activity.adapter);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapter.setSelectedAt(this.position, true);
    }
}
