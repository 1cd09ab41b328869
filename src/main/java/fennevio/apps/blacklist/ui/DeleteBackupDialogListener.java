/*
 * Handles the confirm dialog for deleting backups: only the positive button removes the database
 * and settings backup files from the data/call_master folder of external storage. A file that is
 * absent is skipped. A file that exists but cannot be deleted is logged as an error, and the other
 * file is still tried.
 */
package fennevio.apps.blacklist.ui;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class DeleteBackupDialogListener
        implements DialogInterface.OnClickListener
{

    final BackupActivity activity;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            // Other buttons do nothing.
            case DialogInterface.BUTTON_POSITIVE:
                File backupDb = new File(Environment.getExternalStorageDirectory(), "data/call_master/database.bck");
                if (backupDb.exists() && !backupDb.delete())
                {
                    unnamed.Logger.error("WTF! Delete! I say DELEEEETEEEE!");
                }
                // The settings file written beside it goes too.
                File backupSettings = new File(Environment.getExternalStorageDirectory(), "data/call_master/settings.bck");
                if (backupSettings.exists() && !backupSettings.delete())
                {
                    unnamed.Logger.error("WTF! Delete! I say DELEEEETEEEE!");
                }

                break;
        }

    }

    DeleteBackupDialogListener(BackupActivity backupactivity)
    {
        activity = backupactivity;
    }
}
