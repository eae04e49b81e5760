package rows

import com.raldalin.i8birdies.round.BettingGameInfo
import com.raldalin.i8birdies.round.ScoringContext

/** A row of the old scorecard list, bound to the row's position (a player, or the betting row). */
interface ScorecardRow {

    fun bind(context: ScoringContext, bettingGameInfo: BettingGameInfo?, position: Int)
}
