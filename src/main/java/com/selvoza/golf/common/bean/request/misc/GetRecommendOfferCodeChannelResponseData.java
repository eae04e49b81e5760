/*
 * Returns the offer code channel that the server recommends for the requesting user.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.bean.domain.iap.OfferCodeChannel;
import com.selvoza.golf.common.bean.request.ApiResponseData;

/**
 * The recommended offer code channel
 *
 */
public class GetRecommendOfferCodeChannelResponseData extends ApiResponseData {

    private OfferCodeChannel offerCodeChannel;

    /**
     * Stores the channel as given. A null channel is not rejected here, and the getter returns it
     * as-is.
     */
    public GetRecommendOfferCodeChannelResponseData(OfferCodeChannel offerCodeChannel) {
        this.offerCodeChannel = offerCodeChannel;
    }

    public OfferCodeChannel getOfferCodeChannel() {
        return offerCodeChannel;
    }

}
