/*
 * Preference screen for backing up and restoring the blacklist database and settings on external
 * storage. onPreferenceClick routes the backup, restore and delete entries: backup first checks
 * for an existing backup file, then either asks to overwrite it or calls startBackup with the
 * encryption checkbox state, while restore and delete each open a yes/no dialog. The
 * package-private methods are reachable by the same-package listeners and tasks that are built
 * with this activity. Each long operation shows a progress dialog on the calling thread, then
 * hands the dialog to a task run through ThreadUtils.runAsync.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import fennevio.apps.blacklist.R;
import fennevio.apps.blacklist.ui.base.BasePreferenceActivity;

import java.io.File;

import tiny.lib.misc.App;
import tiny.lib.misc.app.DialogFactory;
import tiny.lib.misc.utils.IntentUtils;
import tiny.lib.misc.utils.ThreadUtils;

import unnamed.ContentLayout;
import unnamed.InjectPreference;
import unnamed.PreferencesXml;

@PreferencesXml(value = "R.xml.backup_preferences", sharedPreferences = "blacklist")
@ContentLayout("R.layout.generic_list_activity")
public class BackupActivity extends BasePreferenceActivity
{
	/**
	 * Injected with onClick enabled, so clicks on these entries reach onPreferenceClick, which
	 * tells them apart by reference comparison against these fields.
	 */
	@InjectPreference(value = "R.string.virt_cfg_restore_data", onClick = true)
	Preference restorePref;
	
	@InjectPreference(value = "R.string.virt_cfg_backup_data", onClick = true)
	Preference backupPref;
	
	@InjectPreference(value = "R.string.virt_cfg_delete_backup", onClick = true)
	Preference deletePref;
	
	/**
	 * Read only when a backup starts with no existing file, to choose between a plain backup and a
	 * password prompt.
	 */
	@InjectPreference(value = "R.string.cfg_encrypt_backups", onClick = true)
	CheckBoxPreference encryptPref;
	
	void startRestore()
	{
		// The check runs on a worker thread through ThreadUtils.runAsync, so nothing here blocks
		// the UI.
		ThreadUtils.runAsync(new BackupCheckTask(this));
	}
	
	void backupWithPassword(final String password)
	{
		// The dialog is shown before the task is queued, so it is already visible while the backup
		// runs and the task owns it from then on.
		final ProgressDialog progress = DialogFactory.createProgressDialog(R.string.msg_backup_data);
		progress.show();
		
		ThreadUtils.runAsync(new PasswordBackupTask(this, password, progress));
	}
	
	void showRestorePasswordPromptLater()
	{
		// The prompt runs after a 200 ms delay through App.postDelayed rather than right away.
		App.postDelayed(new PasswordPromptTask(this), 200L);
	}
	
	void restoreWithoutPassword()
	{
		// As in the password variant, the dialog is handed to the task, which dismisses it.
		final ProgressDialog progress = DialogFactory.createProgressDialog(R.string.msg_restore_data);
		progress.show();
		
		ThreadUtils.runAsync(new RestoreDataTask(this, progress));
	}
	
	void restoreWithPassword(final String password)
	{
		final ProgressDialog progress = DialogFactory.createProgressDialog(R.string.msg_restore_data);
		progress.show();
		
		ThreadUtils.runAsync(new EncryptedRestoreTask(this, password, progress));
	}
	
	/**
	 * Called by the restore tasks on their worker thread once a restore succeeded; the restart
	 * prompt is posted to the UI thread.
	 */
	void showRestartPrompt()
	{
		App.post(new BackupRestartPrompt(this));
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		actionBar.setTitle(R.string.pref_backup_data_title);
		actionBar.setMenu(R.menu.menu_help);
	}
	
	public static Intent createIntent()
	{
		return IntentUtils.intentFor(BackupActivity.class);
	}
	
	@Override
	public boolean onPreferenceClick(final Preference preference)
	{
		if (backupPref == preference)
		{
			// The same path that BackupTask writes to; only the presence of this file counts as an
			// existing backup.
			final File dbFile = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
			
			if (dbFile.exists())
			{
				// On an existing file the encryption choice is not read here; the confirm
				// listener, which gets this activity, decides what happens next.
				DialogFactory.createDialog(R.string.msg_bakcup_exists, new BackupConfirmClickListener(this), new int[] { R.string.yes, R.string.no }).show();
			}
			else if (encryptPref.isChecked())
			{
				startBackup(true);
			}
			else
			{
				startBackup(false);
			}
		}
		else if (restorePref == preference)
		{
			DialogFactory.createDialog(R.string.msg_restore_backup_prompt, new RestorePromptListener(this), new int[] { R.string.yes, R.string.no }).show();
		}
		else if (deletePref == preference)
		{
			DialogFactory.createDialog(R.string.msg_delete_backup, new DeleteBackupDialogListener(this), new int[] { R.string.yes, R.string.no }).show();
		}
		
		// Every click, matched or not, still goes to the base class.
		return super.onPreferenceClick(preference);
	}
	
	/**
	 * With password false a BackupTask starts at once behind a progress dialog; with true only the
	 * password dialog opens, and BackupPasswordListener continues from there.
	 */
	final void startBackup(boolean password)
	{
		if (!password)
		{
			final ProgressDialog progress = DialogFactory.createProgressDialog(R.string.msg_backup_data);
			progress.show();
			
			ThreadUtils.runAsync(new BackupTask(this,
				progress));
		}
		else
		{
			DialogFactory.createDialog(R.string.title_password, R.string.msg_enter_password_backup, new BackupPasswordListener(this), new int[] { R.string.ok }).show();
		}
	}
}
