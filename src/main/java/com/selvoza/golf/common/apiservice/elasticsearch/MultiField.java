package com.selvoza.golf.common.apiservice.elasticsearch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * For an indexed field, it is good practice to duplicate it to a sub field
 * to reuse as sub mapping for various analysis
 *
 * <p>
 * json mapping will be attached with sub property, e.g for a field "country".
 * <pre>
 * {
 *   "country": {
 *     "type": "string",
 *     "fields": {
 *       "raw": {
 *         "type": "string",
 *         "index": "not_analyzed"
 *       }
 *     }
 *   }
 * }
 * </pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MultiField {
    /**
     * Main indexing strategy used with the origin field.
     * Notice: Only the origin field will use this strategy
     */
    Index mainField();

    /**
     * Copy of the origin field, with the nested field name added to the end
     * e.g: for origin field country and nested field raw, the mapping will be:
     * "country.raw": {
     * "type" : "keyword"
     * }
     */
    NestedField[] otherFields();
}
