/*
 * Wraps a string as the typed id of a Banner by passing it to BaseId; Banner.WINBACK_BANNER_ID is
 * built this way.
 */
package com.selvoza.golf.common.bean.domain.feed;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_6_7)
public class BannerId extends BaseId {
    private static final long serialVersionUID = 1L;

    public BannerId(String id) {
        super(id);
    }
}
