package tiny.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tiny.lib.misc.ExApplication;

import unnamed.Purchase;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExApplication.class)
public class BillingServiceTest {

	static final class RecordingObserver extends PurchaseObserver {
		ResponseCode purchaseResponse;
		boolean purchaseReported;

		@Override
		protected Activity getActivity() {
			return null;
		}

		@Override
		public void onRequestPurchaseResponse(BillingRequest request, ResponseCode responseCode) {
			purchaseResponse = responseCode;
		}

		@Override
		public void onBillingSupported(boolean supported, String itemType) {
		}

		@Override
		public void onPurchaseStateChanged(Purchase purchase) {
			purchaseReported = true;
		}

		@Override
		public void onRestoreResponse(ResponseCode responseCode) {
		}
	}

	@Test
	public void purchaseRequestEndsUnpaidWithStoreStandIn() {
		RecordingObserver observer = new RecordingObserver();
		ObserverDispatcher.setObserver(observer);
		// The host: binding the store's billing action reaches the stand-in.
		Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", MarketBillingService.class.getName()),
				Robolectric.setupService(MarketBillingService.class).onBind(bind));

		Intent purchase = BillingService.createActionIntent("REQUEST_PURCHASE").putExtra("ITEM_ID", "full_version");
		Robolectric.buildService(BillingService.class, purchase).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(ResponseCode.RESULT_BILLING_UNAVAILABLE, observer.purchaseResponse);
		assertFalse(observer.purchaseReported);
	}
}
