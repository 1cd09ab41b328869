package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import fennevio.apps.blacklist.AppSettings;
import tiny.lib.misc.AppUtils;
import tiny.lib.sorm.DbManager;
import unnamed.StreamEncryptor;

final class BackupTask implements Runnable
{

final BackupActivity activity;

final String password;

final ProgressDialog dialog;

BackupTask(BackupActivity me, String s, ProgressDialog progressDialog)
{
	super();
	activity = me;
	password = s;
	dialog = progressDialog;
}

@Override
public final void run()
{
	try
	{
		// A fixed two-second pause comes before anything is written.
		Thread.sleep(2000L);
		// Database and settings go to two separate files in one directory. Each is wrapped by a
		// StreamEncryptor built from the same password.
		final File data = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
		data.getParentFile().mkdirs();
		final FileOutputStream fos = new FileOutputStream(data);
		final StreamEncryptor em = new StreamEncryptor(password);
		final OutputStream os = em.wrapOutput(fos);
		DbManager.getInstance().writeData(os, null);
		final File settings = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
		final FileOutputStream fos2 = new FileOutputStream(settings);
		final OutputStream os2 = new StreamEncryptor(password).wrapOutput(fos2);
		AppSettings.exportConfig(os2);
		fos2.close();
	}
	catch (Exception e)
	{
		// Any failure in either step posts the error toast. The completion task below is still
		// posted, so it also runs after an error.
		AppUtils.postTask(new BackupErrorToast(this));
	}
	AppUtils.postTask(new BackupCompleteTask(this));
}
}
