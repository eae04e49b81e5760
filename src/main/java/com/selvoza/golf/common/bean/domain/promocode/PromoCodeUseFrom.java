/*
 * Lists where a promo code use came from; APP_ROUND carries its own Since annotation with a client
 * version separate from the enum's.
 */
package com.selvoza.golf.common.bean.domain.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_1)
public enum PromoCodeUseFrom {
    UNKNOWN,
    APP_REGISTER,
    APP_ME,
    WEB,
    @Since(clientVersion = ClientVersion.VERSION_10_0_4)
    APP_ROUND
}
