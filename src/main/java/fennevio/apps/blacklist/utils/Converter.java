/*
 * Contract for turning one untyped value into another, with no checked exceptions.
 */
package fennevio.apps.blacklist.utils;

public interface Converter {

	Object convert(Object value);
}
