/*
 * Async half of ExListFragmentBase's setup. It injects views into the fragment and calls
 * onPostCreate, then blocks until onActivityCreated sets ready and calls onPreCreate.
 */
package tiny.lib.misc.app.helpers;

import android.os.Bundle;
import android.view.View;


final class ListFragmentInitTask implements Runnable {
    final ExListFragmentBase fragment;
    final View view;
    final Bundle bundle;

    ListFragmentInitTask(final ExListFragmentBase fragment, final View view, final Bundle bundle) {
        this.fragment = fragment;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        FragmentInjector.injectViews(fragment, view, ExFragmentBase.class);
        ExListFragmentBase.onPostCreate();
        // Unlike FragmentInitTask, there is no unlocked pre-check. The loop under the lock handles
        // either order of arrival and spurious wakeups, and an interrupt ends the wait.
        try {
            synchronized (fragment.ready) {
                while (!fragment.ready.get()) {
                    fragment.ready.wait();
                }
            }
        } catch (InterruptedException ignored) {
        }
        ExListFragmentBase.onPreCreate();
    }
}
