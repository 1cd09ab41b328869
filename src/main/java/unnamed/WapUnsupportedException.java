package unnamed;

/**
 * Unchecked via WapRuntimeException, so throwing it needs no throws clause.
 */
public final class WapUnsupportedException extends WapRuntimeException {
    /**
     * Constructs a WapUnsupportedException with the specified detail message.
     *
     * @param message the detail message.
     */
    public WapUnsupportedException(final String message) {
        super(message);
    }
}
