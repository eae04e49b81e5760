package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext

/** The context shows the round being played now. */
fun ScoringContext.isCurrentHole(): Boolean = RoundUtil.isActiveRoundById(round)

/** The hole is the one being played: the round is played now and the hole is the shown player's next unscored one. */
fun ScoringContext.isCurrentHole(holeIndex: Int): Boolean =
    isCurrentHole() && RoundUtil.isCurrentHole(round, holeIndex, getSharerPlayerIndex())

/** The round's first Sixes game in game order, or null. */
val ScoringContext.firstSixesGame: com.selvoza.golf.common.bean.domain.game.BettingGame?
    get() = round?.bettingGames?.sortedWith(RoundUtil.bettingGameOrder)?.firstOrNull { it.game == com.selvoza.golf.common.bean.domain.play.Game.SIXES }
