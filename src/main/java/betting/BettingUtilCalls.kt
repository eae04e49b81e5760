package betting

import com.selvoza.golf.common.bean.domain.game.BettingGame
import com.selvoza.golf.common.bean.domain.play.Game
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.round.ScoringContext

/**
 * The helpers of BettingUtil.kt under the class-style names their callers use
 * (BettingUtil.getTeamNameRes(...)); each passes the receiver of the helper as the first argument.
 */
object BettingUtil {
    @JvmStatic
    @JvmOverloads
    fun createBettingGame(scoringContext: ScoringContext, game: Game, startingHoleIndex: Int = 0): BettingGame =
        scoringContext.createBettingGame(game, startingHoleIndex)

    @JvmStatic
    fun getTeamNameRes(teamIndex: Int): Int = betting.getTeamNameRes(teamIndex)

    @JvmStatic
    fun isRoundSixesEligible(round: Round): Boolean = round.isRoundSixesEligible()

    @JvmStatic
    fun isSixesEligible(scoringContext: ScoringContext): Boolean = scoringContext.isSixesEligible()
}
