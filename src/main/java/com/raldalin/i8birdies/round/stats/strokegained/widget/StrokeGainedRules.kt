package com.raldalin.i8birdies.round.stats.strokegained.widget

import com.selvoza.golf.common.bean.domain.round.Round

/**
 * When stroke-gained figures can be shown for a round: they are computed from the recorded shots,
 * so the player needs stroke records.
 */
object StrokeGainedRules {
    /**
     * A negative playerIndex means any player of the round.
     */
    fun shouldShow(round: Round, playerIndex: Int): Boolean =
        if (playerIndex < 0) (0 until round.playerCount).any { round.hasStrokeRecordsAtPlayerIndex(it) }
        else playerIndex < round.playerCount && round.hasStrokeRecordsAtPlayerIndex(playerIndex)
}

/**
 * The stroke-gained improvement card is offered for a finished round with recorded shots.
 */
fun Round?.canShowImprovementCard(): Boolean =
    this != null && isFinished && StrokeGainedRules.shouldShow(this, -1)
