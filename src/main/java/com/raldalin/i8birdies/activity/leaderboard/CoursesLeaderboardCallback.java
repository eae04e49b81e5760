/*
 * Handles the reply to a my-leaderboards request for the courses tab. The whole response data is
 * stored on the fragment's leaderboardData field, and its course rankings become the adapter's
 * rows. The progress indicator is passed to ActivityApiCallback, and only onSuccess is overridden
 * here.
 */
package com.raldalin.i8birdies.activity.leaderboard;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.request.honor.GetMyLeaderboardsResponseData;
import com.raldalin.i8birdies.activity.ProgressIndicator;
import com.raldalin.i8birdies.api.ActivityApiCallback;

/** Fills the tab's list with the CourseRanking entries of the response. */
class CoursesLeaderboardCallback extends ActivityApiCallback {
    private final CoursesLeaderboardFragment fragment;
    private final CoursesLeaderboardAdapter adapter;

    /**
     * The fragment and the adapter belong to the tab that sent the request; onSuccess writes into
     * both.
     */
    CoursesLeaderboardCallback(CoursesLeaderboardFragment fragment, ProgressIndicator indicator, CoursesLeaderboardAdapter adapter) {
        super(indicator);
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ApiRequest request, ApiResponse response) {
        GetMyLeaderboardsResponseData data = response.getApiResponseData();
        // The fragment keeps the full response, which also carries the friends and group rankings,
        // not only the list shown here.
        fragment.leaderboardData = data;
        adapter.setList(data.getCourseRankings());
    }
}
