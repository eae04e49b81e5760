/*
 * Runtime type annotation pairing a required name with a required class; ConcreteClasses groups
 * several of them.
 */
package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConcreteClass {
    String name();
    Class<?> concreteClz();
}
