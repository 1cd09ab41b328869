/*
 * An empty interface with no members; it adds no behaviour of its own.
 */
package fennevio.apps.blacklist.ui.controls;

public interface LayoutSpec {
}
