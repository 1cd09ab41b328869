package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.os.Environment;

import fennevio.apps.blacklist.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import tiny.lib.misc.App;
import tiny.lib.sorm.DatabaseManager;

import unnamed.Encrypter;

/**
 * The password variant of BackupTask: both files are written through an Encrypter.
 */
final class PasswordBackupTask implements Runnable
{

final BackupActivity activity;

final String password;

final ProgressDialog dialog;

PasswordBackupTask(BackupActivity me, String s, ProgressDialog progressDialog)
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
		// Database and settings go to two separate files in one directory. Each is wrapped by an
		// Encrypter built from the same password.
		final File data = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
		data.getParentFile().mkdirs();
		final FileOutputStream fos = new FileOutputStream(data);
		final Encrypter em = new Encrypter(password);
		final OutputStream os = em.wrapOutput(fos);
		try
		{
			if (!DatabaseManager.getInstance().writeData(os, null)) throw new IOException("writeData failed");
		}
		finally
		{
			// Closing the cipher stream writes its last block and closes fos.
			os.close();
		}
		final File settings = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
		final FileOutputStream fos2 = new FileOutputStream(settings);
		final OutputStream os2 = new Encrypter(password).wrapOutput(fos2);
		try
		{
			AppConfig.exportConfig(os2);
		}
		finally
		{
			os2.close();
		}
	}
	catch (Exception e)
	{
		// Any failure in either step posts the error toast, which also closes the progress
		// dialog; the completion task is then not posted.
		App.post(new BackupErrorToast(this));
		return;
	}
	App.post(new BackupCompleteTask(this));
}
}
