package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime and limited to fields, so index settings are read by reflection from each field.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Index {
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
