package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;

final class ActionsSubtitleUpdater implements Runnable {

    final ActionsLoadTask owner;

    ActionsSubtitleUpdater(ActionsLoadTask loadTask) {
        this.owner = loadTask;
    }

    public void run() {
        // Assumes selectedProfile is non-null, because its name is read without a check.
        this.owner.activity.getTitleBar().setSubTitle(this.owner.activity.getString(R.string.actions_set_subtitle_profile, this.owner.activity.selectedProfile.profile.name));
        this.owner.activity.getContentList().setAdapter(this.owner.activity.actionsAdapter);
    }
}
