/*
 * Lists field types, each with a MappedType string giving its Elasticsearch mapping name, such as
 * geo_point for GEO_POINT, separate from the Java name.
 */
package com.selvoza.golf.common.apiservice.elasticsearch;


/**
 * Json type mapped to Elastic Search type
 */
public enum IndexType {
    @MappedType("text") TEXT,

    @MappedType("keyword") KEYWORD,

    @MappedType("long") LONG,
    @MappedType("integer") INTEGER,
    @MappedType("double") DOUBLE,
    @MappedType("float") FLOAT,
    @MappedType("date") DATE,
    @MappedType("boolean") BOOLEAN,
    @MappedType("geo_point") GEO_POINT
}
