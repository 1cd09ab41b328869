package tiny.lib.misc.app;

import android.content.DialogInterface;

/**
 * Hands the clicks on a dialog's buttons to a ButtonCallback, if there is one.
 */
final class DialogButtonListener implements DialogInterface.OnClickListener {
    final ButtonCallback callback;

    DialogButtonListener(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (callback != null)
            callback.onClick(dialog, which);
    }
}
