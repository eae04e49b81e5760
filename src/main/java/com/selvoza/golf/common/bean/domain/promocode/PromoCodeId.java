/*
 * Typed identifier for one promo code; its string id goes to the BaseId constructor, keeping promo
 * code ids apart from other id types.
 */
package com.selvoza.golf.common.bean.domain.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.BaseId;

@Since(clientVersion = ClientVersion.VERSION_6_1)
public class PromoCodeId extends BaseId {
    private static final long serialVersionUID = 1L;

    public PromoCodeId(String id) {
        super(id);
    }
}
