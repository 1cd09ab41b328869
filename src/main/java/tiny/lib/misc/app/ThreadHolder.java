/*
 * Exposes the thread a job runs on; ProgressDialogHandler implements it.
 */
package tiny.lib.misc.app;

public interface ThreadHolder {
    public Thread getThread();
}
