/*
 * Runtime type annotation that holds an array of ConcreteClass entries on a single type.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConcreteClasses {
    ConcreteClass[] value();
}
