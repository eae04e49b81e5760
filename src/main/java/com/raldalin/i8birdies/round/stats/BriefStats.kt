package com.raldalin.i8birdies.round.stats

/**
 * One brief stats card: its type (null for label-only items), the value slots, each a text paired
 * with what goes beside it (compare text, colour or style, or null), and how the card is shown.
 * A card is as wide as its slots unless a weight is given.
 */
open class BriefStats(
    val type: BriefStatsType? = null,
    val values: List<Pair<CharSequence?, Any?>> = emptyList(),
    val clickDisabledBackgroundAlpha: Float = 1f,
    val extraText: CharSequence? = null,
    val clickable: Boolean = true,
    val clickTrigger: Any? = null,
    val title: CharSequence? = null,
    weight: Float? = null,
    val valueDetail: List<Pair<CharSequence?, Any?>> = emptyList(),
) {
    val weight: Float = weight ?: maxOf(1, values.size).toFloat()
}
