/*
 * Extends Exception directly, not WapException; callers outside the class must supply a message.
 */
package unnamed;

/**
 * A checked WAP exception.
 */

public final class WapParseException extends Exception {

    private WapParseException() {
    }

    public WapParseException(String message) {
        super(message);
    }

}
