package com.selvoza.golf.common.apiservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark this field, when serializes an object contains an iterable field we will
 * not embedding indexes into every objects in this iterable field
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SkipEmbeddedIndexes {
}
