package unnamed;

/**
 * Base of CancelableNotification. It declares no members.
 */
public interface NotificationHandle {
}
