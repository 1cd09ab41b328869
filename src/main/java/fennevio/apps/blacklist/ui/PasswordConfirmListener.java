package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.Prefs;
import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.Dialogs;

import tiny.lib.misc.app.InputListener;

final class PasswordConfirmListener implements InputListener {

    final HiddenModePasswordListener owner;
    final String password;

    PasswordConfirmListener(HiddenModePasswordListener hiddenModePasswordListener, String str) {
        this.owner = hiddenModePasswordListener;
        this.password = str;
    }

    @Override
    public void onInput(int i, String confirmation) {
        // A null confirmation takes the same branch as a match. The button id is not checked.
        if (confirmation == null || confirmation.equals(this.password)) {
            Prefs.removePref(confirmation);
        } else {
            // On a mismatch nothing is stored; only the error dialog appears.
            Dialogs.create(R.string.message_error_wrong_confirm, (DialogInterface.OnClickListener) null, new int[]{R.string.ok}).show();
        }
    }
}
