/*
 * Runtime-retained class annotation naming an index, a type and a replica set. Only replicaSet has
 * a non-empty default, "core".
 */
package com.selvoza.golf.common.apiservice.elasticsearch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
    String index() default "";

    String type() default "";

    String replicaSet() default "core";
}
