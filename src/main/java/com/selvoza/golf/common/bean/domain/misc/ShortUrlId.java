/*
 * Separate BaseId subtype, so short URL ids cannot be mixed with other id types.
 */
package com.selvoza.golf.common.bean.domain.misc;

import com.selvoza.golf.common.bean.domain.BaseId;

public class ShortUrlId extends BaseId {

    private static final long serialVersionUID = 1L;

    public ShortUrlId(String id) {
        super(id);
    }
}
