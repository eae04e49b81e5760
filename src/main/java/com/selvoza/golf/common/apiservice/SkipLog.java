package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For some very "big" or "long" fields which
 * has little use/meaning to the lots of logging.
 * By using this annotation you can tell
 * to skip logging this field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipLog {
}
