/*
 * Handles cancellation of a progress dialog by interrupting the worker thread that its
 * ProgressDialogHandler reports, if one is set, so the running job can stop.
 */
package tiny.lib.misc.app;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ProgressJob listener;
    final ProgressDialogHandler holder;

    DialogCancelListener(ProgressJob listener, ProgressDialogHandler holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

        if (holder.getThread() != null) {
            holder.getThread().interrupt();
        }
    }

}
