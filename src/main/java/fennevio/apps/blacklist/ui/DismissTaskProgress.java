/*
 * Dismisses the owning RestoreDataTask's progress dialog when run, ignoring any exception. That
 * task posts this runnable to the UI thread.
 */
package fennevio.apps.blacklist.ui;

final class DismissTaskProgress implements Runnable {

    final RestoreDataTask owner;

    DismissTaskProgress(RestoreDataTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        try {
            this.owner.progressDialog.dismiss();
        } catch (Exception e) { } 
    }
}
