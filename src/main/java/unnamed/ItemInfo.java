/*
 * Runtime-visible annotation for classes, with a required name and an optional description, hidden
 * flag and group that default to empty strings and false.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ItemInfo {
	String name();

	String description() default "";

	boolean hidden() default false;

	String group() default "";
}
