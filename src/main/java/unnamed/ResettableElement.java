/*
 * Joins a DOM Element and the ResettablePart contract into one type.
 */
package unnamed;

import org.w3c.dom.Element;

public interface ResettableElement extends Element, ResettablePart {
}
