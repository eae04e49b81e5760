/*
 * Reply wrapping one swing review. The constructor throws a NullPointerException from Guava on a
 * null review, so getSwingReview never returns null for an instance built through it.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewResponseData extends ApiResponseData {

    private final SwingReview swingReview;

    public GetSwingReviewResponseData(SwingReview swingReview) {
        Preconditions.checkNotNull(swingReview);
        this.swingReview = swingReview;
    }

    public SwingReview getSwingReview() {
        return swingReview;
    }

}
