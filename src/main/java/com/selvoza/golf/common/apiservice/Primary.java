/*
 * Runtime field annotation with an int order and an ascending flag, which default to 0 and true.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.FIELD })
public @interface Primary {
	int order() default 0;
	boolean ascending() default true;
}
