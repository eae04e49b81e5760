/*
 * Request naming a swing review and, optionally, one feedback within it. The review id must be
 * non-null at construction and is checked again by validate. The feedback id is neither
 * null-checked nor validated, so null is an accepted value.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideoFeedbackId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Retrieves a given swing review.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewRequestData extends ApiRequestData {

    private final SwingReviewId swingReviewId;
    /**
     * May be null, so callers of getFeedbackId must handle that case.
     */
    private final SwingVideoFeedbackId feedbackId;

    public GetSwingReviewRequestData(SwingReviewId swingReviewId, SwingVideoFeedbackId feedbackId) {
        Preconditions.checkNotNull(swingReviewId);
        this.swingReviewId = swingReviewId;
        this.feedbackId = feedbackId;
    }

    public SwingVideoFeedbackId getFeedbackId() {
        return feedbackId;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    @Override
    public void validate() {
        // Only the review id is validated, matching the constructor's single null check.
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
    }
}
