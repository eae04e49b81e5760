/*
 * Reply with the remaining review quota as a plain int. Unlike GetSwingReviewsResponseData, this
 * constructor does not reject negative values, so callers must keep the range themselves.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewQuotaResponseData extends ApiResponseData {

    private final int remainingQuota;

    public GetSwingReviewQuotaResponseData(int remainingQuota) {
        this.remainingQuota = remainingQuota;
    }

    public int getRemainingQuota() {
        return remainingQuota;
    }
}
