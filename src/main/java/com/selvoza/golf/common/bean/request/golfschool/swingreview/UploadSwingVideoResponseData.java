/*
 * Response payload that wraps the SwingReview returned after an upload. The constructor rejects
 * null through Guava Preconditions, so getSwingReview never returns null for an instance built
 * this way.
 */
package com.selvoza.golf.common.bean.request.golfschool.swingreview;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.golfschool.swingreview.SwingReview;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public class UploadSwingVideoResponseData extends ApiResponseData {

    private final SwingReview swingReview;

    public UploadSwingVideoResponseData(final SwingReview swingReview) {
        Preconditions.checkNotNull(swingReview);
        this.swingReview = swingReview;
    }

    public SwingReview getSwingReview() {
        return swingReview;
    }

}
