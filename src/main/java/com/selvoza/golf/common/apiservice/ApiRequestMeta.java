/*
 * Runtime type annotation that AbsApiServiceMeta.from reads to override the URI, directory and
 * HTTP method derived from naming conventions.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiRequestMeta {
    // An empty uri or dir makes from() fall back to the class name or the package path.
    String uri() default "";
    String dir() default "";
    HttpMethod method() default HttpMethod.POST;
}
