/*
 * Holds the LeaderboardRoundBirdiesInfos answer to a GetLeaderboardRoundBirdiesInfosRequestData.
 * The value is set only by the constructor, with no null check, and is exposed through one getter.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.LeaderboardRoundBirdiesInfos;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetLeaderboardRoundBirdiesInfosResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private LeaderboardRoundBirdiesInfos leaderboardRoundBirdiesInfos;

    /**
     * The reference is kept as passed, so the getter hands back the very same object the caller
     * supplied.
     */
    public GetLeaderboardRoundBirdiesInfosResponseData(LeaderboardRoundBirdiesInfos leaderboardRoundBirdiesInfos) {
        this.leaderboardRoundBirdiesInfos = leaderboardRoundBirdiesInfos;
    }

    public LeaderboardRoundBirdiesInfos getLeaderboardRoundBirdiesInfos() {
        return leaderboardRoundBirdiesInfos;
    }
}
