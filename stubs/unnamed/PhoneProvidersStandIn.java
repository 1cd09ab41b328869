package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * A stand-in for the phone's contacts ("com.android.contacts"), call log ("call_log") and SMS
 * ("sms") providers, device parts the app only reads and clears. It keeps their rows in an
 * in-memory database, with the columns the app reads, and answers real queries over them:
 * data (phones and group memberships), phone_lookup/NUMBER, raw_contacts, groups and
 * groups_summary (with summ_count), call_log/calls, sms. The host (a test) registers one instance
 * for the three authorities, as the phone's system has its providers.
 */
public final class PhoneProvidersStandIn extends ContentProvider {
	private static final String PHONES = "(SELECT * FROM data WHERE mimetype='vnd.android.cursor.item/phone_v2')";
	private static final String GROUPS_SUMMARY = "(SELECT g.*, (SELECT count(*) FROM data d WHERE"
			+ " d.mimetype='vnd.android.cursor.item/group_membership' AND d.data1=g._id) AS summ_count FROM groups g)";
	private static final String RAW_CONTACTS = "(SELECT DISTINCT contact_id AS _id, contact_id FROM data)";

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
				+ " mimetype TEXT, data1 TEXT, data2 INTEGER, data3 TEXT)");
		db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, system_id TEXT, title TEXT, deleted INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
				+ " type INTEGER, new INTEGER, name TEXT, numbertype INTEGER, numberlabel TEXT)");
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, date INTEGER, body TEXT, type INTEGER,"
				+ " read INTEGER, thread_id INTEGER)");
		return true;
	}

	/** The table (or view) a uri names; writes go to the plain tables. */
	private static String table(Uri uri, boolean read) {
		String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if ("sms".equals(uri.getAuthority()))
			return "sms";
		if ("call_log".equals(uri.getAuthority()))
			return "calls";
		if ("groups".equals(first) || "groups_summary".equals(first))
			return read ? GROUPS_SUMMARY : "groups";
		if ("raw_contacts".equals(first))
			return RAW_CONTACTS;
		if ("data".equals(first) && uri.getPathSegments().size() > 1 && read)
			return PHONES;
		return "data";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (uri.getPathSegments().size() > 1 && "phone_lookup".equals(uri.getPathSegments().get(0)))
			return db.query("(SELECT contact_id AS _id, display_name, data1 AS number, data2 AS type, data3 AS label FROM "
					+ PHONES + ")", projection, "number=?", new String[] { uri.getLastPathSegment() }, null, null, sortOrder);
		return db.query(table(uri, true), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, Long.toString(db.insert(table(uri, false), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(table(uri, false), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(table(uri, false), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
