package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A preference field filled with the preference whose key is the string resource named by value,
 * written "R.string.name". onClick and onChange make the owner its listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectPreference {
    String value();

    boolean required() default false;

    boolean onClick() default false;

    boolean onChange() default false;
}
