package unnamed;

final class CancelRunnable implements Runnable {
    final NotificationHelper owner;
    final int notificationId;

    CancelRunnable(NotificationHelper owner, int notificationId) {
        this.owner = owner;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        this.owner.notificationManager.cancel(this.notificationId);
    }
}
