/*
 * Runnable posted to the main thread that tells each registered ActivityProvider whether
 * subscriptions are supported.
 */
package tiny.lib.billing;

final class SubsNotifier implements Runnable {

	final BillingObserver observer;
	final boolean supported;

	SubsNotifier(BillingObserver observer, boolean supported) {
		this.observer = observer;
		this.supported = supported;
	}

	@Override
	public final void run() {
		for (ActivityProvider provider : observer.manager.activityProviders)
			provider.onSubsSupported(supported);
	}

}
