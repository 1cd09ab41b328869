/*
 * Checked WapException subtype, constructible with or without a message.
 */
package unnamed;

public final class WapFormatException extends WapException {

    public WapFormatException() {
        super();
    }

    public WapFormatException(final String message) {
        super(message);
    }
}
