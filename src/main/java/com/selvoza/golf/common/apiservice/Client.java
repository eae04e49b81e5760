package com.selvoza.golf.common.apiservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, field or method used by the client only. Kept at runtime: the Gson exclusion
 * keeps such fields on a client and skips them elsewhere.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Client {
}
