/*
 * Item provider that can also test values against a query and a MatchMode.
 */
package tiny.lib.misc.app;

public interface ItemFilter extends ItemProvider {
    boolean accept(Object value, String query, MatchMode mode);
}
