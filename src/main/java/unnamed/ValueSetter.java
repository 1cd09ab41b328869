/*
 * Sets an int, text or boolean value on a given target object.
 */
package unnamed;

interface ValueSetter {
	void setValue(Object obj, int value);
	void setValue(Object obj, CharSequence value);
	void setValue(Object obj, boolean value);
}
