/*
 * Shows the scoring panels in a bottom sheet overlay for one hole. On the first call, show builds
 * the panels, then pushes the current ScoringContext and hole index to every nested listener and
 * expands the sheet. Context updates go on to the panels only while the sheet is showing. A hole
 * change to a different hole, or a hole index beyond the round, collapses the sheet. The sheet
 * callback then hides the view and resets each panel.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.round.dialog.DialogDelegate
import app.ui.binding.TwoPaneBinding
import view.applyWindowInsetsDefault
import androidx.core.view.isVisible

import com.google.common.collect.Lists
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.getRoundHoleTotal
import com.raldalin.i8birdies.scoring.panel.GamePanel
import com.raldalin.i8birdies.scoring.panel.ScoringPanelView
import com.raldalin.i8birdies.scoring.panel.ScoringPlayerPanel
import com.raldalin.i8birdies.scoring.panel.TeamPlayersView
import com.raldalin.i8birdies.scoring.panel.TournamentLeaderboardView

import com.raldalin.i8birdies.R.color as ColorRes

import app.scoring.ScoringContextListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ScoreDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), DialogDelegate, ScoringContextListener, HoleChangeListener {
    private val binding: TwoPaneBinding = TwoPaneBinding.inflate(inflaterOf(this), this, true)
    /**
     * Panels are created once on the first show and kept for the life of the view. The sheet
     * callback calls onReset on each of them when the sheet closes.
     */
    private val panelList: ArrayList<ScoringPanelView> = Lists.newArrayList()
    private val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(binding.rightLayout)
    private var currentHoleIndex = 0

    init {
        setBackgroundResource(ColorRes.transparent_black_50_solid_black_70)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // States 4, 5 and 6 all count as closed. Dismiss sets state 4, so dismissing hides
                // this view and resets every panel through this branch.
                if (newState == 4 || newState == 5 || newState == 6) {
                    isVisible = false
                    panelList.forEach { it.onReset() }
                }
            }
        })

        binding.icon.setOnClickListener { dismiss() }

        setOnTouchListener { _, _ ->
            // consume the touch
            true
        }

        binding.panelLayout.applyWindowInsetsDefault()
    }

    fun show(scoringContext: ScoringContext, holeIndex: Int) {
        // The tag doubles as a built-once flag. Panels are added only on the first call, so later
        // calls reuse them, even for a round of a different type.
        if (tag == null) {
            tag = true

            if (RoundUtil.isTeamRound(scoringContext.round)) {
                panelList.add(TeamPlayersView(context))
            } else {
                panelList.add(GamePanel(context))
                panelList.add(ScoringPlayerPanel(context, dismissCallback = this::dismiss))
            }

            if (scoringContext.round.tournamentId != null) {
                panelList.add(TournamentLeaderboardView(context))
            }

            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            panelList.forEach { binding.panelLayout.addView(it, lp) }
        }

        panelList.find { it is TournamentLeaderboardView }?.let {
            // This is checked again on every show. The leaderboard is visible only while
            // getRoundHoleTotal returns at most 1.
            it.isVisible = scoringContext.getRoundHoleTotal() <= 1
        }

        show()
        // This must be set before onScoringContextChanged, which compares it with the hole count.
        // For example, with 18 holes an index of 18 is greater than 17, so the sheet is dismissed
        // at once.
        currentHoleIndex = holeIndex
        onScoringContextChanged(scoringContext)
        // If the traversal includes this view, its own onHoleChanged sees the same index and does
        // nothing.
        flattenViews().mapNotNull { it as? HoleChangeListener }.forEach { it.onHoleChanged(holeIndex) }
        post(this::expandSheet)
    }

    override fun getView() = this

    private fun expandSheet() {
        bottomSheetBehavior.state = 3
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        if (isShowing()) {
            if (currentHoleIndex > scoringContext.round.holeCount - 1) {
                dismiss()
                return
            }

            // notify all nested ScoringContextListener, except itself.
            flattenViews().mapNotNull { it as? ScoringContextListener }.filter { this != it }.forEach { it.onScoringContextChanged(scoringContext) }
        }
    }

    override fun onHoleChanged(holeIndex: Int) {
        // Moving to any other hole closes the sheet. A repeat of the same index leaves it open.
        if (isShowing() && currentHoleIndex != holeIndex) dismiss()
    }

    override fun dismiss() {
        bottomSheetBehavior.state = 4
    }
}
