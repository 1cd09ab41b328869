package unnamed;

/**
 * A stored billing value that cannot be read back, thrown by Obfuscator.deobfuscate.
 */
public class BillingException extends Exception {

	public BillingException(String message, Throwable cause) {
		super(message, cause);
	}
}
