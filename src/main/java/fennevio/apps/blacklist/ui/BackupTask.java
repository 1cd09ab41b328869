package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.AppSettings;

import java.io.File;
import java.io.FileOutputStream;

import tiny.lib.misc.AppHelper;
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
			// This 2 s pause runs on the worker thread before anything is written.
			Thread.sleep(2000L);
			
			// Must match the path BackupActivity checks. The database and the settings are written
			// to sibling files in one directory.
			final File dbFile = new File(Environment.getExternalStorageDirectory(),
				"data/call_master/database.bck");
			
			// The result of mkdirs is not checked. A failure surfaces as an exception from the
			// dump or the stream.
			dbFile.getParentFile().mkdirs();
			
			DatabaseManager.getInstance().dumpDataToFile(dbFile.getAbsolutePath());
			
			{
				final File settingsFile = new File(Environment.getExternalStorageDirectory(),
					"data/call_master/settings.bck");
				
				final FileOutputStream fos = new FileOutputStream(settingsFile);
				
				AppSettings.exportConfig(fos);
				
				fos.close();
			}
		}
		catch (Exception e)
		{
			// Any exception posts BackupFailedTask. BackupDoneTask is posted after this in both
			// outcomes.
			AppHelper.post(new BackupFailedTask(this));
		}
		
		AppHelper.post(new BackupDoneTask(this));
	}
}
