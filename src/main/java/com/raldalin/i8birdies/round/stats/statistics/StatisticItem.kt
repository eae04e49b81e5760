/*
 * Describes one statistic entry: its label, premium gating and layout ratio.
 */
package com.raldalin.i8birdies.round.stats.statistics

interface StatisticItem {
    val requirePremium: Boolean
    val label: CharSequence
    val layoutRatio: Float?
}
