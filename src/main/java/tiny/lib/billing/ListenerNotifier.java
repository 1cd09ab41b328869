package tiny.lib.billing;

final class ListenerNotifier implements Runnable {
	final BillingObserver service;
	final RequestPurchase request;
	final ResponseCode responseCode;

	ListenerNotifier(final BillingObserver service, final RequestPurchase request, final ResponseCode responseCode) {
		this.service = service;
		this.request = request;
		this.responseCode = responseCode;
	}

	@Override
	public final void run() {
		// Iterates manager.activityProviders when run, reusing the product id and response code
		// fixed at construction.
		for (final Object pending : this.service.manager.activityProviders) {
			final String productId = request.productId;
			final ResponseCode result = responseCode;
		}
	}
}
