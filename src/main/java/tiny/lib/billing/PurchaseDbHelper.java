/*
 * Opens purchase.db at schema version 1 and creates the history table with an index on
 * purchaseTime.
 */
package tiny.lib.billing;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class PurchaseDbHelper extends SQLiteOpenHelper {
	final PurchaseDatabase owner;

	public PurchaseDbHelper(final PurchaseDatabase owner, final Context context) {
		super(context, "purchase.db", null, 1);
		this.owner = owner;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// For any target version other than 1, the table and index are dropped and rebuilt, which
		// loses stored history.
		if (newVersion != 1) {
			Log.w("BillingDb", "Database upgrade from old: " + oldVersion + " to: " + newVersion);
			db.execSQL("DROP TABLE IF EXISTS history");
			db.execSQL("DROP INDEX IF EXISTS history_ind1");
			createTables(db);
		}
	}

	/**
	 * The index serves the purchaseTime ordering that queryPurchases uses.
	 */
	private static void createTables(final SQLiteDatabase db) {
		db
				.execSQL("CREATE TABLE history(_id TEXT PRIMARY KEY, state TEXT, productId TEXT, developerPayload TEXT, purchaseTime INTEGER)");
		db.execSQL("CREATE INDEX history_ind1 ON history (purchaseTime)");
	}
}
