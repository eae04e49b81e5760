/*
 * Asks the server which offer code channel it recommends. The request carries no fields.
 */
package com.selvoza.golf.common.bean.request.misc;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Get recommended offer code channel
 *
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_12_0)
public class GetRecommendOfferCodeChannelRequestData extends ApiRequestData {

    public GetRecommendOfferCodeChannelRequestData() {
    }

    /**
     * Nothing to check, because the request has no fields. It is told apart from other requests
     * only by its type and annotations.
     */
    @Override
    public void validate() {
        // Do nothing
    }
}
