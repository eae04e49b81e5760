package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Same members and defaults as Index. A separate type lets one field carry several index
 * declarations without repeating one annotation.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Index21 {
	String[] group() default "";
	int order() default 0;
	boolean ascending() default true;
	boolean sparse() default true;
	String subfield() default "";

	/**
	 * Whether the value of the field is database-wise unique.
	 *
	 * @return true if the index should ensure value-wise uniqueness
	 */
	boolean unique() default false;
}
