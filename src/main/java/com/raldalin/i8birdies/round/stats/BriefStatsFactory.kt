/*
 * A builder for Java callers. The arrays become lists, and the other BriefStats fields keep their
 * defaults: clickable, full alpha and no click trigger.
 */
package com.raldalin.i8birdies.round.stats

/**
 * Builds the cards of the brief transformations from their value slots.
 */
object BriefStatsFactory {
    @JvmStatic
    fun create(
        type: BriefStatsType,
        values: Array<out Pair<CharSequence?, Any?>> = emptyArray(),
        extraText: CharSequence? = null,
        weight: Float? = null,
        title: CharSequence? = null,
        valueDetail: Array<out Pair<CharSequence?, Any?>> = emptyArray(),
    ): BriefStats = BriefStats(
        type = type,
        values = values.toList(),
        extraText = extraText,
        title = title,
        weight = weight,
        valueDetail = valueDetail.toList(),
    )
}
