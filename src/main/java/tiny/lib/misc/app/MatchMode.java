/*
 * Match modes passed to ItemMatcher.accept; DataFilter always passes ANY.
 */
package tiny.lib.misc.app;

public enum MatchMode {
    ANY,
    WORD,
    EXACT
}
