/*
 * Response payload for mega-challenge enrollment, holding the enrollment time and a reward amount
 * alongside the server time passed to the base class.
 */
package com.selvoza.golf.common.bean.request.megachallenges;

import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;

@Since(12)
public class EnrollMegaChallengesResponseData extends BaseMegaChallengeResponseData {

    private static final long serialVersionUID = 1L;

    private long enrolledTimestamp;

    /**
     * Carries a client version 6.5 tag of its own, separate from the class-level tag.
     */
    @Since(clientVersion = ClientVersion.VERSION_6_5)
    private long rewardAmount;

    /**
     * All three values are stored as given, and only serverTime goes to the base class.
     */
    public EnrollMegaChallengesResponseData(long enrolledTimestamp, long serverTime, long rewardAmount) {
        super(serverTime);
        this.enrolledTimestamp = enrolledTimestamp;
        this.rewardAmount = rewardAmount;
    }

    public long getEnrolledTimestamp() {
        return enrolledTimestamp;
    }

    public long getRewardAmount() {
        return rewardAmount;
    }

}
