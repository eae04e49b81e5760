package com.raldalin.i8birdies.round.stats

/**
 * Rounded to one decimal as StatsLayoutHelper.roundToTenth does, e.g. 2.35 to 2.4.
 */
fun Float.roundToTenth(): Float = StatsLayoutHelper.roundToTenth(this)

val Float.roundToTenth: Float
    get() = StatsLayoutHelper.roundToTenth(this)
