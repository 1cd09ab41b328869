/*
 * Dismisses the progress dialog it was built with when run; any exception thrown by the dismiss is
 * caught and ignored, so the caller never sees it.
 */
package fennevio.apps.blacklist.ui;

import android.app.ProgressDialog;

final class DismissDialogRunnable
        implements Runnable
{

    final DebugActivity activity;
    final ProgressDialog dialog;

    @Override
    public final void run()
    {
        try {
            dialog.dismiss();
        }
        catch (Exception e) { }
    }

    DismissDialogRunnable(DebugActivity debugactivity, ProgressDialog progressdialog)
    {
        activity = debugactivity;
        dialog = progressdialog;
    }
}
