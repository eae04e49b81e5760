/*
 * Typed identifier for a batch of promo codes; its string id is passed unchanged to the BaseId
 * constructor, and Since records the client version.
 */
package com.selvoza.golf.common.bean.domain.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_6_4)
public class PromoCodeBatchId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PromoCodeBatchId(String id) {
        super(id);
    }
}
