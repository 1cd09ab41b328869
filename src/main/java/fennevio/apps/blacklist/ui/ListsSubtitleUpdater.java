/*
 * Sets the action bar subtitle to name the selected profile, or to the all-lists text when
 * selectedProfile is null. It then attaches the activity's adapter to the list.
 */
package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

final class ListsSubtitleUpdater implements Runnable {

    final ListsActivity activity;

    ListsSubtitleUpdater(ListsActivity listsActivity) {
        this.activity = listsActivity;
    }

    public void run() {
        if (this.activity.selectedProfile != null) {
            this.activity.getActionBarView().setSubTitle(this.activity.getString(R.string.lists_for_profile_subtitle, this.activity.selectedProfile.profile.name));
        } else {
            this.activity.getActionBarView().setSubTitle(R.string.lists_all_lists_subtitle);
        }
        this.activity.setListAdapter(this.activity.adapter);
    }
}
