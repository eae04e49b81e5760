package com.raldalin.i8birdies.round.stats

import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory

/**
 * Pairs what a stats card shows: a value slot's text with what goes beside it (see BriefStats),
 * or a stroke-gained category with its value.
 */
object ScoreFormatter {
    fun format(text: CharSequence?, beside: Any?): Pair<CharSequence?, Any?> = text to beside

    fun categoryAndValue(category: StrokeGainStatisticsSummaryCategory, value: Float): Pair<StrokeGainStatisticsSummaryCategory, Float> =
        category to value
}
