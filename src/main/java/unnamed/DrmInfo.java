package unnamed;

/**
 * DRM information attached to a DrmMediaContent.
 */
public interface DrmInfo {
	/**
	 * Whether the rights allow the content to be read.
	 */
	boolean hasRights();
}
