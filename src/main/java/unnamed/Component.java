package unnamed;

/**
 * Base of the components (BaseComponent); each belongs to the host it was created with.
 */
public abstract class Component {
	final ComponentHost host;

	Component(ComponentHost host) {
		this.host = host;
	}
}
