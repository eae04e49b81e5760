/*
 * Response holding a list of PromoCodeUsageEntry values, tagged with client version VERSION_6_1 to
 * match its request.
 */
package com.selvoza.golf.common.bean.request.promocode;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.promocode.PromoCodeUsageEntry;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

/**
 * Get all the promo code usage information about the login user.
 * 
 * 
 */
@Since(clientVersion = ClientVersion.VERSION_6_1)
public class GetMyPromoCodeUsagesResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * Stored by reference from the constructor and returned unchanged by getUsageEntries. There is
     * no setter, so the list can only be replaced by building a new response.
     */
    private List<PromoCodeUsageEntry> usageEntries;

    public GetMyPromoCodeUsagesResponseData(List<PromoCodeUsageEntry> usageEntries) {
        this.usageEntries = usageEntries;
    }

    public List<PromoCodeUsageEntry> getUsageEntries() {
        return usageEntries;
    }
}
