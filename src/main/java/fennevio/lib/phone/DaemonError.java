/*
 * Outcome codes that daemon commands report to their listeners.
 */
package fennevio.lib.phone;

/**
 * Daemon error codes
 */
public enum DaemonError {
	ERROR_OK,
	ERROR_NOT_UNPACKED,
	ERROR_ROOT_NOT_ALLOWED,
	ERROR_ROOT_NOT_EXISTS,
	ERROR_RETRIES_EXCEED,
	ERROR_UNEXPECTED,
	ERROR_UNITIALIZED
}
