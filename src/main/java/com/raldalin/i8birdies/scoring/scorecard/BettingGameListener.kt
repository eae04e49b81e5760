/*
 * Declares a single callback that hands implementers a BettingGame.
 */
package com.raldalin.i8birdies.scoring.scorecard

import com.selvoza.golf.common.bean.domain.game.BettingGame

interface BettingGameListener {
    fun onBettingGameChanged(bettingGame: BettingGame)
}
