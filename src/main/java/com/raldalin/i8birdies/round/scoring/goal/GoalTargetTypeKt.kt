/*
 * Maps goal statistics to full and short label string resources, returning 0 for any other type.
 */
package com.raldalin.i8birdies.round.scoring.goal

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.play.TargetType

fun TargetType.toLabelRes(): Int = when (this) {
    TargetType.BIRDIE -> ResourceIds4.tip_title_birdie
    TargetType.PAR -> ResourceIds4.tip_title_par
    TargetType.GIR -> ResourceIds4.tip_title_greens
    TargetType.FAIRWAY_HIT -> ResourceIds4.tip_title_fairways
    else -> 0
}

/** [toLabelRes], read as a property. */
val TargetType.labelRes: Int
    get() = toLabelRes()

/**
 * Differs from toLabelRes only for GIR and fairway hits, which use brief strings.
 */
fun TargetType.toShortLabelRes(): Int = when (this) {
    TargetType.BIRDIE -> ResourceIds4.tip_title_birdie
    TargetType.PAR -> ResourceIds4.tip_title_par
    TargetType.GIR -> ResourceIds4.gir_sbrief
    TargetType.FAIRWAY_HIT -> ResourceIds4.fairways_brief
    else -> 0
}
