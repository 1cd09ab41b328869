/*
 * Job run by ProgressTask; onStart and onFinish are empty optional hooks.
 */
package tiny.lib.misc.app;

public abstract class ProgressJob {

    public abstract void work();

    public void onStart() {

    }

    public void onFinish() {
    }
}
