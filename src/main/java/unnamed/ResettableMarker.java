/*
 * Adds no members, so implementers take on only what Resettable itself declares.
 */
package unnamed;

public interface ResettableMarker extends Resettable {
}
