package tiny.lib.billing;

final class PendingUpdateNotifier implements Runnable {
	final BillingController service;

	PendingUpdateNotifier(final BillingController service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Reads service.manager.pending at run time, not when this was posted.
		for (final Object pending : service.manager.pending) {
		}
	}
}
