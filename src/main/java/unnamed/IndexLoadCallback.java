/*
 * Used by getById: a non-null object goes into the owner's objectsById under the id that was asked
 * for, not its own _id, and then to setResult; null is ignored.
 */
package unnamed;

import tiny.lib.sorm.PersistentDbObject;

/**
 * Caches an object fetched by id.
 */
final class IndexLoadCallback
	extends Callback
	{
	final int id;
	final MapCollection owner;

	IndexLoadCallback(MapCollection owner, int id)
		{
		super();
		this.owner = owner;
		this.id = id;
		}

	@Override
	public final void onResult(Object value)
		{
		PersistentDbObject obj = (PersistentDbObject)value;
		if (obj != null)
			{
			owner.objectsById.put(id, obj);
			setResult(obj);
			}
		}
	}
