package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One column of a TableIndex.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface IndexColumn {
    String name();

    String collate() default "";

    boolean descending() default false;
}
