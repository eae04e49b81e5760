/*
 * Server-side tuning for swing reviews, holding the pending-video count at which a reviewer is
 * notified. It defaults to 5, and validate accepts any value of zero or more, so zero passes while
 * a negative value is rejected.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Server;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.Validatable;

import static app.util2.Validator.checkArgument;

@Server
@Since(clientVersion = ClientVersion.VERSION_16_7)
public class SwingReviewSetting implements Validatable {

    /**
     * Keeps this default of 5 unless the setter replaces it.
     */
    private int pendingVideoThresholdToNotifyReviewer = 5;

    public int getPendingVideoThresholdToNotifyReviewer() {
        return pendingVideoThresholdToNotifyReviewer;
    }

    public void setPendingVideoThresholdToNotifyReviewer(int pendingVideoThresholdToNotifyReviewer) {
        this.pendingVideoThresholdToNotifyReviewer = pendingVideoThresholdToNotifyReviewer;
    }

    @Override
    public void validate() {
        checkArgument(
            "invalid pendingVideoThresholdToNotifyReviewer",
            pendingVideoThresholdToNotifyReviewer >= 0
        );
    }
}
