package com.raldalin.i8birdies.scoring.score

import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.AppUtil
import com.selvoza.golf.common.bean.domain.play.PlayUtil
import com.selvoza.golf.common.bean.request.play.UpdateRounds2RequestData

/**
 * Entry of one player's strokes on one hole: the score sheet opens on the hole's current score,
 * and a confirmed score is applied to the round (and queued for upload) as a stroke change.
 */
object ScoreEntryDialog {

    /** Highest score the sheet accepts for a hole. */
    private const val MAX_HOLE_STROKES = 99

    /**
     * Opens the sheet for [playerIndex] on [holeIndex]. The flags of the full scoring panel
     * (stats rows, gross entry and the like) do not apply to stroke entry and are accepted as
     * given.
     */
    @JvmStatic
    fun show(
        activity: BaseActivity,
        scoringContext: ScoringContext,
        playerIndex: Int,
        holeIndex: Int,
        vararg panelFlags: Boolean
    ) {
        val round = scoringContext.round ?: return
        if (holeIndex < 0 || holeIndex >= round.holeCount) return
        val current = round.getStroke(holeIndex, playerIndex)
        val title = activity.getString(R.string.holeTitleFormat, PlayUtil.getHoleNumber(round, holeIndex))
        ScoreInputDialog(activity, title, if (current > 0) current else Int.MIN_VALUE, MAX_HOLE_STROKES, 1) { stroke ->
            if (stroke != current) {
                RoundManager.INSTANCE.applyMutator(
                    round.localId,
                    UpdateRounds2RequestData.StrokeMutator.normalStroke(AppUtil.getApiTimeB(), holeIndex, playerIndex, stroke)
                )
            }
        }.show()
    }

    /** Opens the sheet from the GPS screen's score prompt; the source does not change the entry. */
    @JvmStatic
    fun show(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int, fromGps: Boolean) =
        show(activity, scoringContext, playerIndex, holeIndex)

    /** The sheet has a round with holes to score on. */
    @JvmStatic
    fun canShow(scoringContext: ScoringContext): Boolean = (scoringContext.round?.holeCount ?: 0) > 0

    @JvmStatic
    fun showScoringDialog(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) =
        show(activity, scoringContext, playerIndex, holeIndex)

    @JvmStatic
    fun showForHole(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) =
        show(activity, scoringContext, playerIndex, holeIndex)

    @JvmStatic
    fun showWithDefaults(activity: BaseActivity, scoringContext: ScoringContext, playerIndex: Int, holeIndex: Int) =
        show(activity, scoringContext, playerIndex, holeIndex)
}
