package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ItemStore in memory: added values in a list, keyed values in a map. reset and clear both empty
 * it.
 */
final class DefaultItemStore implements ItemStore {
	private final ArrayList values = new ArrayList();
	private final HashMap byKey = new HashMap();

	@Override
	public final void clear() {
		values.clear();
		byKey.clear();
	}

	@Override
	public final void add(Object value) {
		values.add(value);
	}

	@Override
	public final void put(Object key, Object value) {
		byKey.put(key, value);
	}

	@Override
	public final void reset() {
		clear();
	}

	@Override
	public final boolean contains(Object key) {
		return byKey.containsKey(key);
	}

	@Override
	public final Object get(Object key) {
		return byKey.get(key);
	}

	@Override
	public final boolean remove(Object key) {
		return byKey.remove(key) != null;
	}
}
