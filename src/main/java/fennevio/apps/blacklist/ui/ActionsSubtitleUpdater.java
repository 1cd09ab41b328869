package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

final class ActionsSubtitleUpdater implements Runnable {

    final ActionsChainActivity activity;

    ActionsSubtitleUpdater(ActionsChainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Assumes the profile is non-null, because its name is read without a check.
        this.activity.getActionBarView().setSubTitle(this.activity.getString(R.string.actions_set_subtitle_profile, this.activity.profile.profile.name));
        this.activity.getListView().setAdapter(this.activity.adapter);
    }
}
