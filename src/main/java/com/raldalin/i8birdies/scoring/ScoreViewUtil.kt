package com.raldalin.i8birdies.scoring

import android.widget.TextView
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedManager
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.selvoza.golf.common.bean.domain.play.HoleStrokeRecord
import com.selvoza.golf.common.bean.domain.round.Round
import com.selvoza.golf.common.bean.domain.user.Player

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

    /** The shots of the player the context shows on the hole end in a hole-out. */
    @JvmStatic
    fun isHoleShotsComplete(context: ScoringContext, holeIndex: Int): Boolean =
        getHoleShots(context, holeIndex).isNotEmpty() &&
            StrokeGainedManager.getHoleStrokeRecord(context, holeIndex).strokeFinishType ==
                HoleStrokeRecord.StrokeFinishType.HOLE_OUT

    /** The round of the player the context shows is scored by strokes gained. */
    @JvmStatic
    fun isStrokeGainedEnabled(context: ScoringContext): Boolean = context.isStrokeGainedMode

    /** Holes the player has scored in the round being played; empty when the player is not in it or has none. */
    @JvmStatic
    fun getProgressText(player: Player): String? {
        val round = RoundManager.INSTANCE.playingRoundId?.let { RoundManager.INSTANCE.getRound(it) } ?: return ""
        val playerIndex = round.getPlayerIndex(player.id)
        if (playerIndex < 0) return ""
        val holeCount = round.getHasStrokeRecordsHoleCount(playerIndex)
        return if (holeCount > 0) holeCount.toString() else ""
    }

    /** Texts of the score views are drawn in the value style. */
    @JvmStatic
    fun applyTextStyle(textView: TextView) = viewstyle.applyTextStyle(textView)
}
