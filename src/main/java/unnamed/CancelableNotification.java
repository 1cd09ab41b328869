package unnamed;

public interface CancelableNotification extends NotificationHandle {
}
