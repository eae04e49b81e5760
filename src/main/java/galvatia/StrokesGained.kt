package galvatia

import com.raldalin.i8birdies.round.stats.strokegained.StrokeGainedStats
import com.selvoza.golf.common.bean.domain.round.Round

/** Whether the round holds a strokes-gained distribution for the player under the baseline in use. */
fun hasStrokesGained(round: Round, playerIndex: Int): Boolean =
    round.getOverallStrokeGainDistributionEntry(playerIndex, StrokeGainedStats.handicapBaselineType) != null
