package com.raldalin.i8birdies.scoring

import android.widget.TextView
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.round.Round

/** Reads of a round for the score views. */
object ScoreViewUtil {

    /** A score view's header text in the app's default typeface. */
    @JvmStatic
    fun applyStyle(textView: TextView) = textView.applyTypefaceStyle()

    /** The player has scored in the round. */
    @JvmStatic
    fun hasScore(round: Round, playerIndex: Int): Boolean = round.hasStrokeAtPlayerIndex(playerIndex)

    /** The shots recorded on the hole by the player the context shows. */
    @JvmStatic
    fun getHoleShots(context: ScoringContext, holeIndex: Int): List<StrokeRecord> =
        StrokeGainedManager.getHoleStrokeRecords(context, holeIndex)

    /** The round of the player the context shows is scored by strokes gained. */
    @JvmStatic
    fun isStrokeGainedEnabled(context: ScoringContext): Boolean = context.isStrokeGainedMode
}
