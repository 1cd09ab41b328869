/*
 * Runnable posted to the main thread that tells each registered ActivityProvider whether in-app
 * items are supported.
 */
package tiny.lib.billing;

final class InappNotifier implements Runnable {

	final BillingObserver observer;
	final boolean supported;

	InappNotifier(BillingObserver observer, boolean supported) {
		this.observer = observer;
		this.supported = supported;
	}

	@Override
	public final void run() {
		for (ActivityProvider provider : observer.manager.activityProviders)
			provider.onInappSupported(supported);
	}

}
