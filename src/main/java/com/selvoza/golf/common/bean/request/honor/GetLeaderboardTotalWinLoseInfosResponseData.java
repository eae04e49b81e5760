/*
 * Returns the LeaderboardTotalWinLoseInfos built for a GetLeaderboardTotalWinLoseInfosRequestData.
 * The constructor is the only place the field is set, and it does not reject null.
 */
package com.selvoza.golf.common.bean.request.honor;

import com.selvoza.golf.common.apiservice.Since;
import com.selvoza.golf.common.bean.domain.honor.LeaderboardTotalWinLoseInfos;
import com.selvoza.golf.common.bean.request.ApiResponseData;

@Since(11)
public class GetLeaderboardTotalWinLoseInfosResponseData extends ApiResponseData {

    private static final long serialVersionUID = 1L;

    private LeaderboardTotalWinLoseInfos leaderboardTotalWinLoseInfos;

    /**
     * The passed object is stored by reference; the getter returns that same instance.
     */
    public GetLeaderboardTotalWinLoseInfosResponseData(LeaderboardTotalWinLoseInfos leaderboardTotalWinLoseInfos) {
        this.leaderboardTotalWinLoseInfos = leaderboardTotalWinLoseInfos;
    }

    public LeaderboardTotalWinLoseInfos getLeaderboardTotalWinLoseInfos() {
        return leaderboardTotalWinLoseInfos;
    }
}
