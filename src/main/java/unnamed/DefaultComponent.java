/*
 * Concrete BaseComponent that only passes its host to the superclass.
 */
package unnamed;

final class DefaultComponent extends BaseComponent{
    DefaultComponent(ComponentHost host) {
        super(host);
    }
}
