/*
 * Support-library fragment base that builds its view through FragmentInjector.createView and fills
 * InjectView fields once the view exists. createView calls the InjectableFragment setters first,
 * so the async flag is known by the time onViewCreated runs. Without async, injection runs at once
 * in onViewCreated. With async, a FragmentInitTask is started through ThreadUtils.runAsync and
 * blocks on ready until onActivityCreated sets it and notifies. Subclasses override onClick to
 * handle the views that injection wires to this fragment.
 */
package tiny.lib.misc.app.helpers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.misc.utils.ThreadUtils;

@SuppressWarnings("unused")
public class ExFragmentBase extends Fragment implements View.OnClickListener, InjectableFragment {

    Bundle savedState;
    View contentView;
    ViewGroup container;
    int layoutId;
    boolean async;
    /**
     * Monitor and flag shared with FragmentInitTask; it is set while holding the monitor, so a
     * task already checking in its locked loop cannot miss the notify.
     */
    final AtomicBoolean ready = new AtomicBoolean(false);

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        if (async) {
            ThreadUtils.runAsync(new FragmentInitTask(this, v, savedInstanceState));
        } else {
            // Passing ExFragmentBase.class as stopAt limits the field scan to subclasses and
            // leaves this class and its parents out.
            FragmentInjector.injectViews(this, v, ExFragmentBase.class);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (async) {
            // Only the async path keeps the bundle, and it is stored before ready is signalled.
            savedState = savedInstanceState;
            synchronized (ready) {
                ready.set(true);
                ready.notify();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return FragmentInjector.createView(this, inflater, container);
    }

    /**
     * Empty hooks. FragmentInitTask calls onPostCreate after injection and onPreCreate after the
     * wait; being static, they can only be hidden by subclasses, not overridden.
     */
    protected static void onPreCreate() {
    }

    protected static void onPostCreate() {
    }

    /**
     * Default no-op; optional injected views and injected Button views report their clicks here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public final void setContentView(View value) {
        contentView = value;
    }

    @Override
    public final void setContainer(View value) {
        container = (ViewGroup) value;
    }

    @Override
    public final void setAsync(boolean value) {
        async = value;
    }

    @Override
    public final void setLayoutId(int value) {
        layoutId = value;
    }
}
