/*
 * Closes the parent task's progress dialog, then toasts that the frequent call log was cleared.
 */
package fennevio.apps.blacklist.utils;

import android.widget.Toast;

import tiny.lib.misc.App;

final class ClearFrequentDoneTask implements Runnable {
    final PhoneCommandTask parent;

    ClearFrequentDoneTask(PhoneCommandTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Errors from dismissing are ignored so the toast still appears.
        try {
            parent.dialog.dismiss();
        } catch (Exception e) {
        }
        Toast.makeText(App.getContext(), "Frequent call log successfully cleared.", Toast.LENGTH_SHORT).show();
    }
}
