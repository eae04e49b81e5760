/*
 * Reports how many times the user has been rewarded for sharing and the limit on those rewards, so
 * the client can tell whether more rewards remain.
 */
package com.selvoza.golf.common.bean.request.scratchcard;

import com.google.common.base.Preconditions;
import com.selvoza.golf.common.apiservice.ClientVersion;
import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(clientVersion = ClientVersion.VERSION_8_21)
public class AcquireShareRewardResponseData extends ApiResponseData {

    /**
     * Both counts must be zero or more, else IllegalArgumentException; nothing requires
     * rewardedTimes to stay at or below rewardLimit.
     */
    public AcquireShareRewardResponseData(int rewardedTimes, int rewardLimit) {
        Preconditions.checkArgument(rewardedTimes >= 0);
        Preconditions.checkArgument(rewardLimit >= 0);
        this.rewardedTimes = rewardedTimes;
        this.rewardLimit = rewardLimit;
    }

    private int rewardLimit;
    private int rewardedTimes;

    public int getRewardLimit() {
        return rewardLimit;
    }

    public int getRewardedTimes() {
        return rewardedTimes;
    }

    /**
     * Strict comparison: 2 of 3 gives true, 3 of 3 gives false, and a limit of 0 always gives
     * false.
     */
    public boolean hasMoreRewards() {
        return rewardedTimes < rewardLimit;
    }
}
