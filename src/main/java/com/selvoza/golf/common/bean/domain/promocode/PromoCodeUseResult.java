/*
 * Lists outcomes of trying to use a promo code, success or a reason for rejection; the last three
 * constants each carry their own Since annotation naming a client version.
 */
package com.selvoza.golf.common.bean.domain.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_6_1)
public enum PromoCodeUseResult {
    SUCCESS,
    UNKNOWN,
    INVALID_OR_EXPIRED,
    EXCEED_MAX_USAGE,
    @Since(clientVersion = ClientVersion.VERSION_6_4)
    ALREADY_USED,
    @Since(clientVersion = ClientVersion.VERSION_6_5)
    ONLY_NEW_USER,
    @Since(clientVersion = ClientVersion.VERSION_9_3)
    ONLY_NONE_PREMIUM_USER,
}
