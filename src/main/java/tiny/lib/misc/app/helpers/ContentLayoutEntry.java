/*
 * Reads the ContentLayout annotation a class reports and, when it is present, finds its public
 * setContentView(int), so ViewInjector.applyContentLayout can call it once per class; an annotated
 * class without that method fails here with a RuntimeException.
 */
package tiny.lib.misc.app.helpers;

import java.lang.reflect.Method;

import unnamed.ContentLayout;

final class ContentLayoutEntry {
    final Method method;
    final ContentLayout annotation;
    final Class clazz;

    ContentLayoutEntry(Class clazz) {
        this.clazz = clazz;
        annotation = (ContentLayout) clazz.getAnnotation(ContentLayout.class);
        Method m = null;
        if (annotation != null) {
            try {
                // getMethod finds only public methods, inherited ones included.
                m = clazz.getMethod("setContentView", int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Can't find setContentView from " + clazz.getName());
            }
            m.setAccessible(true);
        }
        method = m;
    }
}
