package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Indicates that a certain type/field has been added in later versions.
 * To support backward compatibility, a value of -1 is interpreted as
 * the type/field exists at very beginning.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
public @interface Since {

    // Defaults to NULL, so an annotation giving only value() leaves the client version unset.
    ClientVersion clientVersion() default ClientVersion.NULL;

    // -1 means present from the beginning.
    int value() default -1;
}
