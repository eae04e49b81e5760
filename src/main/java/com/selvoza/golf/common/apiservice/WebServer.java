package com.selvoza.golf.common.apiservice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type, field or method used by the web server only.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface WebServer {
}
