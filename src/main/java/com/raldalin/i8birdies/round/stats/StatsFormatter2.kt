package com.raldalin.i8birdies.round.stats

import com.google.android.flexbox.FlexboxLayout

/**
 * Number and layout helpers of the stats screens, for class-style callers.
 */
object StatsFormatter2 {
    /** The value rounded to one decimal, sign kept. */
    @JvmStatic
    fun roundOneDecimal(value: Float): Float = StatsLayoutHelper.roundToTenth(value)

    /** The flex-basis ratio of an item taking the weight of the container's width. */
    @JvmStatic
    fun calculateItemSize(container: FlexboxLayout, weight: Float, itemCount: Int): Float =
        StatsLayoutHelper.calculateFlexRatio(container, weight, itemCount)
}

/** The flex-basis ratio of an item taking the weight of the container's width. */
fun calculateFlexRatio(container: FlexboxLayout, weight: Float, itemCount: Int): Float =
    StatsLayoutHelper.calculateFlexRatio(container, weight, itemCount)
