/*
 * Handles the logs button in the dialog's header row by starting the log screen with the dialog as
 * context, then closing the dialog.
 */
package fennevio.apps.blacklist.ui.widgets;

import android.view.View;

import fennevio.apps.blacklist.ui.LogActivity;

final class OpenLogsListener
    implements View.OnClickListener
{

    final ProfileChangeDialog dialog;

    OpenLogsListener(ProfileChangeDialog profilechangedialog)
    {
        dialog = profilechangedialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.startActivity(LogActivity.createIntent(dialog));
        dialog.finish();
    }
}
