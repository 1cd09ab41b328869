package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The preferences XML of a preference activity, written "R.xml.name", and the preferences file it
 * stores into: a literal name, else the string resource id priority, else the string resource
 * named by sharedPreferencesRes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PreferencesXml {
    String value();

    String sharedPreferences() default "";

    int priority() default 0;

    String sharedPreferencesRes() default "";
}
