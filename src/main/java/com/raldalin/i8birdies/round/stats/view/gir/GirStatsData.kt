/*
 * Holds green-in-regulation figures for display, using negative infinity as the default for "no
 * value", with flags that say whether anything is worth showing and a helper that turns the values
 * into per-category shares.
 */
package com.raldalin.i8birdies.round.stats.view.gir

import chart.ChartData2

class GirStatsData(
  val yesValue: Float = Float.NEGATIVE_INFINITY,
  val missValue: Float = Float.NEGATIVE_INFINITY,
  val missLeftValue: Float = Float.NEGATIVE_INFINITY,
  val missRightValue: Float = Float.NEGATIVE_INFINITY,
  val missLongValue: Float = Float.NEGATIVE_INFINITY,
  val missShortValue: Float = Float.NEGATIVE_INFINITY,
  val noChanceValue: Float = Float.NEGATIVE_INFINITY,
  newGirCount: Int = 0,
  val yesCount: Int = 0,
  val totalCount: Int = 0,
  val chartData: ChartData2? = null) {

  /**
   * Negative infinity is never above zero, so unset values never make these flags true; missValue
   * plays no part in either flag.
   */
  val hasAnyStats = (newGirCount > 0) || (yesValue > 0) || (missShortValue > 0) ||
      (noChanceValue > 0) || (missLeftValue > 0) || (missRightValue > 0) || (missLongValue > 0)
  val hasYesStats = newGirCount > 0 || yesValue > 0

  // With sample set, fixed placeholder ratios are returned instead of real data
  fun getShotDistribution(sample: Boolean): MutableList<Pair<Type, Float>> {
    // Each real value is divided by totalCount to give shares for five categories; MISS and
    // NO_CHANCE are not part of this distribution.
    return mutableListOf(
      Pair(Type.YES, if (sample) 0.26f else yesValue / totalCount),
      Pair(Type.SHORT, if (sample) 0.08f else missShortValue / totalCount),
      Pair(Type.LEFT, if (sample) 0.21f else missLeftValue / totalCount),
      Pair(Type.LONG, if (sample) 0.6f else missLongValue / totalCount),
      Pair(Type.RIGHT, if (sample) 0.35f else missRightValue / totalCount))
  }

  enum class Type {
    YES, MISS, LEFT, RIGHT, SHORT, LONG, NO_CHANCE
  }
}
