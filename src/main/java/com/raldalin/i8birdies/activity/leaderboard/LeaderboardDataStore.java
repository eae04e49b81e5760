package com.raldalin.i8birdies.activity.leaderboard;

import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;

/**
 * The leaderboards a leaderboard tab loaded last. The detail screens the tab opens read them here
 * rather than sending a new request.
 */
public class LeaderboardDataStore {

    public static final LeaderboardDataStore instance = new LeaderboardDataStore();

    private GetMyLeaderboardsResponseData data;

    public GetMyLeaderboardsResponseData getData() {
        return data;
    }

    /** The same data, under the name the friends and group screens use. */
    public GetMyLeaderboardsResponseData getLeaderboards() {
        return data;
    }

    public void setData(GetMyLeaderboardsResponseData data) {
        this.data = data;
    }
}
