/*
 * Async half of ExFragmentBase's setup. It injects views, calls onPostCreate, then blocks until
 * onActivityCreated sets ready. After that it calls onPreCreate and posts a ContentViewTask
 * through App.post.
 */
package tiny.lib.misc.app.helpers;

import android.os.Bundle;
import android.view.View;

import tiny.lib.misc.App;

final class FragmentInitTask implements Runnable {
    final ExFragmentBase fragment;
    final View view;
    final Bundle bundle;

    FragmentInitTask(final ExFragmentBase fragment, final View view, final Bundle bundle) {
        this.fragment = fragment;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        FragmentInjector.injectViews(fragment, view, ExFragmentBase.class);
        ExFragmentBase.onPostCreate();

        // The unlocked check skips the monitor when the activity is already created; the while
        // loop under the lock checks again, so a spurious wakeup does not end the wait.
        if (!fragment.ready.get()) {
            // An interrupt ends the wait early, and setup continues as if ready had been set.
            try {
                synchronized (fragment.ready) {
                    while (!fragment.ready.get()) {
                        fragment.ready.wait();
                    }
                }
            } catch (InterruptedException ignored) {
            }
        }

        ExFragmentBase.onPreCreate();

        App.post(new ContentViewTask(this));
    }
}
