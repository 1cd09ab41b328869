/*
 * Seeds the database with rows read from a raw app resource while the schema is created, inside
 * one transaction that is marked successful only when the read reports success.
 */
package unnamed;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseConfig;
import tiny.lib.sorm.DatabaseManager;

import java.io.IOException;
import java.io.InputStream;

public class InitialDataAction extends tiny.lib.sorm.BaseAction {

	@Override
	protected final void createExtraSchema(tiny.lib.sorm.Session session, DatabaseConfig config) {
		super.createExtraSchema(session, config);

		InputStream in = null;
		try {
			in = App.getContext().getResources().openRawResource(R.raw.intial_data);

			session.beginTransaction();
			try {
				boolean ok = DatabaseManager.getInstance().readDataInto(in, session);
				if (ok)
					session.setTransactionSuccessful();
			}
			finally {
				// Runs in finally so the transaction is ended on every path, including a false
				// result or a thrown error.
				session.endTransaction();
			}
		}
		catch (Exception ex) {
			// Any failure is logged and swallowed, so schema creation itself carries on.
			Logger.error("error during data insert", ex);
		}
		finally {
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
				}

			}
		}
	}
}
