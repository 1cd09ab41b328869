/*
 * Worker-thread backup job: after a 2 s pause it dumps the database to
 * data/call_master/database.bck on external storage, then exports the app configuration to
 * settings.bck in the same folder. The result goes back through App.post: BackupCompleteRunnable
 * on success, BackupFailedToast on any exception. Both get this task, which carries the activity
 * and the progress dialog.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseManager;

final class BackupTask implements Runnable
{
	final BackupActivity activity;
	final ProgressDialog dialog;
	
	BackupTask(BackupActivity activity, ProgressDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// InterruptedException from the sleep is caught below like any other failure and
			// reports a failed backup.
			Thread.sleep(2000L);
			
			final File dbFile = new File(Environment.getExternalStorageDirectory(),
				"data/call_master/database.bck");
			
			// Creates data/call_master if it is missing; the result is ignored, so a failure shows
			// up later as a failed dump or stream open.
			dbFile.getParentFile().mkdirs();
			
			// A false return becomes an exception so it follows the same failure path as thrown
			// errors.
			if (!DatabaseManager.getInstance().dumpDataToFile(dbFile.getAbsolutePath()))
				throw new IOException("dumpDataToFile failed");
			
			{
				final File settingsFile = new File(Environment.getExternalStorageDirectory(),
					"data/call_master/settings.bck");
				
				// FileOutputStream replaces any earlier settings.bck; the finally closes it even
				// when exportConfig throws, and that exception still reaches the outer catch.
				final FileOutputStream fos = new FileOutputStream(settingsFile);
				
				try
				{
					AppConfig.exportConfig(fos);
				}
				finally
				{
					fos.close();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception posts BackupFailedToast, which also closes the progress dialog; the
			// completion runnable is then not posted.
			App.post(new BackupFailedToast(this));
			return;
		}
		
		// Reached only after both files were written.
		App.post(new BackupCompleteRunnable(this));
	}
}
