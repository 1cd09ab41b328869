package tiny.lib.billing;

final class PendingUpdateNotifier implements Runnable {
	final BillingObserver service;

	PendingUpdateNotifier(final BillingObserver service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Posted by BillingObserver.restoreTransactions: marks the restore as pending and asks
		// the Market for it.
		service.manager.restoreNeeded = true;
		BillingService.restoreTransactions();
		// Reads service.manager.activityProviders at run time, not when this was posted.
		for (final Object pending : service.manager.activityProviders) {
		}
	}
}
