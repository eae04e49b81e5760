/*
 * Handles the reply to a my-leaderboards request for the friends tab. The whole response data is
 * stored on the fragment's leaderboardsResponse field, and its friends rankings become the
 * adapter's rows. The progress indicator is passed to ActivityApiCallback, and only onSuccess is
 * overridden here.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;

/** Fills the tab's list with the FriendsRanking entries of the response. */
class FriendLeaderboardCallback extends ActivityApiCallback {
    private final FriendLeaderboardFragment fragment;
    private final FriendLeaderboardAdapter adapter;

    FriendLeaderboardCallback(FriendLeaderboardFragment fragment, ProgressIndicator indicator, FriendLeaderboardAdapter adapter) {
        super(indicator);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetMyLeaderboardsResponseData data = response.getApiResponseData();
        // The fragment keeps the full response, which also holds the course and group rankings,
        // alongside the list shown.
        fragment.leaderboardsResponse = data;
        adapter.setList(data.getFriendsRankings());
    }
}
