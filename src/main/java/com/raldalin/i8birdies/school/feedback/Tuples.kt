package com.raldalin.i8birdies.school.feedback

import java.io.Serializable

/** Four values kept together, like [Pair] and [Triple]. */
data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {
    override fun toString() = "($first, $second, $third, $fourth)"
}

/** Five values kept together, like [Pair] and [Triple]. */
data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E
) : Serializable {
    override fun toString() = "($first, $second, $third, $fourth, $fifth)"
}
