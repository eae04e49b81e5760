package scoringext

import app.round.ScoringCardHelper
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex

/*
 * Texts of a hole row of the score list; [hole] is a hole index or a summary marker (-100 out, -101 in).
 */

/** The hole's number on the course; empty for a summary row. */
fun ScoringContext.holeLabel(hole: Int): String = if (hole >= 0) getRawHoleIndex(hole).toString() else ""

/** The shown player's strokes on the hole or the summed section; empty while nothing is scored. */
fun ScoringContext.roundText(hole: Int): String {
    val strokes = ScoringCardHelper.getStroke(this, getSharerPlayerIndex(), hole)
    return if (strokes > 0) strokes.toString() else ""
}
