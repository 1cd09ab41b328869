package tiny.lib.misc.app;

/**
 * Decides whether an item matches a filter text.
 */
public interface ItemMatcher {
    boolean accept(Object item, String condition, MatchMode mode);
}
