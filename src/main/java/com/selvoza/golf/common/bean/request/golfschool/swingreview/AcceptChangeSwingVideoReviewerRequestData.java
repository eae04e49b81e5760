/*
 * Request body that names one swing review by its id. The constructor refuses a null id with a
 * NullPointerException from Guava, and validate then passes the same id to
 * Validator.checkIdNotEmpty, so an id that is not null but is empty is still caught at validation.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Encryption;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReviewId;
import com.selvoza.golf.common.bean.request.ApiRequestData;

import app.util2.Validator;

/**
 * Accepts changing the reviewer of the given swing review.
 */
@Encryption(Encryption.Type.AES_USER)
@Since(clientVersion = ClientVersion.VERSION_16_1)
public class AcceptChangeSwingVideoReviewerRequestData extends ApiRequestData {

    /**
     * Set once in the constructor and never null afterwards, so getSwingReviewId needs no null
     * handling.
     */
    private final SwingReviewId swingReviewId;

    public AcceptChangeSwingVideoReviewerRequestData(SwingReviewId swingReviewId) {
        Preconditions.checkNotNull(swingReviewId);
        this.swingReviewId = swingReviewId;
    }

    public SwingReviewId getSwingReviewId() {
        return swingReviewId;
    }

    @Override
    public void validate() {
        Validator.checkIdNotEmpty("swingReviewId", swingReviewId);
    }
}
