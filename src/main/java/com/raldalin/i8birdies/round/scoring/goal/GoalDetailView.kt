/*
 * Shows a card comparing a finished shot-tracking round with the player's own goals for strokes,
 * birdies, pars, greens in regulation and fairways hit. bind decides whether the card appears at
 * all and then feeds updateTargets, which fills one progress row per statistic. setScoringContext
 * and fillData let a caller store the context first and render it later. The edit button opens the
 * goal-setting sheet with the source read from the layout attribute.
 */
package com.raldalin.i8birdies.round.scoring.goal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.resources.ResourceIds4
import com.raldalin.i8birdies.R.styleable as StyleableRes
import app.resources.setDebouncedClickListener as setClickListenerWithDelay
import app.ui.binding.TargetProgressBinding
import app.view.setGone
import com.selvoza.framework.view.RoundedConstraintLayout
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.isScorecardComplete
import com.raldalin.i8birdies.scoring.isShotTrackingRound

class GoalDetailView : RoundedConstraintLayout {
    private val binding = TargetProgressBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Reads the source attribute, using an empty string when the layout omits it, and recycles the
     * TypedArray before wiring the click so the attribute buffer is released; the click handler
     * captures that source.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.GoalDetailView)
        val source = ta.getString(StyleableRes.GoalDetailView_source) ?: ""
        ta.recycle()
        binding.edit.setClickListenerWithDelay {
            GoalSettingActivity.showDialog(it.context, source)
        }
    }

    fun updateTargets(
        stroke: Int, targetStroke: Int,
        birdie: Int, targetBirdie: Int,
        par: Int, targetPar: Int,
        gir: Int, targetGir: Int,
        fairwayHit: Int, targetFairwayHit: Int
    ) {
        // A target stroke of 0 means no goal was set
        if (targetStroke == 0) {
            binding.secondProgress.showEmpty()
            binding.secondProgress.setValue("-")
        } else {
            binding.secondProgress.setValue("$targetStroke")
        }
        // Stroke progress is full when the score meets or beats the target and zero when either
        // value is 0. Otherwise it shrinks by the overshoot relative to the target: a score of 90
        // against a goal of 80 gives 1 - 10/80 = 0.875.
        binding.secondProgress.setProgress(when {
            stroke != 0 && stroke <= targetStroke -> 1f
            targetStroke == 0 || stroke == 0 -> 0f
            else -> 1f - (stroke - targetStroke).toFloat() / targetStroke
        })
        // The other four rows receive value and target unchanged and leave their display to their
        // own bind.
        binding.firstProgress.bind(birdie, targetBirdie)
        binding.fifthProgress.bind(par, targetPar)
        binding.fourthProgress.bind(gir, targetGir)
        binding.thirdProgress.bind(fairwayHit, targetFairwayHit)
    }

    /**
     * Hides the card at the first failed condition: not a shot-tracking round, an incomplete
     * scorecard, no result or no target. Only when all of these pass does it show the card with
     * the fixed title, hide the edit button and pass the values on.
     */
    fun bind(scoringContext: ScoringContext) {
        if (!scoringContext.isShotTrackingRound) {
            setGone()
            return
        }
        if (!scoringContext.isScorecardComplete) {
            setGone()
            return
        }
        val cumulativeResult = scoringContext.selfTargetResult() ?: run {
            setGone()
            return
        }
        val selfTarget = scoringContext.selfTarget() ?: run {
            setGone()
            return
        }
        visibility = View.VISIBLE
        binding.title.setText(ResourceIds4.close_screen)
        binding.edit.setGone()
        updateTargets(
            cumulativeResult.stroke, selfTarget.stroke,
            cumulativeResult.birdie, selfTarget.birdie,
            cumulativeResult.par, selfTarget.par,
            cumulativeResult.gir, selfTarget.gir,
            cumulativeResult.fairwayHit, selfTarget.fairwayHit
        )
    }

    private var scoringContext: ScoringContext? = null

    /** The context [fillData] shows; set it first. */
    fun setScoringContext(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
    }

    /** Shows the targets of the context given to [setScoringContext] (see [bind]). */
    fun fillData() {
        scoringContext?.let { bind(it) }
    }

    fun hideHeader() {
        binding.title.setGone()
        binding.edit.setGone()
    }
}
