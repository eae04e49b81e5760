/*
 * Contract for summary widgets, whose bindData fills the view for one player from a scoring
 * context and an optional ranking.
 */
package com.raldalin.i8birdies.round.stats.summary.widget

import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.play.RoundRankingEntry
import com.raldalin.i8birdies.round.ScoringContext

interface StatsSummaryWidget : ViewHelperProvider {

    fun bindData(scoringContext: ScoringContext, playerIndex: Int, ranking: RoundRankingEntry?)
}
