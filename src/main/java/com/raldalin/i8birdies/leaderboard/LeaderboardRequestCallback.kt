/*
 * On a successful request, calls the list view's dataListener with null and records a
 * remove-recommendation statistic; dataListener must already be set, or the !! throws.
 */
package com.raldalin.i8birdies.leaderboard

import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.raldalin.i8birdies.activity.DialogProgressIndicator
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.util.StatisticsUtil

class LeaderboardRequestCallback(private val listView: LeaderboardListView, activity: DialogProgressIndicator) : ActivityApiCallback(activity) {
    override fun onSuccess(request: ApiRequest, response: ApiResponse) {
        listView.dataListener!!.invoke(null)
        StatisticsUtil.trackRemoveRecommendation()
    }
}
