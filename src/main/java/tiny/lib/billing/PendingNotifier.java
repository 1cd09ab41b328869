package tiny.lib.billing;

final class PendingNotifier implements Runnable {
	final BillingController service;

	PendingNotifier(final BillingController service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Iterates service.manager.pending as it is when run, not when posted.
		for (final Object pending : service.manager.pending) {
		}
	}
}
