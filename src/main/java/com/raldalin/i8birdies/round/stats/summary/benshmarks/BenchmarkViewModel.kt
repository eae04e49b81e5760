/*
 * Fetches benchmark data for a scored round: either the round ranking or per-hole classic stats
 * compared against a handicap range. Callers store a scoring context, then the compare and hole
 * filters, and each filter setter calls loadData by default, which picks one request from the
 * current filters. Requests go through RequestMerger with a callback that holds this model, and
 * results land in rankingResult or classicStatsResult, with failures posted to the inherited
 * errors LiveData.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import androidx.lifecycle.MutableLiveData
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.AdvancedStatType
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.round.RoundId
import com.selvoza.golf.common.bean.request.play.GetRoundRankingRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundRankingResponseData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.api.ApiRetryListener
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.api.RetryableApiCallback
import com.raldalin.i8birdies.base.BaseViewModel
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.stats.statistics.Filter
import com.raldalin.i8birdies.round.stats.statistics.StatisticItem
import com.raldalin.i8birdies.util.StatisticsUtil

class BenchmarkViewModel : BaseViewModel() {

    /**
     * Supplies the round id and sharer id for every request; while null, classic stats are skipped
     * and the ranking request carries a null round id and the signed-in user's id.
     */
    private var scoringContext: ScoringContext? = null
    var compareFilter: Filter.CompareFilter? = null
        private set
    var holeFilter: HoleFilterOption? = null
        private set

    val rankingResult = MutableLiveData<GetRoundRankingResponseData>()

    val classicStatsResult = MutableLiveData<GetRoundClassicStatsResponseData>()

    fun setScoringContext(scoringContext: ScoringContext?) {
        this.scoringContext = scoringContext
    }

    /**
     * Passing refreshData false only stores the filter, so both filters can be set and a single
     * load issued afterwards.
     */
    fun setCompareFilter(compareFilter: Filter.CompareFilter?, refreshData: Boolean = true) {
        this.compareFilter = compareFilter
        if (refreshData) {
            loadData()
        }
    }

    fun setHoleFilter(holeFilter: HoleFilterOption?, refreshData: Boolean = true) {
        this.holeFilter = holeFilter
        if (refreshData) {
            loadData()
        }
    }

    /**
     * Classic stats load only when both filters are set and the hole is zero or more. For example,
     * hole 3 with a compare filter loads classic stats, while hole 3 with no compare filter loads
     * the ranking.
     */
    fun loadData(loadingHint: ProgressIndicator? = null, withRetry: ApiRetryListener? = null) {
        val hole: HoleFilterOption? = holeFilter
        if (hole == null || compareFilter == null) {
            loadRanking(loadingHint, withRetry)
        } else if (hole.hole < 0) {// a negative hole loads the round ranking instead of per-hole stats
            loadRanking(loadingHint, withRetry)
        } else {
            loadClassicStats(loadingHint, withRetry)
        }
    }

    private fun loadClassicStats(loadingHint: ProgressIndicator?, withRetry: ApiRetryListener?) {
        // With no round there is nothing to query, so the method returns before tracking or
        // submitting, and neither result LiveData changes.
        val roundId: RoundId? = if (scoringContext != null && scoringContext?.round != null) scoringContext?.round?.getId() else null
        if (roundId == null) {
            return
        }
        StatisticsUtil.trackChangeHoleInInsights(scoringContext!!.round, holeFilter?.hole ?: 0)
        val request = GetRoundClassicStatsRequestData(scoringContext!!.round.getId(), holeFilter?.hole ?: 0)
        request.setRankPlayer(true)
        request.setStatType(AdvancedStatType.HANDICAP_RANGE_THIS_COURSE)
        request.setHandicapRangeType(compareFilter?.handicapRange ?: HandicapRangeType.ALL)
        // A sharer id takes precedence over the signed-in user's id, the same rule the ranking
        // request uses.
        val userId = if (scoringContext != null && scoringContext?.sharerId != null) scoringContext?.sharerId else UserManager.instance.getUserId()
        request.setUserId(userId)
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(request),
                ClassicStatsCallback(loadingHint, withRetry, this))
    }

    /** Loads the round ranking alone, whatever the filters. */
    fun loadRankings(loadingHint: ProgressIndicator?) {
        loadRanking(loadingHint, null)
    }

    private fun loadRanking(loadingHint: ProgressIndicator?, withRetry: ApiRetryListener?) {
        //call api
        val getRoundRankingRequest = GetRoundRankingRequestData()
        // Without a compare filter the ranking covers all handicap ranges.
        val handicapRange = compareFilter?.handicapRange ?: HandicapRangeType.ALL
        getRoundRankingRequest.handicapRangeType = handicapRange
        getRoundRankingRequest.roundId = if (scoringContext != null && scoringContext?.round != null) scoringContext?.round?.getId() else null
        getRoundRankingRequest.userId = if (scoringContext != null && scoringContext?.sharerId != null) scoringContext?.sharerId else UserManager.instance.getUserId()
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(getRoundRankingRequest), RankingCallback(loadingHint, withRetry, this))
    }

    /**
     * A hole choice shown as a statistic item: a hole of zero or more selects per-hole stats in
     * loadData, and a negative value selects the round ranking.
     */
    class HoleFilterOption(
            val hole: Int,
            override val label: String
    ) : StatisticItem {

        /**
         * Defaults to false and, being a var, can be changed after construction.
         */
        override var requirePremium: Boolean = false

        // only a negative hole gets a fixed layout ratio
        override val layoutRatio: Float? = if (hole < 0) 1.0f else null
    }

    /**
     * On success it casts the response data to GetRoundRankingResponseData, so any other type
     * throws ClassCastException. On error it runs the base retry handling first, then posts the
     * exception. LiveData.setValue throws off the main thread, so these callbacks must arrive
     * there.
     */
    private class RankingCallback internal constructor(
            loadingHint: ProgressIndicator?, withRetry: ApiRetryListener?,
            private val model: BenchmarkViewModel
    ) : RetryableApiCallback(loadingHint, withRetry) {

        override fun onError(request: ApiRequest?, exception: AbsException?) {
            super.onError(request, exception)
            model.errors.setValue(exception)
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            model.rankingResult.setValue(response.getApiResponseData() as GetRoundRankingResponseData)
        }
    }

    /**
     * Mirrors RankingCallback, but casts the response data to GetRoundClassicStatsResponseData and
     * publishes it to classicStatsResult.
     */
    private class ClassicStatsCallback internal constructor(
            loadingHint: ProgressIndicator?, withRetry: ApiRetryListener?,
            private val model: BenchmarkViewModel
    ) : RetryableApiCallback(loadingHint, withRetry) {

        override fun onError(request: ApiRequest?, exception: AbsException?) {
            super.onError(request, exception)
            model.errors.setValue(exception)
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            val data = response.getApiResponseData() as GetRoundClassicStatsResponseData
            model.classicStatsResult.setValue(data)
        }
    }
}
