/*
 * Handles the app button in the dialog's header row by starting the main screen, then finishing
 * the dialog so it does not stay open behind it.
 */
package fennevio.apps.blacklist.ui.widgets;

import android.view.View;

import fennevio.apps.blacklist.ui.MainActivity;

final class OpenMainListener
    implements View.OnClickListener
{

    final ProfileChangeDialog dialog;

    OpenMainListener(ProfileChangeDialog profilechangedialog)
    {
        dialog = profilechangedialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.startActivity(MainActivity.createIntentWithPassword(""));
        dialog.finish();
    }
}
