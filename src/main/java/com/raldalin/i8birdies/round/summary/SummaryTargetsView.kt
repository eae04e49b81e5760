/*
 * A white rounded card that compares one player's self-target results with their goals for birdie,
 * par, GIR and fairway hit. bindData hides the card in three cases: self targets are disabled, the
 * player has no result or no target, or zero stats should be hidden and all four results are zero
 * or less. Otherwise it shows the card and lets the title open the scoring goal dialog.
 */
package com.raldalin.i8birdies.round.summary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.selvoza.framework.layoutInflater
import com.selvoza.framework.setPaddingAll
import com.selvoza.framework.view.RoundedConstraintLayout
import app.view.dpToPx as dpAsFloat
import app.view.dpToPx
import app.view.hide
import com.selvoza.framework.extension.show
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.ScoringGoalDialog
import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView
import com.raldalin.i8birdies.round.scoring.goal.selfTarget
import com.raldalin.i8birdies.round.scoring.goal.selfTargetResult
import com.raldalin.i8birdies.scoring.ScoringUtil
import app.resources.setOnClick
import app.ui.binding.SummaryTargetsBinding
class SummaryTargetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
): RoundedConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        SummaryTargetsBinding.inflate(layoutInflater, this, true)

    init {
        setCornerRadius(dpAsFloat(12))
        setBackgroundColor(Color.WHITE)

        setPaddingAll(15.dpToPx())
    }

    fun bindData(trackingPlayer: Int, scoringContext: ScoringContext) {
        if (!ScoringUtil.isSelfTargetEnabled(scoringContext)) {
            hide()
            return
        }


        // The result is checked before the target, and either one being null hides the card before
        // any progress view is updated.
        val result = scoringContext.selfTargetResult(trackingPlayer)
        if (result == null) {
            hide()
            return
        }

        val target = scoringContext.selfTarget(trackingPlayer)
        if (target == null) {
            hide()
            return
        }

        // The progress views are updated before the zero check, so a card hidden by that check
        // still holds the latest values.
        binding.birdieView.setValues(result.birdie, target.birdie)
        binding.parView.setValues(result.par, target.par)
        binding.girView.setValues(result.gir, target.gir)
        binding.fairwayView.setValues(result.fairwayHit, target.fairwayHit)

        // With hiding enabled, results of 0, 0, 0, 0 hide the card. A single par of 1 keeps it
        // visible.
        if (ScoringUtil.shouldHideZeroStats(scoringContext) &&
            result.birdie <= 0 && result.par <= 0 && result.gir <= 0 && result.fairwayHit <= 0) {
            hide()
            return
        }

        show()


        binding.title.setOnClick {
            SummaryActivity.trackClick("scoring_goal")
            ScoringGoalDialog(context, scoringContext, "round_summary").show()
        }

    }
}

/** A goal cell shows the result against its target, for example 3 of 4 as "3/4". */
private fun TargetProgressView.setValues(result: Int, target: Int) = updateProgress(result, target)
