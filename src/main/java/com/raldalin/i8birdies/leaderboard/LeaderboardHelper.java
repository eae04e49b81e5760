package com.raldalin.i8birdies.leaderboard;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiRequestClient;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.honor.BaseRanking;
import com.selvoza.golf.common.bean.domain.honor.entries.BaseEntry;
import com.selvoza.golf.common.bean.domain.user.PlayerId;
import com.selvoza.golf.common.bean.request.ApiResponseData;
import com.selvoza.golf.common.bean.request.honor.GetCourseRankingResponseData;
import com.selvoza.golf.common.bean.request.honor.GetFriendsRankingResponseData;
import com.selvoza.golf.common.bean.request.honor.GetGroupRankingResponseData;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the ranking screens (leaderboard detail, club leaderboard). */
public class LeaderboardHelper {

    /**
     * Sends a ranking request (course, group or friends ranking) and then loads the players of its
     * entries that are not cached yet, so the rows can show names and photos. When the player load
     * fails, its response takes the place of the ranking response.
     */
    public static class RequestExecutor implements ApiRequest.ApiRequestExecutor {

        @Override
        public ApiResponse execute(ApiRequest request) {
            ApiResponse response = ApiRequestClient.send(request);
            BaseRanking ranking = response.getException() == null
                    ? rankingOf(response.getApiResponseData()) : null;
            if (ranking == null) {
                return response;
            }
            List<PlayerId> playerIds = new ArrayList<>();
            if (ranking.getMyEntry() != null) {
                playerIds.add(ranking.getMyEntry().getUserId());
            }
            if (ranking.getEntries() != null) {
                for (BaseEntry entry : ranking.getEntries()) {
                    playerIds.add(entry.getUserId());
                }
            }
            return LeaderboardRequestManager.INSTANCE.fetchPlayers(playerIds, response);
        }
    }

    /** The ranking a ranking response carries, or null for other data. */
    static BaseRanking rankingOf(ApiResponseData data) {
        if (data instanceof GetCourseRankingResponseData) {
            return ((GetCourseRankingResponseData) data).getCourseRanking();
        }
        if (data instanceof GetGroupRankingResponseData) {
            return ((GetGroupRankingResponseData) data).getGroupRankings();
        }
        if (data instanceof GetFriendsRankingResponseData) {
            return ((GetFriendsRankingResponseData) data).getFriendsRanking();
        }
        return null;
    }
}
