package unnamed;

import tiny.lib.sorm.PersistentDbObject;

/**
 * Caches an object fetched by id. index holds the id, not a list position.
 */
final class IndexLoadCallback
	extends Callback
	{
	final int index;
	final MapCollection owner;

	IndexLoadCallback(MapCollection p1, int p2)
		{
		super();
		this.owner = p1;
		this.index = p2;
		}

	@Override
	public final void onResult(Object value)
		{
		PersistentDbObject obj = (PersistentDbObject)value;
		// A null result leaves both the cache and the result untouched.
		if (obj != null)
			{
			owner.objectsById.put(index, obj);
			setResult(obj);
			}
		}
	}
