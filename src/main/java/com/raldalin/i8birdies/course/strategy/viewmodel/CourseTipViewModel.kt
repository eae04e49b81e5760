/*
 * Holds a selected course and club and fetches course insights for them at a chosen handicap
 * range. Observers read the result from insights and the chosen range from handicapRange. courseId
 * and club must be set before loadInsights is called. Successful responses go to insights, and
 * failures go to the errors value inherited from BaseViewModel.
 */
package com.raldalin.i8birdies.course.strategy.viewmodel

import androidx.lifecycle.MutableLiveData
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsRequestData
import com.selvoza.golf.common.bean.request.course.GetCourseInsightsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequest

class CourseTipViewModel: BaseViewModel() {
    var courseId: CourseId? = null
    var club: Club2? = null

    val insights =  MutableLiveData<GetCourseInsightsResponseData>()

    val handicapRange = MutableLiveData<HandicapRangeType>()

    fun loadInsights(range: HandicapRangeType = HandicapRangeType.ALL,
                     loadingPageIndicator: ProgressIndicator? = null,
                     retryListener: ApiRetryListener? = null) {
        // The range is published before the id check, so observers see it even when no request is
        // sent.
        this.handicapRange.value = range

        // Local copies let the null checks below smart-cast the mutable properties.
        val currentClub = club
        val currentCourseId = courseId
        // If either id is missing, nothing is sent and insights keeps its previous value.
        if (currentClub?.id != null && currentCourseId != null) {
            val request = GetCourseInsightsRequestData(club?.id, currentCourseId)
            request.setHandicapRangeType(range)

            request.sendApiRequest(
                    loadingPageIndicator,
                    retryListener,
                    onError = {errors.value = it},
                    onSuccess = { it: GetCourseInsightsResponseData ->insights.value = it})
        }

    }

}
