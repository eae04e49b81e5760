/*
 * Reply holding the user's swing review history as a list. The list is stored as given, with no
 * null check and no copy, so later changes to the caller's list show through getSwingReviews.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewHistoryResponseData extends ApiResponseData {

    private final List<SwingReview> swingReviews;

    public GetSwingReviewHistoryResponseData(List<SwingReview> swingReviews) {
        this.swingReviews = swingReviews;
    }

    public List<SwingReview> getSwingReviews() {
        return swingReviews;
    }
}
