package com.selvoza.golf.common.apiservice.elasticsearch;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * As ElasticSearch doesn't allow multiple
 * definitions, the code is here to avoid mistakes.
 *
 * A list of filters
 */
@Since(clientVersion = ClientVersion.VERSION_15_30)
public enum FilterType {
    /**
     * Only lowercase passes true, marking it built into Elasticsearch; every other constant uses
     * the no-arg constructor, so buildIn is false.
     */
    lowercase(true),
    autocomplete_filter,
    autocomplete_filter_kr,
    autocomplete_filter_jp,

    sudachi_split_a_filter,
    sudachi_split_b_filter,
    sudachi_split_c_filter,
    sudachi_pos_filter;

    // whether the filter is built-in in elastic search
    public final boolean buildIn;

    FilterType() {
        this.buildIn = false;
    }

    FilterType(boolean buildIn) {
        this.buildIn = buildIn;
    }
}
