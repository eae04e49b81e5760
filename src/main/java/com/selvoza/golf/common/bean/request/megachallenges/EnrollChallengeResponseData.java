/*
 * Response payload for a single-challenge enrollment; it adds the enrollment time to the server
 * time kept by the base class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public class EnrollChallengeResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    /**
     * No unit or range is enforced here; the value is stored as given.
     */
    private long enrolledTimestamp;

    public EnrollChallengeResponseData(long enrolledTimestamp, long serverTime) {
        super(serverTime);
        this.enrolledTimestamp = enrolledTimestamp;
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }

}
