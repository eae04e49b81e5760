/*
 * Shows the totals column of the landscape scorecard: a fixed label, a total text, and a stack of
 * cells whose content depends on the tab. onScoringContextChanged stores the context and fills the
 * cells. On the STATS tab there is one cell per stats type plus a spacer; on any other tab there
 * is one square cell per entry of the player index order, showing strokes or net scores. While
 * attached, each emission of the view model's shotsByUser re-sends the stored context to the host
 * context, which drives a refresh. Width is forced to a fixed dimension.
 */
package com.raldalin.i8birdies.scoring.lscorecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.raldalin.i8birdies.R
import app.view.setTextColorRes
import app.resources.setTextSizeSp
import com.google.common.collect.Lists
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.currentPlayerIndex
import com.raldalin.i8birdies.scoring.lscorecard.ScorecardTab
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsItemView
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsType
import com.raldalin.i8birdies.scoring.scorecard.ScorecardBottomViewContract
import com.raldalin.i8birdies.scoring.scorecard.ScorecardViewModel
import com.raldalin.i8birdies.util.AppUtil
import app.ui.binding.ScorecardSummaryBinding
import kotlin.lazy
import app.scoring.ScoringContextListener
import com.raldalin.i8birdies.R.color as Colors
import activityresult.getPlayerIndexOrder
import app.round.ScoringCardHelper
import app.scorecard.ScorecardCell

class ScorecardTotalView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), ScorecardBottomViewContract, ScoringContextListener {

    private val binding = ScorecardSummaryBinding.inflate(inflaterOf(), this, true)

    private var scoringContext: ScoringContext? = null

    /**
     * Must be set before the first onScoringContextChanged, or reading this lateinit property
     * throws.
     */
    lateinit var scorecardTab: ScorecardTab

    /**
     * This is a mutable copy of every StatsType in declaration order, minus SOLID_SHOT. The order
     * sets the top-to-bottom order of the stats cells.
     */
    private val statsTypes = Lists.newArrayList(*StatsType.entries.toTypedArray()).also { it.remove(StatsType.SOLID_SHOT) }

    /**
     * The view model is looked up lazily because the view-tree owner is found through the attached
     * hierarchy. The first access outside such a tree makes the !! throw.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ScorecardViewModel::class.java)
    }

    private val viewModel: ScorecardViewModel
        get() = viewModelLazy.value

    /**
     * The emitted map is ignored; any emission just triggers a re-dispatch of the stored context.
     */
    private val scoresObserver = Observer<Map<UserId, List<Shot>>> {
        onScoresLoaded(context, this)
    }

    init {
        binding.valueTwo.setText(R.string.label_total)
    }

    private fun createCell(height: Int): ScorecardLargeTextView {
        return ScorecardLargeTextView(context).apply {
            setTextColorRes(Colors.scorecardText)
            setTextSizeSp(20)
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            setTextSizes(20, 28)
            setBackgroundResource(R.drawable.shape_scorecard_cell)
        }
    }

    /**
     * Cells are reused by position, and a new one is created only when no child exists at that
     * index. For example, with 18 entries and 9 existing children, 9 cells are added; a later pass
     * with 9 entries hides children 9 to 17. If sharerId is null, the current user's playerId is
     * used, and the !! throws if both are null.
     */
    private fun setupForScoresOrNetTab(scoringContext: ScoringContext) {
        val round = scoringContext.round
        val holes = round.getPlayerIndexOrder((scoringContext.sharerId ?: UserManager.instance.playerId)!!).toMutableList()
        holes.forEachIndexed { index, holeIndex ->
            var view = binding.layout.getChildAt(index) as? TextView
            if (view == null) {
                view = createCell(ScorecardCell.computeColumnWidth(context))
                binding.layout.addView(view)
            }
            // The height is reapplied on reused cells as well, so every cell is as tall as one
            // column is wide.
            view.height = ScorecardCell.computeColumnWidth(context)
            view.setVisible(true)
            // Only the SCORES tab shows strokes; every other non-stats tab shows net scores.
            val text = if (scorecardTab == ScorecardTab.SCORES) {
                ScoringCardHelper.getStroke(scoringContext, holeIndex, -102).toString()
            } else {
                ScoringCardHelper.getNetScore(scoringContext, holeIndex, -102).toString()
            }
            view.text = text
        }
        for (index in holes.size until binding.layout.childCount) {
            binding.layout.getChildAt(index).visibility = View.GONE
        }
    }

