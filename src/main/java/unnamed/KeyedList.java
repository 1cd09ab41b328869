/*
 * Keeps KeyedItem objects in a Vector that holds their order, and indexes each item in four
 * HashMaps under Strings built from its up to four byte-array keys. Adding at either end indexes
 * before storing, clear empties the list and all four maps together, and lookup by key goes only
 * through the second-key map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class KeyedList
{
	private Vector items = null;
	private Map byFirstKey = null;
	private Map bySecondKey = null;
	private Map byThirdKey = null;
	private Map byFourthKey = null;
	
	public KeyedList(){
		items = new Vector();
		byFirstKey = new HashMap();
		bySecondKey = new HashMap();
		byThirdKey = new HashMap();
		byFourthKey = new HashMap();
	}

	/**
	 * A null key skips that map. A key already present is overwritten, so the last item added with
	 * equal key bytes is the one found.
	 */
	private void indexItem(KeyedItem item){
		byte[] key;

		key = item.firstKey();
		if (key != null)
			byFirstKey.put(new String(key), item);
		
		key = item.secondKey();
		if (key != null)		
			bySecondKey.put(new String(key), item);

		key = item.thirdKey();
		if (key != null)
			byThirdKey.put(new String(key), item);
		
		key = item.fourthKey();
		if (key != null)		
			byFourthKey.put(new String(key), item);
	}
	
	public final boolean addLast(KeyedItem item){
		if (item == null)
			throw new NullPointerException();
		
		indexItem(item);
		return items.add(item);
	}

	public final void addFirst(KeyedItem item){
		if (item == null)
			throw new NullPointerException();
		
		indexItem(item);
		items.add(0, item);
	}
	
	public final void clear(){
		items.clear();
		byFirstKey.clear();
		bySecondKey.clear();
		byThirdKey.clear();
		byFourthKey.clear();
	}
	
	public final KeyedItem get(int pos){
		return (KeyedItem)items.get(pos);
	}
	
	public final int size(){
		return items.size();
	}
	
	public final KeyedItem findBySecondKey(String key){
		return (KeyedItem)bySecondKey.get(key);
	}
}
