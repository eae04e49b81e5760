package com.selvoza.golf.common.apiservice.elasticsearch;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * As ElasticSearch doesn't allow multiple
 * definitions, the code is here to avoid mistakes
 *
 * A list of tokenizers
 */
@Since(clientVersion = ClientVersion.VERSION_15_30)
public enum TokenizerType {
    english,
    standard,

    whitespace,

    nori_tokenizer,

    /**
     * Only this constant passes false; here the no-arg constructor makes buildIn true, the
     * opposite of FilterType and CharFilterType.
     */
    sudachi_tokenizer(false),
    ;

    //  whether the tokenizer is built-in in elastic search
    public final boolean buildIn;

    TokenizerType() {
        this.buildIn = true;
    }

    TokenizerType(boolean buildIn) {
        this.buildIn = buildIn;
    }
}
