/*
 * Fragment counterpart of ViewInjector. createView builds the fragment's root view from a
 * ContentLayout annotation and reports the pieces to the owner through InjectableFragment;
 * injectViews later fills InjectView fields from that view. Names are collected by walking the
 * class hierarchy, resolved in one batch through ViewInjector.resolveIds, and each view found is
 * stored in its field. ExFragmentBase and ExListFragmentBase call createView from onCreateView and
 * injectViews from onViewCreated or from their init tasks.
 */
package tiny.lib.misc.app.helpers;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import tiny.lib.misc.app.ItemAcceptor;
import tiny.lib.misc.utils.StringUtils;

import unnamed.ContentLayout;
import unnamed.InjectView;
import unnamed.LayoutParamsHolder;

@SuppressWarnings("unchecked")
public final class FragmentInjector {

    /**
     * Resolves the annotation's value, the main layout name, to an id through the shared cache in
     * ViewInjector.
     */
    private static int getLayoutId(final ContentLayout annotation) {
        return ViewInjector.resolveId(annotation.value());
    }

    /**
     * Scans owner's class and its superclasses up to, but not including, stopAt, which defaults to
     * Fragment; if stopAt is not on the chain, the scan runs up to Object.
     */
    public static void injectViews(final Fragment owner, final View container, Class stopAt) {
        Class c = owner.getClass();
        try {
            if (stopAt == null)
                stopAt = Fragment.class;

            // Map keys deduplicate names, so two fields that use the same name share one resolved
            // id.
            final HashMap resolveMap = new HashMap();
            final ArrayList<FieldBinding> res = new ArrayList<FieldBinding>();
            while (c != null && !c.equals(stopAt)) {
                final Field[] fields = c.getDeclaredFields();
                for (final Field field : fields) {
                    final InjectView fieldAnn = (InjectView) field.getAnnotation(InjectView.class);
                    if (fieldAnn != null) {
                        field.setAccessible(true);
                        res.add(new FieldBinding(field, fieldAnn));
                        resolveMap.put(fieldAnn.value(), null);
                    }
                }
                c = c.getSuperclass();
            }
            final View vgg;
            // The passed view is searched when one is given; otherwise the fragment's current root
            // from getView is used.
            if (container != null)
                vgg = container;
            else
                vgg = owner.getView();

            // With no annotated fields nothing is resolved and the view is never touched.
            if (resolveMap.size() > 0) {
                ViewInjector.resolveIds(resolveMap);
                final int size = res.size();
                for (int i = 0; i < size; i++) {
                    final FieldBinding e = res.get(i);
                    Integer id = (Integer) resolveMap.get(((InjectView) e.annotation).value());
                    if (id != null) {
                        final View view = vgg.findViewById(id);
                        // A view missing from the layout leaves its field at its previous value,
                        // with no listener set.
                        if (view != null) {
                            // Optional fields and any Button subclass get owner as their click
                            // listener, so owner must implement View.OnClickListener. A
                            // ItemAcceptor view receives owner only after its field is set.
                            if (((InjectView) e.annotation).optional() || Button.class.isAssignableFrom(view.getClass())) {
                                view.setOnClickListener((View.OnClickListener) owner);
                            }
                            ((Field) e.field).set(owner, view);
                            if (view instanceof ItemAcceptor) {
                                ((ItemAcceptor) view).accept(owner);
                            }
                        }
                    } else {
                        throw new NullPointerException("Can't resolve resource " + ((InjectView) e.annotation).value());
                    }
                }
            }
        } catch (final Exception e) {
            // Checked exceptions from Field.set are wrapped; runtime ones, resolve failures
            // included, pass through unchanged.
            if (e instanceof RuntimeException)
                throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the root view for onCreateView. Classes from owner up to, but not including, Fragment
     * are stacked, so popping starts at the top-most superclass. The first annotation met is the
     * one used, so a superclass layout takes priority. Example: for MyFrag extends BaseFrag
     * extends ExFragmentBase with both annotated, BaseFrag's layout is used.
     */
    public static View createView(final Fragment owner, final LayoutInflater inflater, final ViewGroup container) {
        Class<?> k = owner.getClass();
        final Stack<Class<?>> stack = new Stack<Class<?>>();
        while (k != null && !k.equals(Fragment.class)) {
            stack.add(k);
            k = k.getSuperclass();
        }

        View res;
        ContentLayout annotation = null;
        try {
            // first annotated class, starting from the top-most superclass
            while (!stack.isEmpty() && annotation == null) {
                annotation = (ContentLayout) stack.pop().getAnnotation(ContentLayout.class);
            }

            if (annotation != null) {
                // In the annotated branch the result is a new FrameLayout that wraps the main
                // layout and any content layout.
                final FrameLayout view = new FrameLayout(inflater.getContext());

                final InjectableFragment ef = ((InjectableFragment) owner);
                // Set before any view is added, so onViewCreated later picks the async or the
                // direct injection path.
                ef.setAsync(annotation.async());

                View contentView = null;
                // container is passed only for layout parameters; the content view is attached to
                // the FrameLayout, not to container.
                if (!StringUtils.isEmpty(annotation.contentLayout())) {
                    contentView = inflater.inflate(ViewInjector.resolveId(annotation.contentLayout()), container, false);
                    ef.setContentView(contentView);
                    ef.setLayoutId(getLayoutId(annotation));
                    // In async mode the content view becomes the FrameLayout's first child,
                    // visible and drawn beneath the main layout inflated next.
                    if (annotation.async()) {
                        view.addView(contentView, LayoutParamsHolder.createMatchParent().getLayoutParams());
                        contentView.setVisibility(View.VISIBLE);
                    }
                }

                if (StringUtils.isEmpty(annotation.containerId()))
                    inflater.inflate(getLayoutId(annotation), view, true);
                else
                    inflater.inflate(getLayoutId(annotation), view, true);

                // In sync mode the content view is added after the main layout, as the last child,
                // but hidden with GONE.
                if (contentView != null && !annotation.async()) {
                    if (!annotation.async())
                        contentView.setVisibility(View.GONE);
                    view.addView(contentView, LayoutParamsHolder.createMatchParent().getLayoutParams());
                }
                res = view;
            } else {
                res = inflater.inflate(getLayoutId(annotation), container, false);
                ((InjectableFragment) owner).setContainer(res);
            }
        } catch (final Exception e) {
            throw (RuntimeException) e;
        }
        return res;
    }

}
