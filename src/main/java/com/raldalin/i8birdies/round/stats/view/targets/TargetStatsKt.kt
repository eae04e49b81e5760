/*
 * Builds a TargetSummary for one player. For each TargetMeta entry, it compares the player's
 * self-target value with the value reached in the round, records the achievement ratio, and
 * produces display text.
 */
package com.raldalin.i8birdies.round.stats.view.targets

import com.google.common.collect.Lists
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import app.round.selftarget.SelfTargetHelper

fun ScoringContext.buildTargetStats(playerIndex: Int): TargetSummary {
    val entries = Lists.newArrayList<TargetSummary.TargetEntry>()

    val selfTarget = SelfTargetHelper.getSelfTarget(this, playerIndex)

    TargetMeta.entries.forEach {
        val entry = TargetSummary.TargetEntry()
        val targetValue = SelfTargetHelper.getSelfTargetValue(selfTarget, it)
        val resultValue = SelfTargetHelper.getResultTargetValue(this, it, playerIndex)
        // A target value of zero or less counts as no target. For example, target 3 with result 2
        // gives hasTarget true and text "2/3", while target 0 shows "-".
        entry.hasTarget = targetValue > 0
        entry.progress = SelfTargetHelper.achievementRatio(resultValue, targetValue)
        entry.targetMeta = it

        if (entry.hasTarget) {
            entry.valueText = "$resultValue/$targetValue"
        } else {
            entry.valueText = "-"
        }
        entries.add(entry)
    }

    return TargetSummary(entries)
}
