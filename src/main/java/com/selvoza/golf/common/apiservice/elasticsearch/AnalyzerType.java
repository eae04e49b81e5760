package com.selvoza.golf.common.apiservice.elasticsearch;

/**
 * As ElasticSearch doesn't allow multiple
 * definitions, the code is here to avoid mistakes
 *
 * A list of analyzers, by their Elastic Search names
 */
public enum AnalyzerType {
    english,
    standard,
}
