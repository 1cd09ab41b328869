/*
 * Second step of setting the hidden-mode password. It compares the confirmation typed in the
 * dialog with the first entry, stores the password via AppConfig when they match, and otherwise
 * shows a wrong-confirmation dialog.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.app.InputCallback;

final class PasswordConfirmListener implements InputCallback {

    final HiddenModePasswordListener owner;
    final String password;

    PasswordConfirmListener(HiddenModePasswordListener hiddenModePasswordListener, String str) {
        this.owner = hiddenModePasswordListener;
        this.password = str;
    }

    @Override
    public void onInput(int i, String confirmation) {
        // A null confirmation also stores the password, and the outcome does not depend on the
        // button code. Example: a first entry of abc with a confirmation of abd leads to the error
        // dialog.
        if (confirmation == null || confirmation.equals(this.password)) {
            AppConfig.setPassword(this.password);
        } else {
            DialogFactory.createDialog(R.string.message_error_wrong_confirm, (DialogInterface.OnClickListener) null, new int[]{R.string.ok}).show();
        }
    }
}
