/*
 * Typed identifier for an offer-code link, built from a string that is passed to BaseId.
 */
package com.selvoza.golf.common.bean.domain.iap;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_13_1)
public class OfferCodeLinkId extends BaseId {

    public OfferCodeLinkId( String id) {
        super(id);
    }
}
