/*
 * Reply grouping the user's swing reviews into unread, in-progress, read and rejected lists,
 * together with the remaining quota. The lists are stored as given without null checks, while the
 * quota must be zero or more.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

import java.util.List;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class GetSwingReviewsResponseData extends ApiResponseData {

    private final List<SwingReview> unreadReviews;
    private final List<SwingReview> readReviews;
    private final List<SwingReview> inProgress;
    @Since(clientVersion = ClientVersion.VERSION_16_7)
    private final List<SwingReview> rejectedReviews;
    private final int remainingQuota;

    /**
     * The parameter order differs from the field order: the in-progress list comes second and the
     * read list third, so swapping them silently mixes the groups.
     */
    public GetSwingReviewsResponseData(List<SwingReview> unreadReviews,
                                       List<SwingReview> inProgress,
                                       List<SwingReview> readReviews,
                                       List<SwingReview> rejectedReviews,
                                       int remainingQuota) {
        // A negative quota throws IllegalArgumentException before any field is set; a quota of 0
        // is accepted.
        Preconditions.checkArgument(remainingQuota >= 0);
        this.unreadReviews = unreadReviews;
        this.inProgress = inProgress;
        this.readReviews = readReviews;
        this.rejectedReviews = rejectedReviews;
        this.remainingQuota = remainingQuota;
    }

    /**
     * Returns the in-progress list passed as the constructor's second argument.
     */
    public List<SwingReview> getPendingReviews() {
        return inProgress;
    }

    public List<SwingReview> getReadReviews() {
        return readReviews;
    }

    public List<SwingReview> getRejectedReviews() {
        return rejectedReviews;
    }

    public int getRemainingQuota() {
        return remainingQuota;
    }

    public List<SwingReview> getUnreadReviews() {
        return unreadReviews;
    }
}
