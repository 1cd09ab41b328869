package fennevio.apps.blacklist.ui;

final class DismissProgressRunnable implements Runnable {

    final EntryLogsTask task;

    DismissProgressRunnable(EntryLogsTask logsTask) {
        this.task = logsTask;
    }

    @Override
    public void run() {
        try {
            // Ignores exceptions so a late dismiss cannot crash.
            this.task.dialog.dismiss();
        } catch (Exception ignore) {
        }
    }
}
