/*
 * Pairs a required review id and swing video with reviewer-side state: feedback, rejection, a
 * review timeout, hint and preferred-reviewer flags, and student details. Creation time and
 * creator are read through from the video. Review time comes from the feedback, or is 0 when there
 * is none. A static helper bounds feedback ratings to the inclusive range 1 to 10.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import static com.google.common.base.Preconditions.checkNotNull;
import com.selvoza.golf.common.apiservice.Client;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.user.UserId;

import java.io.Serializable;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class SwingReview implements Serializable {

    /**
     * Name is fixed at construction because it has no setter. The distances default to 0 and the
     * handicap to null until set.
     */
    public static class StudentInfo implements Serializable {
        private float driverStickDistance;

        private String handicap;

        private float ironStickDistance;

        private String name;

        public StudentInfo(String name) {
            this.name = name;
        }

        public float getDriverStickDistance() {
            return driverStickDistance;
        }

        public String getHandicap() {
            return handicap;
        }

        public float getIronStickDistance() {
            return ironStickDistance;
        }

        public String getName() {
            return name;
        }

        public void setDriverStickDistance(float driverStickDistance) {
            this.driverStickDistance = driverStickDistance;
        }

        public void setHandicap(String handicap) {
            this.handicap = handicap;
        }

        public void setIronStickDistance(float ironStickDistance) {
            this.ironStickDistance = ironStickDistance;
        }
    }

    public static final int MAXIMUM_FEEDBACK_RATING = 10;

    public static final int MINIMUM_FEEDBACK_RATING = 1;

    /**
     * Inclusive bounds: 1 and 10 pass, while 0 and 11 fail.
     */
    public static boolean checkFeedbackRating(int rating) {
        return rating >= MINIMUM_FEEDBACK_RATING && rating <= MAXIMUM_FEEDBACK_RATING;
    }

    private SwingVideoFeedback feedback;

    /**
     * The id and the video are final and null-checked in the constructor. The getters that read
     * through to the video rely on that.
     */
    private final SwingReviewId id;

    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private String rejectReason;

    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private long reviewTimeoutTimestamp;

    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private boolean reviewerRejected;

    private boolean showChangeReviewerHint;

    private StudentInfo studentInfo;

    private final SwingVideo swingVideo;

    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private boolean withPreferredReviewer;

    public SwingReview(SwingReviewId id, SwingVideo swingVideo) {
        checkNotNull(id);
        checkNotNull(swingVideo);

        this.id = id;
        this.swingVideo = swingVideo;
    }

    public long getCreateTimestamp() {
        return swingVideo.getCreateTimestamp();
    }

    public UserId getCreatorId() {
        return swingVideo.getCreatorId();
    }

    public SwingVideoFeedback getFeedback() {
        return feedback;
    }

    public SwingReviewId getId() {
        return id;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public long getReviewTimeoutTimestamp() {
        return reviewTimeoutTimestamp;
    }

    /**
     * Returns 0 as the "not reviewed" value whenever no feedback has been set.
     */
    public long getReviewTimestamp() {
        return feedback != null ? feedback.getFeedbackTimestamp() : 0;
    }

    public StudentInfo getStudentInfo() {
        return studentInfo;
    }

    public SwingVideo getSwingVideo() {
        return swingVideo;
    }

    public boolean isReviewerRejected() {
        return reviewerRejected;
    }

    /**
     * Requires setFeedback to have been called with a non-null value first. Otherwise this throws
     * NullPointerException.
     */
    public void markAsFromMyPreferredReviewer() {
        feedback.markAsFromMyPreferredReviewer();
    }

    @Server
    public void markAsReviewerRejected(String rejectReason) {
        // Sets the flag and the reason together. Nothing in this class resets them once set.
        this.reviewerRejected = true;
        this.rejectReason = rejectReason;
    }

    @Server
    public void markAsShowChangeReviewerHint() {
        // The hint flag can only be turned on here. No method turns it back off.
        this.showChangeReviewerHint = true;
    }

    public boolean needShowChangeReviewerHint() {
        return showChangeReviewerHint;
    }

    public void setFeedback(SwingVideoFeedback feedback) {
        this.feedback = feedback;
    }

    @Server
    public void setReviewTimeoutTimestamp(long reviewTimeoutTimestamp) {
        this.reviewTimeoutTimestamp = reviewTimeoutTimestamp;
    }

    public void setStudentInfo(StudentInfo studentInfo) {
        this.studentInfo = studentInfo;
    }

    @Server
    public void setWithPreferredReviewer(boolean withPreferredReviewer) {
        this.withPreferredReviewer = withPreferredReviewer;
    }

    @Client
    public boolean withPreferredReviewer() {
        return withPreferredReviewer;
    }

    @Client
    public boolean withReviewTimeout() {
        // A timeout counts as present only when the timestamp is positive. The default of 0 means
        // none.
        return reviewTimeoutTimestamp > 0;
    }
}
