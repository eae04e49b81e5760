/*
 * Builds a brief stats entry with one ScoreFormatter value made from an empty string and null. It
 * also passes the solid-shot string resource and an optional click trigger on to BriefStats.
 */
package com.raldalin.i8birdies.round.stats

import app.view.getStringResource as getString
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.round.stats.ScoreFormatter

class SolidShotStatsItem(clickDisabledBackgroundAlpha: Float = 1f, clickTrigger: Any? = null) :
    BriefStats(null, listOf(ScoreFormatter.format("",
        null
    )), clickDisabledBackgroundAlpha, getString(StringIds.solidShotStatsValue),
        clickTrigger = clickTrigger)
