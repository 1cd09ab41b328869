/*
 * Closes the progress dialog owned by the follow-up task's parent, ignoring any exception the
 * dismissal throws.
 */
package fennevio.apps.blacklist.utils;

final class DismissDialogTask implements Runnable {

    final PhoneCommandFollowUpTask owner;

    DismissDialogTask(PhoneCommandFollowUpTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            owner.parent.dialog.dismiss();
        } catch (Exception e) {
        }
    }
}
