package unnamed;

import android.net.Uri;

/**
 * Protected fields are set by subclasses; uri changes only through the package-private setUri.
 */
public abstract class DrmMediaContent extends ListHolder implements MediaPart {

    protected String title;
    protected int width;
    protected int height;
    protected int position;
    protected String mediaType;
    protected String mimeType;
    protected DrmInfo drmInfo;
    protected boolean preview;
    private byte[] encryptedData;
    private Uri uri;

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final String getTitle() {
        return title;
    }

    public final Uri getUri() {
        return uri;
    }

    final void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Returns null when no data is held, otherwise a fresh copy, so callers cannot alter the
     * stored bytes.
     */
    public final byte[] getEncryptedData() throws WapParseException {
        byte[] data = null;

        if (null != encryptedData) {
            // Rights are checked only when DRM info is attached and there is data to return.
            if (hasDrm()) {
                if (!drmInfo.hasRights()) {
                    throw new WapParseException("Insufficient DRM rights.");
                }
            }

            data = new byte[encryptedData.length];
            System.arraycopy(encryptedData, 0, data, 0, encryptedData.length);
        }
        return data;
    }

    public final String getMimeType() {
        return mimeType;
    }

    /**
     * Whether this is a preview content
     */
    public boolean isPreview() {
        return preview;
    }

    /**
     * Get the position number
     *
     * @return The position number
     */
    public final int getPosition() {
        return position;
    }

    /**
     * Whether this content is text
     */
    public final boolean isText() {
        // mediaType must be set before any isX call, because a null mediaType throws
        // NullPointerException.
        return mediaType.equals("text");
    }

    /**
     * Whether this content is Image
     */
    public final boolean isImage() {
        return mediaType.equals("img");
    }

    /**
     * Whether this content is Video
     */
    public final boolean isVideo() {
        return mediaType.equals("video");
    }

    /**
     * Whether this content is audio
     */
    public final boolean isAudio() {
        return mediaType.equals("audio");
    }

    /**
     * Whether this content has DRM rights attached
     */
    public final boolean hasDrm() {
        return drmInfo != null;
    }

    /**
     * Get the DRM information
     */
    public final DrmInfo getDrmInfo() {
        return drmInfo;
    }
}
