/*
 * Records the _id of an object returned by a positional query in the owner's idsByIndex under the
 * requested index, then passes the object to setResult; a null result records and sets nothing.
 */
package unnamed;

final class IdMapCallback
	extends Callback
	{
	final int index;
	final MapCollection owner;

	IdMapCallback(MapCollection owner, int index)
		{
		super();
		this.owner = owner;
		this.index = index;
		}

	@Override
	public final void onResult(Object value)
		{
		tiny.lib.sorm.PersistentDbObject obj = (tiny.lib.sorm.PersistentDbObject)value;
		if (obj != null)
			{
			owner.idsByIndex.append(index, obj._id);
			setResult(obj);
			}
		}
	}
