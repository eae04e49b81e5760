/*
 * Typed identifier for an offer-code channel, built from a string that is passed to BaseId.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_12_0)
public class OfferCodeChannelId extends BaseId {

    public OfferCodeChannelId( String id) {
        super(id);
    }
}
