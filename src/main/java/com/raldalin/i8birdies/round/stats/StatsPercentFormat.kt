package com.raldalin.i8birdies.round.stats

/**
 * A fraction shown as a percentage, e.g. 0.456 as 45.6%; no value gives a dash.
 */
fun Float?.formatPercentage(): String = formatPercent()

/**
 * The same with the percent sign sized to percentTextSize.
 */
fun Float?.formatPercentage(percentTextSize: Int): CharSequence = formatPercentSpannable(percentTextSize)
