package strokegained

import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.ScoreViewUtil
import java.util.Locale

/** Texts of strokes-gained results. */
object StrokeGainedFormatter {

    /** The strokes gained over the hole's tracked shots, signed with two decimals (e.g. "+0.35"). */
    fun formatHoleResult(scoringContext: ScoringContext, holeIndex: Int): String {
        val total = ScoreViewUtil.getHoleShots(scoringContext, holeIndex).sumOf { it.strokeGain.toDouble() }
        return String.format(Locale.US, "%+.2f", total)
    }
}
