/*
 * Request that names one feedback inside one swing review to be marked as read. Both ids are
 * checked twice. The constructor throws a NullPointerException from Guava when either is null, and
 * validate passes each to Validator.checkIdNotEmpty under its own field name.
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
 * Marks a swing video feedback as read.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class MarkSwingReviewAsReadRequestData extends ApiRequestData {

    private final SwingReviewId swingReviewId;
    private final SwingVideoFeedbackId feedbackId;

    public MarkSwingReviewAsReadRequestData(SwingReviewId swingReviewId, SwingVideoFeedbackId feedbackId) {
        Preconditions.checkNotNull(swingReviewId);
        Preconditions.checkNotNull(feedbackId);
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
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
        // Unlike GetSwingReviewRequestData, the feedback id is mandatory here, because a single
        // feedback is the target of the request.
        Validator.checkIdNotEmpty("feedbackId", feedbackId);
    }
}
