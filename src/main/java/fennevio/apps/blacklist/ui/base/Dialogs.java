package fennevio.apps.blacklist.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;

import fennevio.apps.blacklist.AppConfig;
import fennevio.apps.blacklist.R;

import tiny.lib.misc.app.DialogFactory;

/**
 * The dialogs of the screens that DialogFactory does not build.
 */
public final class Dialogs
{
    private Dialogs()
    {
    }

    /**
     * Tells, once the app's icon is hidden from the launcher, how to open the app. Its check box
     * keeps the warning coming; unchecked, the warning is not shown again.
     */
    public static void showHideWarning()
    {
        if (!AppConfig.getInstance().getBoolean(R.string.cfg_show_dialog_hide_launcher, R.bool.def_true))
            return;

        final Activity activity = DialogFactory.activity;
        final CheckBox checkBox = new CheckBox(activity);
        checkBox.setText(R.string.show_warning_again);
        checkBox.setChecked(true);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.ptitle_hide_from_launcher)
                .setMessage(R.string.msg_hide_from_launcher)
                .setView(checkBox)
                .setPositiveButton(R.string.ok, new ShowDialogCheckBoxListener(checkBox))
                .show();
    }
}
