package unnamed;

/**
 * Cancels several notifications at once, queued to the UI thread like CancelRunnable.
 */
final class CancelNotificationsTask implements Runnable {
    final NotificationHelper owner;
    final int[] notificationIds;

    CancelNotificationsTask(NotificationHelper owner, int[] notificationIds) {
        this.owner = owner;
        this.notificationIds = notificationIds;
    }

    @Override
    public final void run() {
        for (final int id : notificationIds) {
            owner.notificationManager.cancel(id);
        }
    }
}
