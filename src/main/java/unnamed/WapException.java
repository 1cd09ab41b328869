package unnamed;

public class WapException extends Exception {
    /**
     * Constructor.
     *
     * @param msg The message string for the WapException.
     */

    public WapException(final String msg) {
        super(msg);
    }

    /**
     * Simple constructor.
     *
     */
    public WapException() {
        super();
    }

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public WapException(Throwable cause) {
        super(cause);
    }
}
