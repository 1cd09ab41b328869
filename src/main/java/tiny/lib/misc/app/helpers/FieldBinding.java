/*
 * Pairs a reflected Field, held as Object and cast back by the injectors, with the InjectView or
 * InjectPreference annotation found on it.
 */
package tiny.lib.misc.app.helpers;

import java.lang.annotation.Annotation;

final class FieldBinding {
    public final Object field;
    public final Annotation annotation;

    public FieldBinding(final Object field, final Annotation annotation) {
        this.field = field;
        this.annotation = annotation;
    }
}
