package com.selvoza.golf.common.apiservice.elasticsearch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A sub field indexing the same root field with a different strategy
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NestedField {
    /**
     * type and dotSuffix have no defaults, so each nested field must give both; country with
     * suffix keyword becomes country.keyword.
     */
    IndexType type();

    /**
     * There may be several fields index to "country"
     * This is the parameters for the suffix
     * ex)keywords -> "country.keyword"
     */
    String dotSuffix();

    /**
     * If a different analyzer from the original field is needed
     *
     * @see Index
     */
    String analyzer() default "";
}
