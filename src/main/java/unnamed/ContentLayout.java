package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout of an activity or fragment, written "R.layout.name". For fragments, contentLayout
 * names a second layout shown over (or, when async, under) the main one, and async makes the
 * field injection run on a background thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentLayout {
    String value();

    boolean async() default false;

    String contentLayout() default "";

    String containerId() default "";
}
