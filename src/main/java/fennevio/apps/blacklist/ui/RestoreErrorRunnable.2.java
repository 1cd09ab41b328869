package fennevio.apps.blacklist.ui;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;

final class RestoreErrorRunnable implements Runnable {

    final RestoreDataTask owner;

    RestoreErrorRunnable(RestoreDataTask restoreTask) {
        this.owner = restoreTask;
    }

    public void run() {
        // Posted to the UI thread when any step of the plain restore throws.
        Dialogs.createForMessage(this.owner.activity.getString(R.string.msg_error_resotring), new int[]{R.string.ok}).show();
    }
}
