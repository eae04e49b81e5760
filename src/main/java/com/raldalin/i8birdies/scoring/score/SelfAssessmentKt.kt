/*
 * Extension helpers that report a missing self-assessment detail as -1 and map miss codes to
 * string resource ids.
 */
package com.raldalin.i8birdies.scoring.score

import app.resources.ResourceIds
import com.selvoza.golf.common.bean.domain.play.SelfAssessment

// A detail of 0 means none was recorded; it is reported as -1.
fun SelfAssessment.fairwayHitDetailOrNone(): Int = fairwayHit2Detail.let { if (it == 0) -1 else it }

/**
 * The result is -1 when gir lies outside -1..1, whatever girDetail holds, or when girDetail is 0.
 * For example, gir 2 with detail 3 gives -1.
 */
fun SelfAssessment.girDetailOrNone(): Int =
    if (gir !in -1..1 || girDetail == 0) -1 else girDetail

fun Int.toMissResId(): Int? = when (this) {
    3 -> ResourceIds.missRes3
    4 -> ResourceIds.missRes4
    5 -> ResourceIds.missRes5
    6 -> ResourceIds.missRes6
    else -> null
}

/**
 * Same as toMissResId, but it also maps code 7. Any other code gives null.
 */
fun Int.toExtendedMissResId(): Int? = when (this) {
    3 -> ResourceIds.missRes3
    4 -> ResourceIds.missRes4
    5 -> ResourceIds.missRes5
    6 -> ResourceIds.missRes6
    7 -> ResourceIds.missRes7
    else -> null
}
