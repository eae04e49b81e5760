/*
 * Serializable record of one use of a promo code, holding the code, when it was used and when that
 * use expires.
 */
package com.selvoza.golf.common.bean.domain.promocode;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_6_1)
public class PromoCodeUsageEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private PromoCode promoCode;

    private long usedTimestamp;

    private long expiredTimestamp;

    /**
     * Guava rejects a null code and a used timestamp of zero or below; the expiry timestamp has no
     * check, so zero or negative values are stored as given.
     */
    public PromoCodeUsageEntry(PromoCode promoCode, long usedTimestamp, long expiredTimestamp) {
        Preconditions.checkNotNull(promoCode);
        Preconditions.checkArgument(usedTimestamp > 0);
        this.promoCode = promoCode;
        this.usedTimestamp = usedTimestamp;
        this.expiredTimestamp = expiredTimestamp;
    }

    public long getExpiredTimestamp() {
        return expiredTimestamp;
    }

    public PromoCode getPromoCode() {
        return promoCode;
    }

    public long getUsedTimestamp() {
        return usedTimestamp;
    }
}
