/*
 * Holds one enrollment time next to the response timestamp that goes to the base class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public class GetMegaChallengesEnrolledTimestampResponseData extends BaseMegaChallengeResponseData {

    private long enrolledTimestamp;

    /**
     * Both arguments are long, so swapping them still compiles. The first is stored here and the
     * second goes to super.
     */
    public GetMegaChallengesEnrolledTimestampResponseData(long enrolledTimestamp, long timestamp) {
        super(timestamp);
        this.enrolledTimestamp = enrolledTimestamp;
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }
}
