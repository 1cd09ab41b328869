/*
 * A Runnable that posts one notification under a fixed id through the owner's NotificationManager,
 * so it can be run later, for example on another thread.
 */
package unnamed;

import android.app.Notification;

final class NotifyTask implements Runnable {
    final NotificationHelper owner;
    final int id;
    final Notification notification;

    NotifyTask(NotificationHelper _owner, int _id, Notification _notification) {
        owner = _owner;
        id = _id;
        notification = _notification;
    }

    public final void run() {
        // Posting again with the same id replaces the notification already shown under that id.
        owner.notificationManager.notify(id, notification);
    }
}
