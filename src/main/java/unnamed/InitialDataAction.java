package unnamed;

import fennevio.apps.blacklist.R;

import tiny.lib.misc.AppContext;
import tiny.lib.sorm.DatabaseManager;

import java.io.IOException;
import java.io.InputStream;

class InitialDataAction extends tiny.lib.sorm.BaseAction {

	@Override
	protected final void run(tiny.lib.sorm.Session session, tiny.lib.sorm.ActionListener listener) {
		super.run(session, listener);

		InputStream in = null;
		try {
			in = AppContext.getContext().getResources().openRawResource(R.raw.intial_data);

			// The import runs in one transaction, marked successful only when readDataInto returns
			// true. Errors are logged, not rethrown. The stream is always closed.
			session.beginTransaction();
			try {
				boolean ok = DatabaseManager.getInstance().readDataInto(in, session);
				if (ok)
					session.setTransactionSuccessful();
			}
			finally {
				session.endTransaction();
			}
		}
		catch (Exception ex) {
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
