/*
 * A DOM Element holding a value, which is replaced through accept.
 */
package unnamed;

import org.w3c.dom.Element;

public interface StringInput extends Valued, Element {

    public void accept(String newValue);
}
