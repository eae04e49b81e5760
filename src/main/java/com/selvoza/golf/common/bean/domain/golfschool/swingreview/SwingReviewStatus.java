/*
 * Six swing review status constants, declared in order from UNKNOWN through REVIEWER_REJECTED.
 */
package com.selvoza.golf.common.bean.domain.golfschool.swingreview;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(clientVersion = ClientVersion.VERSION_16_1)
public enum SwingReviewStatus {

    UNKNOWN,

    INIT,

    TO_BE_ASSIGNED,

    REVIEWING,

    REVIEWED,

    REVIEWER_REJECTED
}
