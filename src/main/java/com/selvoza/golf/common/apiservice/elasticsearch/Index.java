package com.selvoza.golf.common.apiservice.elasticsearch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Index {
    IndexType type();

    /**
     * Analyzer used when the field is indexed.
     * <p>
     * {@link AnalyzerType} defines all the analyzer, default to
     * {@link AnalyzerType#english}
     */
    AnalyzerType analyzer() default AnalyzerType.english;

    /**
     * In terms of Elastic Search, search analyzer defines how the query will be analyzed before hitting the inverted index
     * <p>
     * {@link AnalyzerType} defines all the analyzer, default to
     * {@link AnalyzerType#standard}
     */
    AnalyzerType searchAnalyzer() default AnalyzerType.standard;
}
