/*
 * DOM element that also carries a readable and writable timing value as a string.
 */
package unnamed;

import org.w3c.dom.Element;

public interface TimedElement extends Element {
	void setTiming(String timing);
	
	String getTiming();
}
