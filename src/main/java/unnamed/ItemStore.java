package unnamed;

/**
 * Storage behind an ObservableStore: values added to a list and values put under keys.
 */
public interface ItemStore {
	void clear();

	void add(Object value);

	void put(Object key, Object value);

	void reset();

	boolean contains(Object key);

	Object get(Object key);

	boolean remove(Object key);
}
