/*
 * Builds a betting game for the current scoring context and checks whether a round may host a
 * Sixes game. createBettingGame reads the game's setting, ties the new game to the logged-in
 * user's player index, then applies game-specific defaults: team mode over all players for Sixes,
 * and pairwise giving strokes for rolling stroke. Round.isRoundSixesEligible wraps the round in a
 * fresh ScoringContext and defers to isSixesEligible, which returns false at the first failed
 * check. getTeamNameRes maps a team index to a color resource.
 */
package betting

import com.google.common.collect.Sets
import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.game.GameSetting
import com.selvoza.golf.common.bean.domain.game.GivingStrokeSetting2
import com.selvoza.golf.common.bean.domain.game.LocalBettingGameId
import com.selvoza.golf.common.bean.domain.game.SixesSetting
import com.selvoza.golf.common.bean.domain.game.TargetsSetting
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.manager.GivingStrokeManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.GameSettingManager
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.betting.BettingGameHelper
import com.raldalin.i8birdies.scoring.scorecard.ScorecardHelper
import com.raldalin.i8birdies.util.AppUtil
import app.util2.CollectionUtils
import app.util2.IdFactory
import com.annimon.stream.Stream
import com.raldalin.i8birdies.R.color as ColorRes

fun ScoringContext.createBettingGame(game: Game, startingHoleIndex: Int = 0): BettingGame {
    val bettingGameSetting = GameSettingManager.INSTANCE.getSetting<GameSetting>(game)
    // Set targets if the setting is a TargetsSetting
    if (bettingGameSetting is TargetsSetting) {
        // One zero target per player, so a four-player round gets [0, 0, 0, 0].
        bettingGameSetting.setTargets(CollectionUtils.filledList(0, round.playerCount))
    }
    val loggedInUserId = UserManager.instance.userId
    val localBettingGameId = IdFactory.newId(LocalBettingGameId::class.java, loggedInUserId)
    val playerIndex = round.getPlayerIndex(loggedInUserId)
    val bettingGame = BettingGame(
        localBettingGameId,
        playerIndex,
        bettingGameSetting,
        round.playerCount,
        round.holeCount
    )
    // The same player index used to build the game is passed here together with the current API
    // time.
    bettingGame.processForAdd(playerIndex, AppUtil.getApiTimeB())
    bettingGame.bettingGameSetting.startingHoleIndex = startingHoleIndex
    // Hole indexes are zero-based, so an 18-hole round ends at 17; with the default start the game
    // spans holes 0 to 17.
    bettingGame.bettingGameSetting.endingHoleIndex = round.holeCount - 1
    if (Game.SIXES == game) {
        bettingGame.bettingGameSetting.isTeamMode = true
        // Stream.range excludes its upper bound, so four players give the set {0, 1, 2, 3}, and
        // team1s is then derived from that full set.
        bettingGame.bettingGameSetting.playerIndexes = Sets.newHashSet<Int>().apply {
            addAll(Stream.range(0, round.playerCount).toList())
        }
        bettingGame.bettingGameSetting.team1s =
            SixesSetting.getTeam1s(0, bettingGame.bettingGameSetting.playerIndexes)
    } else if (Game.ROLLING_STROKE == game) {
        // Strokes between each pair of round players replace the strokes of a default setting
        // sized by player and hole count.
        val strokes = GivingStrokeManager.instance.getPairwiseStrokes(round.playerIds)
        val givingStrokeSetting = GivingStrokeSetting2.createByDefault(
            round.playerCount, round.holeCount, game
        )
        givingStrokeSetting.strokes = strokes
        bettingGame.bettingGameSetting.givingStrokeSetting = givingStrokeSetting
    }
    // For every game except rolling stroke, a non-null mode from BettingGameHelper overwrites the
    // mode of an existing giving-stroke setting; if that setting is null, nothing changes.
    if (game != Game.ROLLING_STROKE && BettingGameHelper.getCalculationMode2() != null) {
        bettingGame.bettingGameSetting.givingStrokeSetting?.apply {
            calculationMode = BettingGameHelper.getCalculationMode2()
        }
    }
    return bettingGame
}

fun getTeamNameRes(teamIndex: Int): Int {
    // Only index 0 maps to teamOne; every other value, negatives included, maps to teamTwo.
    return if (teamIndex == 0) ColorRes.teamOne else ColorRes.teamTwo
}

// Prerequisites for Sixes:
// 1. Not in shared mode
// 2. Not finished
// 3. The RoundUtil round checks pass
// 4. Less than or equal to four players
// 5. No Sixes game present yet
// 6. 18 holes
fun Round.isRoundSixesEligible(): Boolean {
    // The throwaway context has only its round set, so the shared-mode check and the betting-game
    // lookup run against that context.
    return ScoringContext().apply {
        round = this@isRoundSixesEligible
    }.isSixesEligible()
}

fun ScoringContext.isSixesEligible(): Boolean {
    if (isSharedMode()) {
        return false
    }
    if (round.isFinished) {
        return false
    }
    if (RoundUtil.isRoundLocked(round)) {
        return false
    }
    if (!RoundUtil.isRoundValid(round)) {
        return false
    }
    if (round.playerCount > 4) {
        return false
    }
    // Game values are compared by identity, and a single existing Sixes game blocks another one.
    val roundLevelLCGExistsInRound = ScorecardHelper.getSortedBettingGames(this)
        .filter { it.game === Game.SIXES }
        .sizeOrZero() != 0
    if (roundLevelLCGExistsInRound) {
        return false
    }
    // Reached only after every earlier check passes; a 9-hole round still returns false here.
    return round.holeCount == 18
}
