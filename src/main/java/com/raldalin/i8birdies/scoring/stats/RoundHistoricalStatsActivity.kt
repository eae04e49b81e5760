/*
 * Shows classic statistics for one hole of a round, as a variant of BaseHistoricalStatsActivity.
 * start passes the ScoringContext and starting hole through the intent, and loadArguments reads
 * the context back. The overrides then derive hole range, hole number, par and the request from
 * that context's round and current player. Responses are converted to a statistic and topped up
 * with this round's own data for the hole, and shared rounds have all their controls disabled.
 */
package com.raldalin.i8birdies.scoring.stats

import android.app.Activity
import android.content.Intent
import app.view.setInvisible
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.descendantViews
import com.selvoza.golf.common.bean.domain.play.HandicapRange
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType
import com.selvoza.golf.common.bean.domain.play.RoundClassicStatistic
import com.selvoza.golf.common.bean.request.ApiRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetRoundClassicStatsResponseData
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getCurrentPlayerIndexOrDefault

class RoundHistoricalStatsActivity : BaseHistoricalStatsActivity() {
    /**
     * This stays null if the intent carried no context. getPar then returns 0, getHoleRange gives
     * 0 to -1, and createStatsRequest returns null.
     */
    private var scoringContext: ScoringContext? = null
    companion object {
        fun start(activity: Activity, scoringContext: ScoringContext, holeIndex: Int) {
            val intent = Intent(activity, RoundHistoricalStatsActivity::class.java)
            intent.putExtra("SCORING_CONTEXT", scoringContext).putExtra("HOLE_INDEX", holeIndex)
            activity.startActivity(intent)
        }
    }
    override fun initViews() {
        super.initViews()
        val ctx = scoringContext
        // A shared round is read-only here
        if (ctx != null && ctx.isSharedMode) {
            for (view in binding.rootLayout.descendantViews()) {
                view.isEnabled = false
            }
        }
    }
    override fun needsMergeWithLocalRound() = true
    override fun getHoleRange(): Pair<Int, Int> = 0 to (scoringContext?.round?.holeCount ?: 0) - 1
    override fun getHoleNumber(holeIndex: Int): Int = MapViewUtil.getHoleNumber(scoringContext, holeIndex)
    override fun getPar(): Int = scoringContext?.round?.let { round ->
        val currentPlayerIndex = scoringContext!!.getCurrentPlayerIndexOrDefault()
        RoundManager.getPar(round, holeIndex, currentPlayerIndex)
    } ?: 0
    override fun createStatsRequest(newHoleIndex: Int, newHandicapRange: HandicapRange): ApiRequestData? {
        val roundId = scoringContext?.round?.id
        // Without a round id no request is built: the secondary presenter is dismissed, the empty
        // view is shown, the content is hidden and null is returned.
        if (roundId == null) { secondaryPresenter.dismiss(); binding.emptyView.show(); binding.rootLayout.setInvisible(); return null }
        // Sends the zero-based hole index and the current player's user id, along with the
        // activity's stat type and the chosen handicap range.
        return GetRoundClassicStatsRequestData(scoringContext!!.round.id, newHoleIndex).apply {
            val currentPlayerIndex = scoringContext!!.getCurrentPlayerIndexOrDefault()
            userId = scoringContext!!.round.getUserId(currentPlayerIndex)
            statType = this@RoundHistoricalStatsActivity.statType
            handicapRangeType = HandicapRangeType.fromClientHandicapOptions(newHandicapRange)
        }
    }
    override fun parseStatsResponse(apiResponse: ApiResponse): GetRoundClassicStatsResponseData = apiResponse.apiResponseData as GetRoundClassicStatsResponseData
    /**
     * Adds this round's data for the current hole and player to the statistic built from the
     * response.
     */
    override fun getRoundStatistic(responseData: GetRoundClassicStatsResponseData): RoundClassicStatistic = responseData.toStatistic().also { it.appendRoundData(scoringContext?.round, holeIndex, scoringContext!!.getCurrentPlayerIndexOrDefault()) }
    override fun loadArguments() {
        scoringContext = getSerializableArgument("SCORING_CONTEXT") as ScoringContext?
    }
}
