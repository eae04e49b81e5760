/*
 * Scorecard page built from two horizontal lists: hole headers and per-hole stats, with a
 * stat-title column, a player-stats side panel and four target progress views.
 * onScoringContextChanged passes the context to both adapters and gives them the same hole
 * markers. It then refreshes the summary for the content adapter's current player. selectPlayer
 * changes that player, asks the view model to load shots and updates the side panel and summary.
 * While the page is attached, shot updates make it forward the current scoring context to the
 * hosting Context when that Context is a ScoringContextListener.
 */
package com.raldalin.i8birdies.scoring.scorecard

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setBoldText
import com.selvoza.framework.setPaddingRect
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.user.UserId
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView
import com.raldalin.i8birdies.round.scoring.selftarget.TargetMeta
import com.raldalin.i8birdies.scoring.lscorecard.stats.StatsType
import app.ui.binding.GoalProgressBinding
import app.scoring.ScoringContextListener
import app.resources.ResourceIds
import app.resources.appendLightResource
import app.resources.appendLightText
import app.resources.appendSizedLightText
import app.round.ScoringCardHelper
import app.round.selftarget.SelfTargetHelper
import app.view.dpToPxInt as dpToPx

class ScorecardPageView(context: Context,
                        val currentHoleIndex: Int,
                        private val viewModel: ScorecardViewModel
) : ScorecardSideLayout(context) {
    /**
     * These lists are built on first read, not at construction. The scroll list reads
     * sideView, so it needs statsSideView assigned before it is first read.
     */
    private val recyclerViewsLazy: Lazy<List<RecyclerView>> = lazy { createRecyclerViews() }
    private val scrollViewsLazy: Lazy<List<NestedScrollingView>> = lazy { createScrollViews() }
    private val binding: GoalProgressBinding = GoalProgressBinding.inflate(inflaterOf(), this, true)
    /**
     * Both adapters are lazy, but the init block reads them, so they exist once construction ends.
     */
    private val titleAdapter: Lazy<HoleScoreAdapter> = lazy { createTitleAdapter(context) }
    private val contentAdapter: Lazy<ScorecardStatsAdapter> = lazy { createContentAdapter(context) }
    /**
     * Each target key drives the progress view it is mapped to in init; updateSummary walks this
     * map.
     */
    private val targetProgressViews: MutableMap<TargetMeta, TargetProgressView> = mutableMapOf()
    // Stats rows shown on the page; solid shot and net rows are left out
    private val statsTypes: List<StatsType> = StatsType.entries
            .toMutableList().apply {
                remove(StatsType.SOLID_SHOT)
                remove(StatsType.NET)
            }
    // Passes the current scoring context back to the host whenever the shots change
    private val userShotsObserver: Observer<Map<UserId, List<Shot>>> = Observer {
        // Only the scoring context is forwarded; the shots map itself is not passed on.
        dispatchScoringChanged(context, it)
    }
    /**
     * This must stay above the init block: initialisers and init run in textual order, and the
     * sideView getter returns this field, which is null until this line runs.
     */
    private val statsSideView = PlayerStatsView(context)

    init {
        ScorecardLayout.setupHorizontalList(binding.secondList, titleAdapter.value)
        ScorecardLayout.setupHorizontalList(binding.list, contentAdapter.value)

        // The keys are paired with these bindings as written; the view names do not match their
        // keys.
        targetProgressViews[TargetMeta.BIRDIE] = binding.goalProgress
        targetProgressViews[TargetMeta.PAR] = binding.eagleProgress
        targetProgressViews[TargetMeta.GIR] = binding.birdieProgress
        targetProgressViews[TargetMeta.FH] = binding.parProgress

        // One title header is built per stat type, in the same order the content adapter receives
        // them.
        statsTypes.forEachIndexed { index, type -> addStatHeader(index, type) }
        attachScrollListeners()
        attachScrollSync()
    }

    private fun createRecyclerViews(): List<RecyclerView> = listOf(binding.list, binding.secondList)

    private fun createScrollViews(): List<NestedScrollingView> = listOf(binding.scrollView, sideView.scrollLayout)

    private fun createTitleAdapter(context: Context): HoleScoreAdapter = HoleScoreAdapter(context, currentHoleIndex)

    private fun createContentAdapter(context: Context): ScorecardStatsAdapter =
            ScorecardStatsAdapter(context, currentHoleIndex, statsTypes, viewModel)

    private fun updateSummary(scoringContext: ScoringContext, playerIndex: Int) {
        // A negative index leaves the summary and progress views unchanged.
        if (playerIndex >= 0) {
            // summary shows the par-or-better count and title shows the bogey-or-worse count for
            // this player.
            binding.summary.text = scoringContext.roundResult.getTotalParOrBetter(playerIndex).toString()
            binding.title.text = scoringContext.roundResult.getTotalBogeyOrWorse(playerIndex).toString()
            val target = SelfTargetHelper.getSelfTarget(scoringContext, playerIndex)
            for ((key, value) in targetProgressViews) {
                val targetValue = SelfTargetHelper.getSelfTargetValue(target, key)
                val resultValue = SelfTargetHelper.getResultTargetValue(scoringContext, key, playerIndex)
                val builder = SpannableStringBuilder()
                // Without a target the view shows a prompt; otherwise it shows result over target,
                // e.g. "3/5".
                if (target == null) {
                    builder.appendLightResource(ResourceIds.TAP_WEEKLY_GOALS)
                } else {
                    builder.appendLightText("$resultValue/$targetValue")
                }
                builder.append("\n")
                when (key) {
                    // The birdie label is drawn at 9sp; every other key uses 11sp.
                    TargetMeta.BIRDIE -> builder.appendSizedLightText(key.nameText, 9)
                    else -> builder.appendSizedLightText(key.nameText, 11)
                }
                // Progress is updated even when there is no target, using whatever value
                // getSelfTargetValue returns.
                value.updateProgress(resultValue, targetValue)
                value.setTitleLineSpace(0.8f)
                value.setTitle(builder)
                value.hideValue()
            }
        }
    }

    /**
     * Nothing is sent when there is no scoring context or when the Context does not implement the
     * listener.
     */
    private fun dispatchScoringChanged(context: Context, map: Map<UserId, List<Shot>>) {
        scoringContext?.run {
            if (context is ScoringContextListener) {
                context.onScoringContextChanged(this)
            }
        }
    }

    private fun addStatHeader(index: Int, type: StatsType) {
        // A header is built only when the child at this index is not already a
        // DividedContentLayout.
        val view = binding.container.getChildAt(index)
        if (view !is DividedContentLayout) {
            val textView = AppCompatTextView(context)
            textView.setPaddingRect(left = dpToPx(15), right = dpToPx(15))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setTextColor(Color.BLACK)
            textView.setBoldText(true)

            binding.container.addView(textView)

            textView.setText(type.titleResId)
            // Only the last stat type gets no divider; with 8 types, index 7 has none.
            val divider = index != statsTypes.size - 1
            val layout = DividedContentLayout(textView, divider, ScorecardLayout.titleColumnWidth)

            binding.container.addView(layout)
        }
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        super.onScoringContextChanged(scoringContext)

        contentAdapter.value.scoringContext = scoringContext
        titleAdapter.value.setScoringContext(scoringContext)
        // Both adapters get the same markers, so header and stats columns line up hole by hole.
        val holeMarkers = ScoringCardHelper.getHoleMarkers(scoringContext)
        titleAdapter.value.replaceAll(holeMarkers)
        contentAdapter.value.replaceAll(holeMarkers)
        // The header row and placeholder are added after replaceAll on every change.
        titleAdapter.value.addHeaderRow()
        contentAdapter.value.populatePlaceholder()
        // The summary follows the adapter's player index, which selectPlayer keeps current.
        updateSummary(scoringContext, contentAdapter.value.playerIndex)
    }

    override val recyclerViews: List<RecyclerView>
        get() = recyclerViewsLazy.value

    override val scrollViews: List<NestedScrollingView>
        get() = scrollViewsLazy.value

    fun selectPlayer(playerIndex: Int) {
        // Selecting the player already shown does nothing, so no shot reload happens.
        if (contentAdapter.value.playerIndex != playerIndex) {
            contentAdapter.value.playerIndex = playerIndex
            // Every stats cell depends on the player, so the whole data set is refreshed.
            contentAdapter.value.notifyDataSetChanged()

            val round = scoringContext?.round
            val userId = scoringContext?.round?.getUserId(playerIndex)
            // Without a scoring context, both round and userId are null and are passed as they
            // are.
            viewModel.loadShots(round, userId)

            sideView.setPlayerIndex(playerIndex)
            scoringContext?.run {
                updateSummary(this, playerIndex)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is added on attach and removed on detach, so shot updates only reach the
        // page while it is in a window.
        viewModel.shotsByUser.observe(findViewTreeLifecycleOwner()!!, userShotsObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.shotsByUser.removeObserver(userShotsObserver)
    }

    override val sideView: PlayerStatsView
        get() = statsSideView
}