    /**
     * A Boolean tag on this view marks that the stats cells were built. Each cell is tagged with
     * its StatsType so the fill loop below can find it with findViewWithTag.
     */
    private fun setupForStatsTab(scoringContext: ScoringContext) {
        if (tag == null) {
            tag = true
            statsTypes.forEach { type ->
                binding.layout.addView(createCell(StatsItemView.getColumnWidth(type)).apply {
                    tag = type
                })
            }

            binding.layout.addView(Space(context), ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtil.getDimensionOffset(R.dimen.stats_summary_layout_space_height)))
        }

        // Here the value named holeIndex is the current player index, and it is passed as such to
        // every helper below.
        val holeIndex = scoringContext.currentPlayerIndex()
        statsTypes.forEach { type ->
            val layout = binding.layout.findViewWithTag<TextView>(type)!!
            when (type) {
                StatsType.SCORE -> {
                    layout.text = ScoringCardHelper.getStroke(scoringContext, holeIndex, -102).toString()
                }
                StatsType.NET -> {
                    layout.text = ScoringCardHelper.getNetScore(scoringContext, holeIndex, -102).toString()
                }
                StatsType.SOLID_SHOT -> {
                    layout.text = ScoringCardHelper.getTotalSolidShots(scoringContext, holeIndex, -102).toString()
                }
                // The shot count comes from the view model, keyed by the round's localId and the
                // user at that index.
                StatsType.SHOTS -> layout.text = viewModel.countShots(
                        scoringContext.round.localId,
                        scoringContext.round.getUserId(holeIndex)).toString()
                StatsType.NOTES -> layout.text = ""
                else -> {
                    layout.text = ScoringCardHelper.getStatTotal(scoringContext, holeIndex, -102, type).toString()
                }
            }
        }

        // The NET cell is visible only in single-player rounds, and the NOTES cell is hidden in
        // shared mode.
        val netView = binding.layout.findViewWithTag<View>(StatsType.NET)
        netView.setVisible(ScoringCardHelper.isSinglePlayerRound(scoringContext))

        val notesView = binding.layout.findViewWithTag<View>(StatsType.NOTES)
        notesView.setVisible(!scoringContext.isSharedMode)
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext

        binding.valueThree.text = ScoringCardHelper.getTotalText(scoringContext, -102)
        // Any tab other than STATS takes the scores/net path.
        if (scorecardTab == ScorecardTab.STATS) {
            setupForStatsTab(scoringContext)
        } else {
            setupForScoresOrNetTab(scoringContext)
        }
    }

    override fun getView() = this

    /**
     * The observer is bound to the view-tree lifecycle owner before loading, so it can receive the
     * result. If no scoring context has been set yet, both load arguments are null.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModel.shotsByUser.observe(findViewTreeLifecycleOwner()!!, scoresObserver)
        viewModel.loadShots(scoringContext?.round, scoringContext?.run { round?.getUserId(currentPlayerIndex()) })
    }

    /**
     * Removing the observer here keeps emissions from reaching a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        viewModel.shotsByUser.removeObserver(scoresObserver)
    }

    /**
     * The parent's width spec is discarded and the width is always exactly viewWidth; the height
     * spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
        super.onMeasure(width, heightMeasureSpec)
    }

    /**
     * The re-dispatch happens only when the host context implements ScoringContextListener and a
     * scoring context has already been stored; otherwise nothing happens.
     */
    private fun onScoresLoaded(context: Context, view: ScorecardTotalView) {
        if (context is ScoringContextListener) {
            view.scoringContext?.also { context.onScoringContextChanged(it) }
        }
    }

    companion object {
        /**
         * This is resolved once, when the companion is first initialized, and shared by all
         * instances.
         */
        private val viewWidth = AppUtil.getDimensionOffset(R.dimen.scorecard_summary_total_cell_width)

        @JvmStatic fun getViewWidth(): Int = viewWidth

        /** The summary cell's width (the view is one cell wide). */
        @JvmStatic fun getCellWidth(): Int = viewWidth
    }
}
