package fennevio.apps.blacklist.ui;

final class BackupWithPasswordRunnable implements Runnable {

    final BackupPasswordListener owner;
    final String password;

    BackupWithPasswordRunnable(BackupPasswordListener listener, String str) {
        this.owner = listener;
        this.password = str;
    }

    @Override
    public void run() {
        // Reaches the BackupActivity through owner.parent.owner and passes the password on
        // unchanged.
        BackupActivity.access$500(this.owner.parent.owner.activity, this.password);
    }
}
