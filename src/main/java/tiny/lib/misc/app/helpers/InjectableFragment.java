/*
 * Setters FragmentInjector.createView calls on the owner to hand over the async flag, content
 * view, layout id and, without an annotation, the root view; createView casts the owner to this
 * type, so an owner that does not implement it fails with a ClassCastException.
 */
package tiny.lib.misc.app.helpers;

import android.view.View;

interface InjectableFragment {
    void setContentView(final View view);

    void setContainer(final View view);

    void setAsync(final boolean value);

    void setLayoutId(int layoutId);
}
