package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One index of a table, created together with the table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface TableIndex {
    String name();

    boolean unique() default false;

    IndexColumn[] columns();
}
