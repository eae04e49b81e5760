package com.selvoza.golf.common.apiservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, field or method used by the data server only.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DataServer {
}
