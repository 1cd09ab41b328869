/*
 * Keeps purchase history in a SQLite table named history, opened writable when the object is
 * built. insertPurchase writes rows, queryPurchases returns them ordered by purchase time, and
 * fromCursor turns a row of that query into a Purchase. close releases the helper.
 */
package tiny.lib.billing;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import unnamed.Purchase;

class PurchaseDatabase {
	/**
	 * The column order matches the indexes that fromCursor reads; _id holds the order id.
	 */
	public static final String[] COLUMNS = { "_id", "productId", "state", "purchaseTime",
			"developerPayload" };
	private PurchaseDbHelper helper = new PurchaseDbHelper(this, tiny.lib.misc.App.getContext());
	private SQLiteDatabase database = helper.getWritableDatabase();

	public static Purchase fromCursor(final Cursor cursor) {
		final Purchase purchase = new Purchase();
		purchase.orderId = cursor.getString(0);
		purchase.productId = cursor.getString(1);
		purchase.stateName = cursor.getString(2);
		purchase.purchaseTime = cursor.getLong(3);
		purchase.developerPayload = cursor.getString(4);
		return purchase;
	}

	public PurchaseDatabase() {
	}

	public final void close() {
		helper.close();
	}

	public final void insertPurchase(final Purchase purchase) {
		final ContentValues values = new ContentValues();
		values.put("_id", purchase.orderId);
		values.put("productId", purchase.productId);
		values.put("state", purchase.stateName);
		values.put("purchaseTime", purchase.purchaseTime);
		values.put("developerPayload", purchase.developerPayload);
		// replace overwrites a row with the same order id, so a purchase that is sent again
		// updates its row and adds no duplicate.
		database.replace("history", null, values);
	}

	public final Cursor queryPurchases() {
		return database.query("history", COLUMNS, null, null, null, null, "purchaseTime");
	}

	public final void deleteAll() {
		database.delete("history", null, null);
	}
}
