/*
 * Holds one player's fairway hit and miss figures, as fractions or as counts, with the hit count,
 * a hole denominator and optional chart data. Float.NEGATIVE_INFINITY marks a figure as absent, so
 * the flags count only values above zero, and getTypePercentages divides by totalHoleCount to turn
 * figures into fractions.
 */
package com.raldalin.i8birdies.round.stats.view.fh

import chart.ChartData2

class FairwayHitStatsData(
    private val yesValue: Float = Float.NEGATIVE_INFINITY,
    private val missValue: Float = Float.NEGATIVE_INFINITY,
    private val missLeftValue: Float = Float.NEGATIVE_INFINITY,
    private val missRightValue: Float = Float.NEGATIVE_INFINITY,
    private val missShortValue: Float = Float.NEGATIVE_INFINITY,
    private val missLongValue: Float = Float.NEGATIVE_INFINITY,
    val yesCount: Int = 0,
    val totalHoleCount: Int = 0,
    val chartData: ChartData2? = null,
    newFHCount: Int = 0
) {
    val hasAnyStat = newFHCount > 0
            || yesValue > 0F
            || missValue > 0F
            || missShortValue > 0F
            || missLeftValue > 0F
            || missRightValue > 0F
            || missLongValue > 0F

    val hasYes = newFHCount > 0
            || yesValue > 0F

    val yes: Float
        get() = yesValue
    val miss: Float
        get() = missValue
    val missLeft: Float
        get() = missLeftValue
    val missRight: Float
        get() = missRightValue
    val missShort: Float
        get() = missShortValue
    val missLong: Float
        get() = missLongValue

    enum class Type {
        YES,
        MISS,
        LEFT,
        RIGHT,
        SHORT,
        LONG
    }

    // With sample data, fixed example fractions are used instead of the real ones.
    fun getTypePercentages(useSampleData: Boolean): List<Pair<Type, Float>> {
        // Five entries in the order YES, SHORT, LEFT, LONG, RIGHT; MISS is not included. Example:
        // in count mode, yesValue 7 with totalHoleCount 14 gives 0.5, while percentage mode passes
        // totalHoleCount 1, so 0.42 stays 0.42.
        val list = listOf(
                Type.YES to if (!useSampleData) yesValue / totalHoleCount else .48F,
                Type.SHORT to if (!useSampleData) missShortValue / totalHoleCount else .08F,
                Type.LEFT to if (!useSampleData) missLeftValue / totalHoleCount else .21F,
                Type.LONG to if (!useSampleData) missLongValue / totalHoleCount else .60F,
                Type.RIGHT to if (!useSampleData) missRightValue / totalHoleCount else .35F
        )
        return list
    }
}
