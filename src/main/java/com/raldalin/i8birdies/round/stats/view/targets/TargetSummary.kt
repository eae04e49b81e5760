package com.raldalin.i8birdies.round.stats.view.targets

import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta

/**
 * The self-target results of a round or of past rounds, one entry a target type in TargetMeta
 * order.
 */
class TargetSummary(val entryList: MutableList<TargetEntry>) {
    /**
     * progress is achieved over target (above 1 when a target is beaten); valueText shows
     * "achieved/target", or "-" without a target.
     */
    class TargetEntry {
        var hasTarget: Boolean = false
        lateinit var targetMeta: TargetMeta
        var progress: Float = 0f
        var valueText: String = "-"
    }
}
