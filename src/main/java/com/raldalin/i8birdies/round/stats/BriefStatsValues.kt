package com.raldalin.i8birdies.round.stats

import com.selvoza.golf.common.bean.domain.play.strokegain.StrokeGainStatisticsSummary.StrokeGainStatisticsSummaryCategory

/**
 * A value slot of a brief card: the text shown, paired with what goes beside it (compare text,
 * colour or style), or null.
 */
fun CharSequence?.toScoreTextPair(side: Any?): Pair<CharSequence?, Any?> = this to side

fun toStatPair(text: CharSequence?, side: Any?): Pair<CharSequence?, Any?> = text.toScoreTextPair(side)

object ScoreFormatter {
    @JvmStatic
    fun format(text: CharSequence?, side: Any?): Pair<CharSequence?, Any?> = text.toScoreTextPair(side)

    /** A stroke-gained category paired with its value, for a card that shows both. */
    @JvmStatic
    fun categoryAndValue(category: StrokeGainStatisticsSummaryCategory, value: Float): Pair<StrokeGainStatisticsSummaryCategory, Float> =
        category to value
}
