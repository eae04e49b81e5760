/*
 * Holds two betting games that belong to no round, an overall one and an extra one, and provides
 * extension functions that list, sort, title and label a round's betting games. Each of the two
 * games is built lazily on first use and then reused, so the display list and the label and title
 * functions can recognise them by comparing against the held instances. getDisplayBettingGames
 * wraps the round's sorted games with these two games, and the title and label functions turn each
 * entry into text. The BettingGameHelper object forwards to the extension functions for callers
 * that use static calls.
 */
package com.raldalin.i8birdies.scoring.scorecard

import com.annimon.stream.Stream
import app.resources.ResourceIds4
import app.util2.IdFactory
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.game.WolfSetting
import com.selvoza.golf.common.bean.domain.play.Game
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.GameResources
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import com.raldalin.i8birdies.scoring.getMainPlayerIndex
import com.raldalin.i8birdies.scoring.hasOtherPlayers
import com.raldalin.i8birdies.util.AppUtil

/**
 * Kotlin's default lazy is synchronized, so each game is created once per process and every later
 * read returns that same instance. isOverallGame and getGameLabel depend on this when they compare
 * against it.
 */
private val overallBettingGameValue = lazy(::createOverallBettingGame)
private val extraBettingGameValue = lazy(::createExtraBettingGame)

fun getExtraBettingGame(): BettingGame {
    return extraBettingGameValue.value
}

fun getOverallBettingGame(): BettingGame {
    return overallBettingGameValue.value
}

/**
 * Each call gets a new LocalBettingGameId from IdFactory, keyed by the user id read at first
 * access, so the id reflects whoever is signed in at that moment.
 */
private fun createOverallBettingGame(): BettingGame {
    val localBettingGameId = IdFactory.newId(LocalBettingGameId::class.java, UserManager.instance.userId)
    return BettingGame(
        localBettingGameId,
        0,
        WolfSetting.createByDefault(),
        2,
        18
    )
}

private fun createExtraBettingGame(): BettingGame {
    val localBettingGameId = IdFactory.newId(LocalBettingGameId::class.java, UserManager.instance.userId)
    return BettingGame(
        localBettingGameId,
        0,
        WolfSetting.createByDefault(),
        2,
        18
    )
}

/**
 * Returns a new list of round.bettingGames ordered by RoundUtil.gameComparator.
 * getDisplayBettingGames builds on this order.
 */
fun ScoringContext.getSortedBettingGames(): List<BettingGame> {
    return Stream.of(round.bettingGames).sorted(RoundUtil.gameComparator).toList()
}

/**
 * Example: three round games with other players present gives [overall, g1, g2, g3, extra]. One
 * game gives [g1, extra]. No games and no other players gives an empty list.
 */
fun ScoringContext.getDisplayBettingGames(): List<BettingGame> {
    val displayBettingGames =
        getSortedBettingGames().toMutableList()
    // The overall game is prepended only when at least two round games exist.
    if (displayBettingGames.size > 1) {
        displayBettingGames.add(0, getOverallBettingGame())
    }
    // The extra game is appended last, so it always comes after the round's own games.
    if (hasOtherPlayers()) {
        displayBettingGames.add(getExtraBettingGame())
    }
    return displayBettingGames
}

/**
 * Keeps only the games whose setting's playerIndexes contains the main player's index, then sorts
 * them in the same order as getSortedBettingGames.
 */
fun ScoringContext.getBettingGamesForPlayer(): List<BettingGame> {
    return Stream.of(round.bettingGames)
        .filter { isPlayerInGame(this, it) }
        .sorted(RoundUtil.gameComparator)
        .toList()
}

private fun isPlayerInGame(
    scoringContext: ScoringContext,
    bettingGame: BettingGame
): Boolean {
    val primaryPlayerIndex = scoringContext.getMainPlayerIndex()
    return primaryPlayerIndex in bettingGame.bettingGameSetting.playerIndexes
}

/**
 * A TARGETS game gets its target type's name in parentheses after the game name, as in "Name
 * (Target)". Other games use the plain resource name.
 */
fun BettingGame.getGameTitle(): String {
    return if (isOverallGame()) {
        AppUtil.getString(ResourceIds4.overallGame)
    } else {
        val name = GameResources.getResource(game).name
        when (game) {
            Game.TARGETS -> {
                val setting = bettingGameSetting.getGameSetting<TargetsSetting>()
                val targetMeta = TargetMeta.of(setting.targetType)
                name + " (" + targetMeta.nameText + ")"
            }
            else         -> {
                name
            }
        }
    }
}

/**
 * The extra game gets a fixed string. Any other game gets its title plus a 1-based position. For
 * example, a getGameIndex of 0 gives "Title 1", and -1 gives the title alone.
 */
fun BettingGame.getGameLabel(scoringContext: ScoringContext): String {
    return if (this == getExtraBettingGame()) {
        AppUtil.getString(ResourceIds4.extraGame)
    } else {
        val gameIndex = RoundUtil.getGameIndex(this, scoringContext.round)
        if (gameIndex > -1) {
            "${getGameTitle()} ${gameIndex + 1}"
        } else getGameTitle()
    }
}

/**
 * Wolf, Pointers, Vegas and Sixes all share the one points label. Targets shows only the target
 * type's name, and any other game falls back to its resource name.
 */
fun BettingGame.getGameTypeLabel(): String {
    return if (isOverallGame()) {
        AppUtil.getString(ResourceIds4.overallGame)
    } else
        when (game) {
            Game.NASSAU   ->
                AppUtil.getString(ResourceIds4.nassauGame)
            Game.ROLLING_STROKE -> AppUtil.getString(ResourceIds4.rollingStrokeGame)
            Game.WOLF, Game.POINTERS, Game.VEGAS, Game.SIXES ->
                AppUtil.getString(ResourceIds4.pointsGame)
            Game.TARGETS -> {
                val targetsSetting = bettingGameSetting.getGameSetting<TargetsSetting>()
                val targetMeta = TargetMeta.of(
                    targetsSetting.targetType
                )
                targetMeta.nameText
            }
            else         ->
                GameResources.getResource(game).name
        }
}

/**
 * Null-safe: a null receiver gives false without creating the overall game.
 */
fun BettingGame?.isOverallGame(): Boolean {
    return this != null && getOverallBettingGame() == this
}

/**
 * Static entry points to the betting game functions of this file, for callers that pass the game
 * or scoring context as the first argument.
 */
object BettingGameHelper {

    @JvmStatic
    fun getExtraBettingGame(): BettingGame = com.raldalin.i8birdies.scoring.scorecard.getExtraBettingGame()

    @JvmStatic
    fun getSortedBettingGames(scoringContext: ScoringContext): List<BettingGame> = scoringContext.getSortedBettingGames()

    @JvmStatic
    fun getDisplayBettingGames(scoringContext: ScoringContext): List<BettingGame> = scoringContext.getDisplayBettingGames()

    @JvmStatic
    fun getGameLabel(bettingGame: BettingGame, scoringContext: ScoringContext): String = bettingGame.getGameLabel(scoringContext)

    @JvmStatic
    fun getGameTypeLabel(bettingGame: BettingGame): String = bettingGame.getGameTypeLabel()

    @JvmStatic
    fun isOverallGame(bettingGame: BettingGame?): Boolean = bettingGame.isOverallGame()
}

/** The betting-game helpers under the name the betting utilities use. */
typealias ScorecardHelper = BettingGameHelper

/** The betting-game helpers under the name the scorecard footer uses. */
typealias ScorecardGameHelper = BettingGameHelper
