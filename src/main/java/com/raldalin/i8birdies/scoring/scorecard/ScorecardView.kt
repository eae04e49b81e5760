package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.raldalin.i8birdies.R.color as ColorRes
import app.scoring.ScoringContextListener
import app.resources.setDebouncedClickListener as setClickHandler
import app.round.ScoringCardHelper.getNetScore as getNetScoreText
import app.round.ScoringCardHelper.getTotalText as getScoreText
import app.round.ScoringCardHelper.getStroke
import app.ui.binding.ScorecardBinding3
import app.ui.binding.TextViewDividerBinding
import views.isViewVisible as isVisible
import app.view.setGone
import activityresult.getNormalizedPlayerIndex
import activityresult.getPlayerIndexOrder
import activityresult.isScramble
import com.selvoza.framework.flattenViews
import com.selvoza.framework.getActivity
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGoneOrShow
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getSharerPlayerIndex
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.showManualTotalDialog

/**
 * Header row of the scorecard with one reusable cell per player index; each bind rewrites every
 * cell it uses and hides the rest.
 */
class ScorecardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val isImportRound: Boolean
) : LinearLayout(context, attrs, defStyleAttr), ScoringContextListener {

    private val binding = ScorecardBinding3.inflate(inflaterOf(), this, true)

    val scrollLayout: NestedScrollingView
        get() = binding.scrollLayout

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        binding.rightButton.text =
            getScoreText(scoringContext, -102)
        val sharerId = scoringContext.sharerId ?: UserManager.instance.playerId
        val round = scoringContext.round

        val playerIndices: MutableList<Int> =
            getPlayerIndexOrder(round, sharerId).toMutableList()

        // One extra trailing index is appended here; cells whose index isAddPlayerIndex accepts
        // are blanked instead of scored.
        if (isImportRound || isSmallNonScrambleRound(scoringContext))
            playerIndices.add(ScorecardConstants.sentinelValue)

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScorecardLayout.contentColumnWidth
        )

        for ((i, playerIndex) in playerIndices.withIndex()) {
            // Cells from earlier binds are reused by position, so each branch below must reset
            // every piece of state it touches.
            val contentViewPlaceholder = binding.headerLayout.getChildAt(i)
            var view = contentViewPlaceholder ?: run {
                val contentViewBinding = TextViewDividerBinding.inflate(inflaterOf())
                // Odd positions get the alternate stripe once, at creation; a reused cell keeps
                // its position, so the stripe stays correct.
                if (i % 2 == 1) {
                    contentViewBinding.root.setBackgroundResource(ColorRes.alternateRowBackground)
                }
                binding.headerLayout.addView(contentViewBinding.root, layoutParams)
                // The binding is kept in the tag so reused cells can recover it below.
                contentViewBinding.root.tag = contentViewBinding
                contentViewBinding.root
            }

            if (isAddPlayerIndex(playerIndex)) {
                for (v in view.flattenViews().filterIsInstance(TextView::class.java)) {
                    v.text = ""
                }
            } else {
                val message = view.tag as? TextViewDividerBinding ?: return
                val manualTotalStroke = scoringContext.roundResult.getManualTotalStroke(playerIndex)
                val stroke = getStroke(scoringContext, playerIndex, -102)
                message.gross.text = stroke.toString()

                // The gross cell is tappable only on the sharer's own row, with no manual total
                // set, in an editable round.
                if (round.getNormalizedPlayerIndex(playerIndex, true) ==
                    scoringContext.getSharerPlayerIndex(true) &&
                    manualTotalStroke == 0 &&
                    scoringContext.isEditableRound
                ) {
                    message.gross.setClickHandler {
                        openScoringDialog(
                            scoringContext,
                            it
                        )
                    }
                } else {
                    // Cleared on purpose: a reused cell would otherwise keep the tap handler from
                    // an earlier bind.
                    message.gross.setOnClickListener(null)
                }

                message.net.setGoneOrShow(round.isScramble)

                message.line.setGoneOrShow(round.isScramble)

                // Depends on the visibility set just above; net text is only computed when the net
                // view is shown.
                if (message.net.isVisible())
                    message.net.text =
                        getNetScoreText(scoringContext, playerIndex, -102).toString()

            }
            view.setVisible(true)

        }

        // Surplus cells are hidden rather than removed so a later bind with more players can reuse
        // them.
        for (i in playerIndices.sizeOrZero until binding.headerLayout.childCount) {
            binding.headerLayout.getChildAt(i).setGone()
        }
    }

    private fun openScoringDialog(scoringContext: ScoringContext, view: View) {
        // Throws ClassCastException if the hosting activity is not a BaseActivity.
        val baseActivity = context.getActivity() as BaseActivity
        baseActivity.showManualTotalDialog(scoringContext)
    }
}
