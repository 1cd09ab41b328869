/*
 * A sub-interface of Resettable that adds no methods of its own.
 */
package unnamed;

public interface ResettablePart extends Resettable {

}
