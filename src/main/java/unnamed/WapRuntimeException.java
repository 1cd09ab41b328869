package unnamed;

/**
 * A RunTime WAP Exception.
 *
 */
public class WapRuntimeException extends RuntimeException {
    /**
     * Constructs a WapRuntime Exception with the specified detail message.
     *
     * @param message the detail message.
     */
    public WapRuntimeException(String message) {
        super(message);
    }

    /**
     * Constructs a WapRuntime Exception.
     */
    public WapRuntimeException() {
        // No detail message; getMessage() returns null for exceptions built this way.
        super();
    }
}
