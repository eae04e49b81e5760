/*
 * Response payload carrying one enrollment timestamp; the server time goes to the parent class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public class GetChallengeEnrolledTimestampResponseData extends MegaChallengeResponseData {

    private long enrolledTimestamp;

    /**
     * Passes true to the parent and leaves enrolledTimestamp at 0.
     */
    public GetChallengeEnrolledTimestampResponseData() {
        super(true);
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }

    /**
     * Stores the timestamp as given, with no range check.
     */
    public GetChallengeEnrolledTimestampResponseData(long enrolledTimestamp, long serverTime) {
        super(serverTime);
        this.enrolledTimestamp = enrolledTimestamp;
    }

}
