/*
 * Fetches round statistics for the stats screens and exposes them through live data. Callers set
 * userId, scoringContext, handicapRangeType and roundStatisticsOption first, then call
 * loadGameChart or loadCharts. Both loaders pick the request scope the same way: an explicit club
 * and course first, then the scoring context, then the user alone. Each posts the response's
 * statistics to roundStatistics, or its errors to the inherited errors live data. loadCharts also
 * keeps the summary and benchmark from its response for readers of roundStatistics.
 */
package com.raldalin.i8birdies.round.stats.viewmodel

import androidx.lifecycle.MutableLiveData

import com.selvoza.golf.common.bean.domain.course.ClubId
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.user.RoundStatistics
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsOption
import com.selvoza.golf.common.bean.domain.user.RoundStatisticsSummary
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsRequestData
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsChartsResponseData
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsGameChartRequestData
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.selvoza.golf.common.bean.request.user.GetRoundStatisticsGameChartResponseData
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext

class GalvaTiaViewModel : BaseViewModel() {
    val roundStatistics = MutableLiveData<RoundStatistics>()
    val roundStatisticsOption = MutableLiveData<RoundStatisticsOption>()
    var userId: UserId? = null
    var scoringContext: ScoringContext? = null
    /**
     * Written only by a successful loadCharts response, so a failed load or a game-chart load
     * leaves the previous value in place.
     */
    var roundStatisticsSummary: RoundStatisticsSummary? = null
        private set
    var roundBenchmark: GetRoundStatisticsChartsResponseData.RoundBenchmark? = null
        private set
    var handicapRangeType: HandicapRangeType? = null

    /**
     * The club and course pair counts only when both are given. With clubId set but courseId null,
     * the scoring-context branch runs if a context exists; otherwise the request carries only the
     * user and the option.
     */
    fun loadGameChart(clubId: ClubId?, courseId: CourseId?, loading: LoadingHint?) {
        val requestData = when {
            clubId != null && courseId != null -> GetRoundStatisticsGameChartRequestData(
                userId, roundStatisticsOption.value, clubId, courseId
            )
            scoringContext != null -> scoringContext!!.let {
                // This branch ignores the userId field: the context's sharerId wins, with the
                // signed-in user's id as the fallback.
                val userId = it.sharerId ?: UserManager.instance.getUserId()
                GetRoundStatisticsGameChartRequestData(
                    userId, roundStatisticsOption.value, it.club2.getId(), it.courseId
                )
            }
            else -> GetRoundStatisticsGameChartRequestData(userId, roundStatisticsOption.value)
        }

        requestData.sendApiRequestData<GetRoundStatisticsGameChartResponseData>(
                loading, onResponseError = { errors.setValue(it) }, onResponseSuccess = { roundStatistics.setValue(it.roundStatistics) }
        )
    }

    fun loadCharts(clubId: ClubId?, courseId: CourseId?, loading: LoadingHint?) {
        val requestData: GetRoundStatisticsChartsRequestData = when {
            clubId != null && courseId != null -> GetRoundStatisticsChartsRequestData(
                userId, clubId, courseId, roundStatisticsOption.value
            )
            scoringContext != null -> scoringContext!!.let {
                val userId = it.sharerId ?: UserManager.instance.getUserId()
                GetRoundStatisticsChartsRequestData(
                    userId, it.club2.getId(), it.courseId, roundStatisticsOption.value
                )
            }
            else -> GetRoundStatisticsChartsRequestData(userId, roundStatisticsOption.value)
        }

        // Only the charts request carries the handicap range, and a null value is passed on as it
        // is.
        requestData.setHandicapRangeType(handicapRangeType)

        // Summary and benchmark are assigned before roundStatistics is set, because setValue
        // notifies observers at once and they may read these fields.
        requestData.sendApiRequestData<GetRoundStatisticsChartsResponseData>(
                loading, onResponseError = { errors.setValue(it) }, onResponseSuccess = {
                    roundStatisticsSummary = it.roundStatisticsSummary
                    roundBenchmark = it.roundBenchmark
                    roundStatistics.setValue(it.roundStatistics)
                }
        )
    }
}
