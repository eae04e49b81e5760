/*
 * Shows one column of round statistics for a single player inside a scrollable scorecard pane. The
 * constructor builds one centered text cell per statistic type and keeps the cells in an
 * insertion-ordered map. Later updates only rewrite the text of those cells. The listener callback
 * stores the scoring context, and setPlayerIndex refreshes only after a context has been stored;
 * both call the same update routine.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPaddingValues
import com.selvoza.framework.view.RoundedTextView
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getParText
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsType

import app.view.setTextColorRes
import app.resources.setTextSizeSp
import app.ui.binding.ScorecardBinding
import app.scoring.ScoringContextListener
import app.round.ScoringCardHelper.getParText
import app.round.ScoringCardHelper.getStatTotal
import app.round.ScoringCardHelper.getStroke
import com.raldalin.i8birdies.R.color as ColorRes
import app.view.dpToPxInt

class PlayerStatsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), ScoringContextListener {

    private val binding: ScorecardBinding = ScorecardBinding.inflate(inflaterOf(this), this, true)

    /**
     * Resolved on first use from the view tree's owner, so the view must have an owner by then or
     * the !! throws. It is first touched when a SHOTS cell is filled.
     */
    private val viewMode by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(ScorecardViewModel::class.java)
    }

    /**
     * Insertion order is kept, so cells are updated in the same order they were added to the
     * layout.
     */
    private val statViews: MutableMap<StatsType, DividedContentLayout> = linkedMapOf()

    private var scoringContext: ScoringContext? = null

    private var playerIndex: Int = 0

    init {
        val statsTypeList =
            StatsType.entries.toMutableList().apply { remove(StatsType.NET); remove(StatsType.SOLID_SHOT) }
        for ((index, statsType) in statsTypeList.withIndex()) {
            val statView: TextView = RoundedTextView(context).apply {
                // set property
                setTextColorRes(ColorRes.neutral)
                setTextSizeSp(17)
                setBoldText(true)
                gravity = Gravity.CENTER
            }
            // Only the last column omits its divider line. With five types, indexes 0 to 3 draw
            // one and index 4 does not.
            val dividedContentLayout = DividedContentLayout(
                statView, showLine = index != statsTypeList.size - 1,
                width = ScorecardLayout.minColumnWidth
            )
            statViews[statsType] = dividedContentLayout
            binding.contentLayout.addView(dividedContentLayout)
        }
        // Adds 357dp of padding below the last row of the scrollable content.
        binding.contentLayout.setPaddingValues(paddingBottom = dpToPxInt(357))
    }

    val scrollLayout: NestedScrollingView
        get() = binding.scrollLayout

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        updateStats(scoringContext, playerIndex)
    }

    /**
     * Before any scoring context arrives, the index is only remembered and is applied on the next
     * onScoringContextChanged.
     */
    fun setPlayerIndex(playerIndex: Int) {
        this.playerIndex = playerIndex
        scoringContext?.let {
            updateStats(it, playerIndex)
        }
    }

    private fun updateStats(scoringContext: ScoringContext, playerIndex: Int) {
        binding.rightButton.text = scoringContext.getParText(-102, playerIndex)
        for ((statsType, statView) in statViews) {
            (statView.contentView as TextView).text = when (statsType) {
                StatsType.SCORE -> scoringContext.getStroke(playerIndex, -102).toString()
                StatsType.SHOTS -> viewMode.countShots(scoringContext.round.localId, scoringContext.round.getUserId(playerIndex)).toString()
                else -> {
                    // Types that are not self-assessment items get empty text, so no earlier value
                    // stays on screen.
                    if (statsType.isSelfAssessmentItem) {
                        scoringContext.getStatTotal(playerIndex, -102, statsType).toString()
                    } else {
                        ""
                    }
                }
            }
        }
    }
}
