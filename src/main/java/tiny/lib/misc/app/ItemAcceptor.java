/*
 * Receives items one at a time through accept.
 */
package tiny.lib.misc.app;

public interface ItemAcceptor {
    void accept(Object o);
}
