package unnamed;

/**
 * A media part of a message (DrmMediaContent).
 */
public interface MediaPart {
	/**
	 * Whether this part's content can be handled.
	 */
	boolean isSupported();
}
