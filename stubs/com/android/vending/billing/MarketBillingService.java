package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import unnamed.BillingServiceStub;

/**
 * Stand-in for the store's in-app billing service (the Market / Play Store app, package
 * com.android.vending, bound with the action com.android.vending.billing.MarketBillingService.BIND).
 * It is a host service: every request is answered with RESULT_BILLING_UNAVAILABLE (3), so billing
 * is never supported, nothing can be bought and no purchase is ever reported.
 */
public class MarketBillingService extends Service {

	static final int RESULT_BILLING_UNAVAILABLE = 3;

	private final BillingServiceStub binder = new BillingServiceStub() {
		@Override
		public Bundle call(Bundle request) {
			Bundle response = new Bundle();
			response.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
			return response;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
