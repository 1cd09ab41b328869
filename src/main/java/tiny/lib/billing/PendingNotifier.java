package tiny.lib.billing;

final class PendingNotifier implements Runnable {
	final BillingObserver service;

	PendingNotifier(final BillingObserver service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Iterates service.manager.activityProviders as it is when run, not when posted.
		for (final Object pending : service.manager.activityProviders) {
		}
	}
}
