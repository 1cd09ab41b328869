/*
 * Forwards item storage calls to an ItemStore, a DefaultItemStore when none is given, and calls
 * sendSignal(-1) after clearAll, addItem and reset have changed the delegate; putItem, removeItem
 * and the reads pass straight through without a signal.
 */
package unnamed;

public abstract class ObservableStore extends WorkerBase {

	//
	// implementation delegate
	//
	private ItemStore delegate;


	public ObservableStore() {
		this(new DefaultItemStore());
	}

	public ObservableStore(ItemStore impl){
		delegate = impl;
	}

	public final void clearAll() {
		delegate.clear();
		sendSignal(-1);
	}

	public final void addItem(Object value) {
		delegate.add(value);
		sendSignal(-1);
	}

	public final void putItem(Object key, Object val) {
		delegate.put(key, val);
	}
	
	public final void reset(){
		delegate.reset();
		sendSignal(-1);
	}
	
	protected final boolean hasItem(Object key) {
		return delegate.contains(key);
	}

	public final Object getItem(Object key) {
		return delegate.get(key);
	}

	public final boolean removeItem(Object key) {
		return delegate.remove(key);
	}	

}
