/*
 * Creates a FactoryProduct bound to this factory and the given delegate.
 */
package unnamed;

final class ObjectFactory extends BaseObjectFactory {
	@Override
	public final Object create(FactoryDelegate delegate) {
		return new FactoryProduct(new FactoryBinding(this, delegate));
	}
}
