package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.GameResource
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.play.Game

/** The name and icons of the game this betting game plays. */
fun BettingGame.getGameResource(): GameResource = GameResources.getResource(game)

/** The first Sixes game set up in the context's round, or null. */
fun getFirstSixesGame(context: ScoringContext): BettingGame? =
    context.round?.bettingGames?.firstOrNull { it.game == Game.SIXES }

fun ScoringContext.getFirstSixesGameAlt(): BettingGame? = getFirstSixesGame(this)
