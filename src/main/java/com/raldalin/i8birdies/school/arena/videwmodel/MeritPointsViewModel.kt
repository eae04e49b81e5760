/*
 * Loads a user's merit points and their update history in one request and publishes the result as
 * four LiveData values that screens observe. On success each value is set from the response, and
 * on failure the error goes to the inherited errors LiveData while the earlier values stay as they
 * were.
 */
package com.raldalin.i8birdies.school.arena.videwmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetMeritPointsUpdateLogsResponseData
import com.selvoza.golf.common.bean.domain.golfschool.practice.PlayerMeritPoints
import com.selvoza.golf.common.bean.domain.golfschool.practice.UserMeritPointsUpdateLog
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.golfarena.GetMeritPointsUpdateLogsRequestData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendRequest

class MeritPointsViewModel: BaseViewModel() {
  val meritPointsLiveData = MutableLiveData<PlayerMeritPoints>()
  val updateLogsLiveData = MutableLiveData<List<UserMeritPointsUpdateLog>>()
  val hasPlanLiveData = MutableLiveData<Boolean>()
  val allPlanCompletedLiveData = MutableLiveData<Boolean>()


  /**
   * The user id is set on the request before sending; each successful response overwrites all four
   * values, including with null if the response omits them.
   */
  fun loadUpdateLogs(userId: UserId, loadingHint: ProgressIndicator? = null) {
    val requestData = GetMeritPointsUpdateLogsRequestData()
    requestData.setUserId(userId)
    requestData.sendRequest<GetMeritPointsUpdateLogsResponseData>(
        loadingHint = loadingHint,
        onFailure = { errors.setValue(it) },
        onSuccess = { responseData ->
          meritPointsLiveData.setValue(responseData.meritPoints)
          updateLogsLiveData.setValue(responseData.updateLogs)
          allPlanCompletedLiveData.setValue(responseData.isAllPlanCompleted)
          hasPlanLiveData.setValue(responseData.isHasPlan)
        })
  }
}
