/*
 * Dismisses the progress dialog held by the owning EncryptedRestoreTask, read at run time, and
 * ignores any exception from dismiss.
 */
package fennevio.apps.blacklist.ui;

final class DismissRestoreProgress implements Runnable {

    final EncryptedRestoreTask owner;

    DismissRestoreProgress(EncryptedRestoreTask restoreTask) {
        this.owner = restoreTask;
    }

    @Override
    public void run() {
        try {
            this.owner.dialog.dismiss();
        } catch (Exception e) { }
    }
}
