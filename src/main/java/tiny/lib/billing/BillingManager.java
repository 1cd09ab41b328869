package tiny.lib.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import tiny.lib.misc.App;
import tiny.lib.misc.utils.ByteEncoder;
import tiny.lib.misc.utils.StringUtils;

import unnamed.BillingException;
import unnamed.Installation;
import unnamed.Obfuscator;
import unnamed.Purchase;

public class BillingManager {

	/**
	 * Created when the class loads, so App must already hold a context and a KeyProvider
	 * implementation by then.
	 */
	static BillingManager instance = new BillingManager();

	final BillingObserver observer;
	final Obfuscator obfuscator;
	/**
	 * Maps each order id to the number of non-canceled updates seen for it; a canceled update
	 * removes the entry.
	 */
	final HashMap purchaseCounts;

	/**
	 * These flags are written from observer callbacks and read on other threads, so they are
	 * volatile for visibility.
	 */
	volatile boolean initialized;
	volatile boolean restoreNeeded;
	volatile boolean restored;
	volatile Boolean inappSupported;
	volatile Boolean subsSupported;

	/**
	 * Fetched lazily by hashWithSignatures; stays null if the lookup fails, so the next call tries
	 * again.
	 */
	private Signature[] signatures;
	private static SparseArray sparseCache = new SparseArray<String>(100);

	/**
	 * Saved under tiny.billing.restored by a successful restore and checked here on the next
	 * start.
	 */
	final String deviceKey;

	final LinkedList<ActivityProvider> activityProviders;

	private BillingManager() {

		Context context = App.getContext();

		KeyProvider keyProvider = (KeyProvider) App.getImplementation(KeyProvider.class);

		byte[] salt = keyProvider.getSalt();

		StringBuilder builder = new StringBuilder();

		builder.append(Installation.getInstallId(context));
		builder.append(androidId());
		builder.append(context.getPackageName());

		obfuscator = new Obfuscator(salt, hashWithSignatures(builder.toString()));

		purchaseCounts = new HashMap(100);

		deviceKey = hashWithSignatures(androidId() + App.getPackageName());

		// A stored key from another device or install means the local purchase data is stale
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
		if (prefs.contains("tiny.billing.restored")) {
			if (deviceKey.equals(prefs.getString("tiny.billing.restored", null))){
				restored = true;
			} else {
				// Same lock as loadPurchases, so a wipe never interleaves with a read of the
				// table.
				synchronized (PurchaseDatabase.class) {
					PurchaseDatabase db = new PurchaseDatabase();
					db.deleteAll();
					db.close();
				}
			}
		}

		activityProviders = new LinkedList<ActivityProvider>();

		observer = new BillingObserver(this);
		ObserverDispatcher.setObserver(observer);

		// When not restored, BillingObserver requests a restore instead, once billing is reported
		// supported.
		if (restored)
			new Thread(new ManagerCallback(this)).start();

	}

	/**
	 * Rows without an order id are not counted. Example: two active updates for order A give A=2;
	 * a later canceled update removes A entirely.
	 */
	void updateCount(Purchase purchase) {
		if (purchase == null || StringUtils.isEmpty(purchase.orderId))
			return;
		if (purchase.getPurchaseState() == PurchaseState.CANCELED)
			purchaseCounts.remove(purchase.orderId);
		else {
			Integer count = (Integer)purchaseCounts.get(purchase.orderId) ;
			if (count == null)
				purchaseCounts.put(purchase.orderId, 1);
			else
				purchaseCounts.put(purchase.orderId, count + 1);
		}
	}

	private static String androidId() {
		return Settings.Secure.getString(App.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * XORs the UTF-8 bytes of the string with the app's signing certificates
	 * and encodes the result.
	 */
	private synchronized String hashWithSignatures(String string) {
		// Null becomes empty; an empty string then hits a modulo by zero below, which the catch
		// absorbs, returning it unchanged.
		if (string == null)
			string = "";
		// A failed lookup leaves signatures null, and the input is then returned as is, not
		// encoded.
		if (signatures == null)
			try {
				PackageInfo packageInfo = App.getPackageManager().getPackageInfo(App.getPackageName(), PackageManager.GET_SIGNATURES);
				signatures = packageInfo.signatures;
			} catch (Exception e) {
			}
		if (signatures != null && signatures.length > 0)
			try {
				byte[] strbuf = string.getBytes("UTF8");
				int pos = 0;
				for (Signature sig : signatures) {
					byte[] sigbuf = sig.toByteArray();
					// pos wraps over the string bytes and carries across signatures: a 3-byte
					// string and a 5-byte signature touch positions 0,1,2,0,1, and the next
					// signature starts at 2.
					for (int i = 0, n = sigbuf.length; i < n; i++, pos = ++pos % strbuf.length)
						strbuf[pos] ^= sigbuf[i];
				}
				string = ByteEncoder.encode(strbuf);
			} catch (Exception e) {
			}
		return string;
	}

	final Purchase obfuscate(Purchase purchase) {
		Purchase result = purchase.copy();
		result.productId = obfuscator.obfuscate(purchase.productId);
		result.orderId = obfuscator.obfuscate(purchase.orderId);
		result.purchaseToken = obfuscator.obfuscate(purchase.purchaseToken);
		result.developerPayload = obfuscator.obfuscate(purchase.developerPayload);
		return result;
	}

	/**
	 * Reads the stored purchases. If any of them cannot be read, the
	 * database is cleared instead.
	 */
	final void loadPurchases() {
		// All or nothing: one unreadable row or empty product id clears the table, the counts and
		// restored, and returns before anything is posted or initialized is set.
		boolean invalid = false;
		ArrayList<Purchase> loaded = new ArrayList<Purchase>();
		synchronized (PurchaseDatabase.class) {
			PurchaseDatabase db = new PurchaseDatabase();
			Cursor cursor = db.queryPurchases();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Purchase purchase = deobfuscate(PurchaseDatabase.fromCursor(cursor));
					if (purchase == null || StringUtils.isEmpty(purchase.productId)) {
						invalid = true;
						break;
					}
					updateCount(purchase);
					loaded.add(purchase);
				}
				cursor.close();
			}
			if (invalid) {
				db.deleteAll();
				db.close();
				purchaseCounts.clear();
				restored = false;
				return;
			}
			db.close();
		}
		// Posting happens after the lock is released; every stored purchase is sent with
		// shouldNotify true.
		for (Purchase purchase : loaded)
			observer.postPurchaseUpdate(purchase, true);
		if (loaded.size() > 0)
			observer.restoreTransactions();
		initialized = true;
	}

	/**
	 * Returns null on a BillingException, which loadPurchases treats as a corrupt table.
	 */
	final Purchase deobfuscate(Purchase purchase) {
		try {
			Purchase result = purchase.copy();
			result.productId = obfuscator.deobfuscate(purchase.productId);
			result.orderId = obfuscator.deobfuscate(purchase.orderId);
			result.purchaseToken = obfuscator.deobfuscate(purchase.purchaseToken);
			result.developerPayload = obfuscator.deobfuscate(purchase.developerPayload);
			return result;
		} catch (BillingException e) {
			return null;
		}
	}

}
