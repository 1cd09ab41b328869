/*
 * Dialog click handler that saves the check box state under the cfg_show_dialog_hide_launcher
 * setting whenever any dialog button is pressed, then passes the click on to a wrapped listener if
 * there is one.
 */
package fennevio.apps.blacklist.ui.base;

import android.content.DialogInterface;
import android.widget.CheckBox;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

final class ShowDialogCheckBoxListener implements DialogInterface.OnClickListener
{
    /**
     * Resource id of the setting key, not the key text itself.
     */
    final int configKeyRes = R.string.cfg_show_dialog_hide_launcher;
    final CheckBox checkBox;
    final DialogInterface.OnClickListener listener;

    ShowDialogCheckBoxListener(final CheckBox checkBox)
    {
        this.checkBox = checkBox;
        this.listener= null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Saves on every button, whichever one it was, so the stored value always matches the box
        // at the moment of the click.
        AppConfig.getInstance().putBoolean(configKeyRes, this.checkBox.isChecked());

        if (listener != null)
            listener.onClick(dialog, which);
    }
}
