package com.raldalin.i8birdies.util

/** Drops the digits after the given number of decimals, so 1.23456 with 3 gives 1.234. */
fun Number.truncateDecimals(decimals: Int): Double = UnitConversions.truncateDecimals(toDouble(), decimals)
