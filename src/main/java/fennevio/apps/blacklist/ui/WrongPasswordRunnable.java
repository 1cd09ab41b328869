/*
 * Shows a wrong-password error dialog with a single OK button and no click listener.
 * EncryptedRestoreTask posts it after its progress dismissal when decryption yields no stream.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

final class WrongPasswordRunnable implements Runnable {

    final EncryptedRestoreTask owner;

    WrongPasswordRunnable(EncryptedRestoreTask restoreTask) {
        this.owner = restoreTask;
    }

    @Override
    public void run() {
        DialogFactory.createDialog(R.string.message_error_wrong_password, (DialogInterface.OnClickListener) null, new int[]{R.string.ok}).show();
    }
}
