/*
 * Runtime-visible annotation for types, with a required value plus optional description, priority
 * and category that default to empty or zero.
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
public @interface EntryInfo {
	
	String value();

	String description() default "";
	int priority() default 0;
	String category() default "";

}
