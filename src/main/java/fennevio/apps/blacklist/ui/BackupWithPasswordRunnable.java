package fennevio.apps.blacklist.ui;

final class BackupWithPasswordRunnable implements Runnable {

    final PasswordEntryListener owner;
    final String password;

    BackupWithPasswordRunnable(PasswordEntryListener listener, String str) {
        this.owner = listener;
        this.password = str;
    }

    @Override
    public void run() {
        // Reaches the BackupActivity through owner.parent.parent and passes the password on
        // unchanged.
        this.owner.parent.parent.restoreWithPassword(this.password);
    }
}
