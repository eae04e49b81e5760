/*
 * Builds one landscape scorecard row for a player, with a PlayerHeaderView as the row header and
 * one score cell per hole or summary column. The overrides create the header and cells and then
 * fill them. Each cell keeps its binding in a view tag for bindHoleCell to reuse. The active
 * scorecardTab decides what a cell shows: net scores, or gross scores with an edit marker and a
 * click that finishes the activity with the chosen hole and player. The row height is fixed by
 * computeColumnWidth.
 */
package app.scorecard

import activityresult.setResultAndFinish
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getNextHoleIndex
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardRowView
import app.ui.binding.ViewLandScorecardItemScoreBinding
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.dimen as Dimens
import app.resources.setDebouncedClickListener as setOnClickAction
import app.round.ScoringCardHelper.getNetScore
import app.round.ScoringCardHelper.getStroke
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.setGone

class ScorecardCell(context: Context) : ScorecardRowView(context) {

    /**
     * Set in createRowView; bindRows reads it, so the header must have been created before any
     * bind.
     */
    private lateinit var playerHeaderView: PlayerHeaderView

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to exactly the computed size, while the width spec passes through
        // unchanged.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                computeColumnWidth(context),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    override fun createRowView(scoringContext: ScoringContext, playerIndex: Int): View {
        playerHeaderView = PlayerHeaderView(context)
        return playerHeaderView
    }

    override fun bindRows(scoringContext: ScoringContext, playerIndex: Int) {
        super.bindRows(scoringContext, playerIndex)
        playerHeaderView.bind(scoringContext, playerIndex)
    }

    override fun createCellView(parent: ViewGroup): View {
        val binding = ViewLandScorecardItemScoreBinding.inflate(inflaterOf(), this, false)
        // The score container and its text fill the whole cell, and the text stays on one line.
        binding.scoreText.binding.scoreContainer.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.scoreText.binding.tvScore.let {
            it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.maxLines = 1
            it.setTextSizes(20, 28)
        }
        // bindHoleCell reads this tag back with an unchecked cast, so every hole cell must come
        // from this method.
        binding.root.setTag(ViewIds.bindingTag, binding)
        return binding.root
    }

    override fun bindHoleCell(
        itemView: View,
        scoringContext: ScoringContext,
        playerIndex: Int,
        holeIndex: Int
    ) {
        val binding = itemView.getTag(ViewIds.bindingTag) as ViewLandScorecardItemScoreBinding
        // The edit marker and click are cleared first, so a tab other than NET or SCORES keeps
        // neither from an earlier bind.
        binding.edit.setGone()
        binding.root.setOnClickListener(null)
        if (scorecardTab == ScorecardTab.NET) {
            val stroke = getStroke(scoringContext, playerIndex, holeIndex)
            // A net score shows only where at least one stroke is recorded; otherwise the cell
            // stays blank.
            binding.scoreText.binding.tvScore.text = if (stroke > 0) getNetScore(
                scoringContext,
                playerIndex,
                holeIndex
            ).toString() else ""
        } else if (scorecardTab == ScorecardTab.SCORES) {
            binding.scoreText.bind(scoringContext, playerIndex, holeIndex)
            // Negative indices are summary columns, as the background choice below also shows, and
            // are never editable; shared mode or a round that is not editable also blocks edits.
            val holeEditable = holeIndex >= 0 &&
                    !scoringContext.isSharedMode &&
                    RoundUtil.isScoreEditable(scoringContext.round)
            val stroke = getStroke(scoringContext, playerIndex, holeIndex)
            val round = scoringContext.round
            val nextHoleIndex = round.getNextHoleIndex(playerIndex)
            // The marker appears only on the hole getNextHoleIndex returns, and only while that
            // hole has no strokes; for example, a return of 3 marks only hole 3 if it is unscored.
            binding.edit.setVisible(holeEditable && stroke <= 0 && holeIndex == nextHoleIndex)
            // Any editable hole is clickable, scored or not, and returns EDIT_HOLE_INDEX and
            // PLAYER_INDEX as the activity result; the context must be a BaseActivity, or the cast
            // fails.
            binding.root.setOnClickAction {
                if (holeEditable) {
                    val params = Bundle()
                    params.putSerializable("EDIT_HOLE_INDEX", holeIndex)
                    params.putSerializable("PLAYER_INDEX", playerIndex)
                    (context as BaseActivity).setResultAndFinish(params)
                }
            }
        }
        binding.scoreText.setBackgroundResource(
            if (holeIndex < 0) Colors.summaryCellBackground else ColorRes.holeCellBackground
        )
    }

    companion object {

        // Splits the short screen side, minus the fixed scorecard dimensions, into four rows.
        fun computeColumnWidth(context: Context): Int {
            val resources =
                context.resources
            val dims = Lists.newArrayList(
                Dimens.scorecardColumnWidth,
                Dimens.scorecardHorizontalPaddingStart,
                Dimens.scorecardHorizontalPaddingEnd,
                Dimens.scorecardHorizontalBorderStart,
                Dimens.scorecardHorizontalBorderEnd
            )
            // Taking the smaller display side makes the result the same in portrait and landscape.
            val screenWidth = resources.displayMetrics.widthPixels.coerceAtMost(
                resources.displayMetrics.heightPixels
            )
            val totalMeasuredWidth =
                dims.sumOf { resources.getDimensionPixelSize(it) }
            // Integer division truncates: a 1080 px short side with 280 px of fixed dimensions
            // gives (1080 - 280) / 4 = 200.
            return (screenWidth - totalMeasuredWidth) / 4
        }
    }
}
