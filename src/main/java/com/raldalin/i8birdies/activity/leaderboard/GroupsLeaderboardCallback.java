/*
 * Handles the reply to a my-leaderboards request for the groups tab. The whole response data is
 * stored on the fragment's leaderboardsResponse field, and its group rankings become the adapter's
 * rows. The progress indicator is passed to ActivityApiCallback, and only onSuccess is overridden
 * here.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;

/** Fills the tab's list with the GroupRanking entries of the response. */
class GroupsLeaderboardCallback extends ActivityApiCallback {
    private final GroupsLeaderboardFragment fragment;
    private final GroupsLeaderboardAdapter adapter;

    GroupsLeaderboardCallback(GroupsLeaderboardFragment fragment, ProgressIndicator indicator, GroupsLeaderboardAdapter adapter) {
        super(indicator);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetMyLeaderboardsResponseData data = response.getApiResponseData();
        // The fragment keeps the full response, which also holds the course and friends rankings,
        // alongside the list shown.
        fragment.leaderboardsResponse = data;
        adapter.setList(data.getGroupRankings());
    }
}
