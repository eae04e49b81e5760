/*
 * Request for the user's grouped swing reviews; it holds no fields, so validate has nothing to
 * check.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiRequestData;

/**
 * Retrieves the user's swing reviews.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewsRequestData extends ApiRequestData {

    @Override
    public void validate() {
    }

}
