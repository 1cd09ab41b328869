package fennevio.apps.blacklist.utils;

/**
 * Declares no members, and being final it cannot be subclassed.
 */
public final class Utils {
}
