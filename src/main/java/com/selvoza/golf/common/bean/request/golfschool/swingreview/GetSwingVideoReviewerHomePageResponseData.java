/*
 * Reply for the reviewer home page, built only through three static factories because the
 * constructor is private. ofNoReviewer sets only the NOT_REVIEWER code. ofOverallStatistics and
 * ofMonthlyStatistics each store a non-null Statistics and leave the error code unset. The
 * feedback count and the pending review are then added through setters. Statistics is a small
 * immutable pair of a feedback count and an average rating.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.DeprecatedSince;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingVideoReviewerHomePageResponseData extends ApiResponseData {

    public enum ErrorCode {
        SUCCESS,
        UNKNOWN,
        NOT_REVIEWER,
    }

    /**
     * Left null by both statistics factories and set only by ofNoReviewer.
     */
    private ErrorCode errorCode;

    private int feedbackCount;

    @Since(clientVersion = ClientVersion.VERSION_16_8)
    private Statistics overallStatistics;

    @Deprecated
    @DeprecatedSince(clientVersion = ClientVersion.VERSION_16_8)
    private Statistics monthlyStatistics;

    private SwingReview pendingReview;

    /**
     * Private so that instances come only from the factories, each of which sets exactly one
     * field.
     */
    private GetSwingVideoReviewerHomePageResponseData() {
    }

    public static GetSwingVideoReviewerHomePageResponseData ofMonthlyStatistics(
            Statistics monthlyStatistics) {
        // A null Statistics throws a NullPointerException before any instance is created.
        Preconditions.checkNotNull(monthlyStatistics);
        GetSwingVideoReviewerHomePageResponseData data = new GetSwingVideoReviewerHomePageResponseData();
        data.monthlyStatistics = monthlyStatistics;
        return data;
    }

    public static GetSwingVideoReviewerHomePageResponseData ofNoReviewer() {
        GetSwingVideoReviewerHomePageResponseData data = new GetSwingVideoReviewerHomePageResponseData();
        data.errorCode = ErrorCode.NOT_REVIEWER;
        return data;
    }

    public static GetSwingVideoReviewerHomePageResponseData ofOverallStatistics(
            Statistics overallStatistics) {
        Preconditions.checkNotNull(overallStatistics);
        GetSwingVideoReviewerHomePageResponseData data = new GetSwingVideoReviewerHomePageResponseData();
        data.overallStatistics = overallStatistics;
        return data;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getFeedbackCount() {
        return feedbackCount;
    }

    public Statistics getOverallStatistics() {
        return overallStatistics;
    }

    public SwingReview getPendingReview() {
        return pendingReview;
    }

    public void setFeedbackCount(int feedbackCount) {
        this.feedbackCount = feedbackCount;
    }

    public void setPendingReview(SwingReview pendingReview) {
        this.pendingReview = pendingReview;
    }

    /**
     * Both fields are final, so a Statistics never changes after construction.
     */
    public static class Statistics implements Serializable {

        private final int feedbackCount;
        private final float avgRating;

        /**
         * The no-argument form yields a feedback count of 0 and an average rating of 0.0.
         */
        public Statistics() {
            this(0, 0.0f);
        }

        public float getAvgRating() {
            return avgRating;
        }

        public int getFeedbackCount() {
            return feedbackCount;
        }

        /**
         * Neither value is range-checked, so negative counts or ratings are stored as given.
         */
        public Statistics(int feedbackCount, float avgRating) {
            this.feedbackCount = feedbackCount;
            this.avgRating = avgRating;
        }

    }
}
