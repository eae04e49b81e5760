/*
 * Typed identifier for a gift card, passing its string id straight to BaseId.
 */
package com.selvoza.golf.common.bean.domain.giftcard;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

/**
 * Id of a gift card.
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_9_3)
public class GiftCardId extends BaseId {
    public GiftCardId(final String id) {
        super(id);
    }
}
