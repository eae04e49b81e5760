/*
 * Reply carrying the swing review the caller is currently reviewing. Unlike
 * GetSwingReviewResponseData, the constructor does not reject null, so the reply may hold a null
 * review and readers of getSwingReview must allow for that.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetMyReviewingSwingVideoResponseData extends ApiResponseData {

    private final SwingReview swingReview;

    public GetMyReviewingSwingVideoResponseData(SwingReview swingReview) {
        this.swingReview = swingReview;
    }

    public SwingReview getSwingReview() {
        return swingReview;
    }
}
