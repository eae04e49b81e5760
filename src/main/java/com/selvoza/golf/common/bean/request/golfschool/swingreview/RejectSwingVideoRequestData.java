/*
 * Request that rejects a swing review with a reason. The constructor requires a non-null review id
 * and a reason that is neither null nor empty. validate then checks both again and bounds the
 * length of the reason.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Rejects the given swing video from swing video review.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_7)
public class RejectSwingVideoRequestData extends ApiRequestData {

    private final SwingReviewId swingReviewId;

    /**
     * Not final because validate overwrites it with the value that Validator.checkNotEmpty
     * returns.
     */
    private String rejectReason;

    public RejectSwingVideoRequestData(SwingReviewId swingReviewId, String rejectReason) {
        Preconditions.checkNotNull(swingReviewId);
        Preconditions.checkArgument(!Strings.isNullOrEmpty(rejectReason));
        this.swingReviewId = swingReviewId;
        this.rejectReason = rejectReason;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
        // The returned value replaces the field before its length is measured, so the comparison
        // with 150 applies to that returned string rather than to the constructor's input.
        rejectReason = Validator.checkNotEmpty("rejectReason", rejectReason, true);
        Validator.checkLessThan("rejectReason", 150L, rejectReason.length());
    }
}
