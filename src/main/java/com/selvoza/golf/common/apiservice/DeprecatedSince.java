package com.selvoza.golf.common.apiservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates that a certain type/field is deprecated from a version on, the counterpart of
 * {@link Since}: either a client version or an api level value.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DeprecatedSince {

    // Defaults to NULL, so an annotation giving only value() leaves the client version unset.
    ClientVersion clientVersion() default ClientVersion.NULL;

    // -1 means no level given.
    int value() default -1;
}
