package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field that ViewInjector fills with a part of the activity's window: the root of its layout or
 * the first ExActionBar in it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectComponent {
    Component value();

    enum Component {
        ContentView, ExActionBar
    }
}
