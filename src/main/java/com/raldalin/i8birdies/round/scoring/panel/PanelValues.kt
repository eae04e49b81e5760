package com.raldalin.i8birdies.round.scoring.panel

import com.raldalin.i8birdies.scoring.widget.scored.SelfAssessmentType
import com.selvoza.framework.StringIds

/** Told the value a stats row was set to; -1 clears it. */
fun interface ValueChangeListener {
    fun onValueChanged(type: SelfAssessmentType, value: Int)
}

/** Told the green-in-regulation value picked; -1 clears it. */
fun interface GirValueListener {
    fun onValueSelected(type: SelfAssessmentType, value: Int)
}

/** The fairway misses shown as text instead of the picker cells (the values the miss row sets). */
object FairwayHitValues {
    fun fromValue(value: Int): Int? = when (value) {
        3 -> StringIds.missedLeftText
        4 -> StringIds.missedRightText
        5 -> StringIds.missedShortText
        else -> null
    }
}

/** The green misses shown as text instead of the picker cells (the values the miss row sets). */
object ValueLookup {
    fun missTextRes(value: Int): Int? = when (value) {
        3 -> StringIds.girMissLeft
        4 -> StringIds.girMissRight
        5 -> StringIds.girMissShort
        6 -> StringIds.girMissLong
        7 -> StringIds.girNoChance
        else -> null
    }
}
