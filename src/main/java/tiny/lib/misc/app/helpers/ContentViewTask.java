/*
 * Last step of FragmentInitTask, posted through App.post; it queries the parent of the fragment's
 * content view only when one was set, and swallows any exception from that call.
 */
package tiny.lib.misc.app.helpers;

final class ContentViewTask implements Runnable {
    final FragmentInitTask tsk;

    ContentViewTask(FragmentInitTask task) {
        tsk = task;
    }

    @Override
    public final void run() {
        if (tsk.fragment.contentView != null) {
            try {
                tsk.fragment.contentView.getParent();
            } catch (Exception ignored) {
            }
        }
    }

}
