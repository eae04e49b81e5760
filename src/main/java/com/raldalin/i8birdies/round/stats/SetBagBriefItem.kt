/*
 * Builds a brief stats entry that cannot be clicked, holding one ScoreFormatter value built from
 * an empty string and null.
 */
package com.raldalin.i8birdies.round.stats

import com.raldalin.i8birdies.round.stats.ScoreFormatter

class SetBagBriefItem(clickDisabledBackgroundAlpha: Float = 1f) :
    BriefStats(null, listOf(ScoreFormatter.format("", null)), clickDisabledBackgroundAlpha, clickable = false)
