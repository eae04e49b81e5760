/*
 * Builds a brief stats entry whose single value ScoreFormatter formats from the given label and
 * null.
 */
package com.raldalin.i8birdies.round.stats

import com.raldalin.i8birdies.round.stats.ScoreFormatter

class StatsBriefLabelItem(label: String, clickDisabledBackgroundAlpha: Float = 1f) : BriefStats(null, listOf(ScoreFormatter.format(label, null)), clickDisabledBackgroundAlpha)
