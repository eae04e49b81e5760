/*
 * Small helpers for round summary text: a title resource for each game type and a signed
 * relative-score string.
 */
package com.raldalin.i8birdies.round.summary

import app.resources.ResourceIds4
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.round.RoundUtil

fun Game.gameTitleRes() = when (this) {
    Game.SKINS -> ResourceIds4.skinsTitle
    Game.NASSAU -> ResourceIds4.nassauTitle
    Game.DOTS -> ResourceIds4.dotsTitle
    Game.ROLLING_STROKE -> ResourceIds4.rollingStrokeTitle
    else -> ResourceIds4.otherGameTitle
}

fun Int.formatRelativeScore(): CharSequence {
    val score = RoundUtil.formatScore(this)
    // Only positive scores get a plus sign; zero and negatives keep RoundUtil.formatScore output.
    return if (this > 0) {
        "+$score"
    } else {
        score
    }
}
