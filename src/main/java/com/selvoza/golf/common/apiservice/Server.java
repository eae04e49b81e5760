package com.selvoza.golf.common.apiservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, field or method used by the server only. Kept at runtime: the client's Gson
 * exclusion skips fields carrying it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Server {
}
