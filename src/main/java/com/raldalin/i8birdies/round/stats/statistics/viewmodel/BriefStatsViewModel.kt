/*
 * Holds the filter state for the brief statistics screen and turns it into two server requests
 * whose results land in LiveData. Callers set userId, courseId, club and the option and baseline
 * LiveData first. Both load methods read these values when they are called, so later changes take
 * effect only on the next load. Both build the baseline the same way, and only the round-summary
 * load passes an error handler, which fills errors.
 */
package com.raldalin.i8birdies.round.stats.statistics.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.TrackingLiveData
import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainHandicapBaselineType
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainStatisticsSummaryBriefRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetStrokeGainStatisticsSummaryBriefResponseData
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsSummaryRequestData
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsSummaryResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats

class BriefStatsViewModel: BaseViewModel() {
    var userId: UserId? = null
    var isPremium = false
    var isExpanded = false
    val optionState = TrackingLiveData<RoundStatisticsOption>()
    val baselineOptionState = TrackingLiveData<RoundStatisticsOption>()
    /**
     * When this is unset, both requests fall back to StrokeGainedStats.handicapBaselineType.
     */
    val baselineTypeData = MutableLiveData<StrokeGainHandicapBaselineType>()
    val strokeGainSummaryData =
            MutableLiveData<GetStrokeGainStatisticsSummaryBriefResponseData>()
    val roundSummaryData =
            MutableLiveData<GetRoundStatisticsSummaryResponseData>()
    var courseId: CourseId? = null
    var club: Club2? = null

    fun loadRoundSummary(
            loadingProgress: ProgressIndicator? = null,
            withRetry: ApiRetryListener? = null) {
        // The baseline is only sent when one is selected; it shares the option's hole type
        val baseline =
                if (baselineOptionState.value !== null && !baselineOptionState.value!!.isNoSelection) {
                    // Calling also changes the option object stored in baselineOptionState, so it
                    // keeps the hole type after the call. If optionState is empty, its hole type
                    // becomes null.
                    baselineOptionState.value?.also {
                        it.playHoleType = optionState.value?.playHoleType
                    }
                } else null
        // Club and course are sent only when both are present. For example, a course with no club
        // selected falls back to the request built from the user and option only.
        val data = if (courseId !== null && club?.id !== null) {
            GetRoundStatisticsSummaryRequestData(userId,
                    club?.id,
                    courseId,
                    optionState.value)
        } else {
            GetRoundStatisticsSummaryRequestData(userId,
                    optionState.value)
        }.apply {
            this.baseline = baseline
            baselineType = baselineTypeData.value ?: StrokeGainedStats.handicapBaselineType
        }
        // On success roundSummaryData is replaced with the response; on failure the errors are
        // posted to errors instead.
        data.sendApiRequestData<GetRoundStatisticsSummaryResponseData>(loadingProgress,
                withRetry,
                onResponseError = { errors.value = it },
                onResponseSuccess = { roundSummaryData.value = it })
    }

    /**
     * Unlike loadRoundSummary, progress and retry are required here. Course and club id are set
     * independently, so either may go out as null.
     */
    fun loadStrokeGainSummary(
            loadingProgress: ProgressIndicator,
            withRetry: ApiRetryListener) {
        val baseline =
                if (baselineOptionState.value !== null && !baselineOptionState.value!!.isNoSelection) {
                    baselineOptionState.value?.also {
                        it.playHoleType = optionState.value?.playHoleType
                    }
                } else null
        val data = GetStrokeGainStatisticsSummaryBriefRequestData().apply {
            baselineType = baselineTypeData.value ?: StrokeGainedStats.handicapBaselineType
            this.userId = this@BriefStatsViewModel.userId
            option = optionState.value
            this.baseline = baseline
            this.courseId = this@BriefStatsViewModel.courseId
            clubId = club?.id
        }
        // Only success is handled here, and it replaces strokeGainSummaryData with the brief
        // response.
        data.sendApiRequestData<GetStrokeGainStatisticsSummaryBriefResponseData>(loadingProgress,
                withRetry,
                onResponseSuccess = { strokeGainSummaryData.value = it })
    }
}
