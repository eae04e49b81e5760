package com.selvoza.golf.common.apiservice.elasticsearch;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

/**
 * All CharFilter types used in our indexes, with additional meta property for use in code.
 * <pre>
 *  PUT /my_index
 *  {
 *  "settings": {
 *     "analysis": {
 *       "char_filter": {}
 *     }
 *   }
 *  }
 * </pre>
 */
@Since(clientVersion = ClientVersion.VERSION_15_30)
public enum CharFilterType {
    /**
     * Both constants use the no-arg constructor, so buildIn is false for each and both are custom
     * char filters rather than built-in ones.
     */
    ampersand_filter,

    normalize_japanese;

    // whether the char filter is built-in in elastic search
    public final boolean buildIn;

    CharFilterType() {
        this.buildIn = false;
    }

    CharFilterType(boolean buildIn) {
        this.buildIn = buildIn;
    }
}
