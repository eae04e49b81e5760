/*
 * Runtime type annotation that AbsApiServiceMeta.from reads to set the encryption type of a
 * request; an absent annotation means no encryption.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Encryption {
    // A bare @Encryption means AES_USER_OR_COMMON, for which needAuth() returns false.
    Type value() default Type.AES_USER_OR_COMMON;

    public static enum Type {
        RSA, AES_COMMON, AES_USER, AES_USER_OR_COMMON;
    }
}
