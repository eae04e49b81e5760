package strokelist

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.selvoza.golf.common.bean.domain.play.StrokeRecord

/** The rows of a hole's stroke list: the shown player's stroke records on the hole, in play order. */
class StrokeDetailItemFactory(private val scoringContext: ScoringContext?, private val holeIndex: Int) {

    fun build(): List<StrokeRecord> =
        scoringContext?.let { StrokeGainedUtil.getStrokeRecords(it, holeIndex) } ?: emptyList()
}
