/*
 * Runtime-retained type annotation with one optional class member, which defaults to Null.class,
 * and a shared string constant, _TYPE.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface InheritanceMeta {
	public static final String TYPE_FIELD = "_TYPE";
	Class<?> defaultType() default Null.class;
}
