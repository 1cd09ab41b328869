package unnamed;

/**
 * A failure of the object mapping (metadata, copy, parcel, dump).
 */
public class SormException extends RuntimeException {

    public SormException(String message) {
        super(message);
    }

    public SormException(String message, Throwable cause) {
        super(message, cause);
    }
}
