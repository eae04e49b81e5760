package com.raldalin.i8birdies.scoring

import com.selvoza.golf.common.bean.domain.user.Player

/** The handicap the player goes by, as text; null or empty when none is known. */
val Player.handicapText: String?
    get() = getHandicapText()

/** The number as text, with a leading "+" for a positive number when [signed]; empty for null. */
fun Int?.formatInt(signed: Boolean): String = when {
    this == null -> ""
    signed && this > 0 -> "+$this"
    else -> toString()
}
