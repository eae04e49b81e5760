/*
 * Request that rates one feedback of a swing review and can also mark its reviewer as a favorite.
 * The ids and the rating are fixed by the constructor. The favorite flag starts false and can only
 * be switched on, through markAsFavoriteCoach, never back off. The rating rule lives in
 * SwingReview.checkFeedbackRating and is applied both at construction and in validate.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingVideoFeedbackId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Records the rating for a given swing video feedback.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class RateSwingVideoFeedbackRequestData extends ApiRequestData {

    private final SwingReviewId swingReviewId;
    private final SwingVideoFeedbackId feedbackId;
    private final int rating;
    private boolean markAsFavoriteReviewer;

    public RateSwingVideoFeedbackRequestData(SwingReviewId swingReviewId, SwingVideoFeedbackId feedbackId, int rating) {
        Preconditions.checkNotNull(swingReviewId);
        Preconditions.checkNotNull(feedbackId);
        // A rating rejected by SwingReview.checkFeedbackRating throws IllegalArgumentException
        // here, before any field is set.
        Preconditions.checkArgument(SwingReview.checkFeedbackRating(rating));
        this.swingReviewId = swingReviewId;
        this.feedbackId = feedbackId;
        this.rating = rating;
    }

    public SwingVideoFeedbackId getFeedbackId() {
        return feedbackId;
    }

    public int getRating() {
        return rating;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    public boolean isMarkAsFavoriteReviewer() {
        return markAsFavoriteReviewer;
    }

    /**
     * Sets markAsFavoriteReviewer despite the method's coach wording; this class has no method
     * that clears the flag again.
     */
    public void markAsFavoriteCoach() {
        markAsFavoriteReviewer = true;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
        Validator.checkIdNotEmpty("feedbackId", feedbackId);
        // Repeats the constructor's rating rule and reports a failure under the message shown.
        Validator.checkArgument("invalid feedback rating", SwingReview.checkFeedbackRating(rating));
    }
}
