/*
 * Shows the dialog held by a ProgressTask and swallows any exception that the show call throws.
 */
package tiny.lib.misc.app;

final class DialogShowRunnable implements Runnable {

    final ProgressTask holder;

    DialogShowRunnable(ProgressTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {

        try {
            holder.dialog.show();
        } catch (Exception ignored) {
        }
    }
}
