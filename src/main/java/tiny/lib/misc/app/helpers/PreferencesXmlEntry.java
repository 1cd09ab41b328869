/*
 * Reads the PreferencesXml annotation a class reports and, when it is present, finds its public
 * addPreferencesFromResource(int), which ViewInjector.applyPreferencesXml invokes for the
 * annotated class; an annotated class without that method fails here with a RuntimeException.
 */
package tiny.lib.misc.app.helpers;

import java.lang.reflect.Method;

import unnamed.PreferencesXml;

final class PreferencesXmlEntry {
    final Method method;
    final PreferencesXml annotation;
    final Class clazz;

    PreferencesXmlEntry(Class clazz) {
        this.clazz = clazz;
        annotation = (PreferencesXml) clazz.getAnnotation(PreferencesXml.class);
        Method m = null;
        if (annotation != null) {
            try {
                m = clazz.getMethod("addPreferencesFromResource", int.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Can't find addPreferencesFromResource form " + clazz.getName());
            }
            m.setAccessible(true);
        }
        method = m;
    }
}
