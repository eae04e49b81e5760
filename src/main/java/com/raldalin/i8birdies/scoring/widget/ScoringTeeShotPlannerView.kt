/*
 * A scoring-page banner that shows fairway stats for the current tee shot. It appears only for a
 * premium, non-shared round with the planner tool enabled outside USGA tournament mode, on a hole
 * that is not par 3, that has not been skipped and whose tee the last geo-point is at. The hole,
 * scoring-context and hole-area callbacks each store their input and then call updateVisibility.
 * That method clamps the hole, starts a stats request and decides whether to fill and show the
 * row. Nothing shows until onScoringContextChanged has run once.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources.StringRes
import app.resources.applyColorSpan
import app.resources.setClickCallback
import app.resources.setTextSizeSp
import app.ui.binding.BadgeItemBinding
import app.ui.binding.ImageLabelRowBinding
import app.view.isVisible
import activityresult.clampHoleIndex
import com.google.common.collect.Lists
import com.selvoza.framework.ViewIds
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry
import com.selvoza.golf.common.bean.request.play.advancedstats.GetFairwayPerformanceStatsRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetFairwayPerformanceStatsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringTeeShotPlannerIntroActivity
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.getSelectedPlayerIndex
import com.raldalin.i8birdies.scoring.isAtTeeStart
import com.raldalin.i8birdies.scoring.isUsgaTournamentMode
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerUtils
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.isToolEnabled
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R.color as ColorRes
import app.scoring.ScoringContextListener

/**
 * Tee shot planner view shown on the scoring page.
 */
class ScoringTeeShotPlannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RoundedConstraintLayout(
    context, attrs, defStyleAttr
), ViewHelperProvider, ScoringContextListener, HoleChangeListener, HoleAreaListener {
    /**
     * Resolved on first access, when an intro page is opened; the cast throws if the hosting
     * activity is not a BaseActivity.
     */
    private val activityLazy = lazy { iViewHelper.tActivity as BaseActivity }

    /**
     * Stats.
     */
    private val fairwayStats: ArrayList<FairwayPerformanceStatsEntry> = Lists.newArrayList()

    /**
     * Skipped holes
     */
    private val skippedHoles: ArrayList<Int> = Lists.newArrayList()

    /**
     * Whether fetching stats.
     */
    private var fetchingStats = false

    /**
     * Set only by onScoringContextChanged; updateVisibility checks isInitialized before any code
     * below reads it.
     */
    private lateinit var scoringContext: ScoringContext
    /**
     * Used directly as the index into fairwayStats, so stats position i is taken as hole i; it is
     * clamped against the round whenever a round exists.
     */
    private var holeIndex = 0
    /**
     * Holds the previous enabled state so onScoringContextChanged can detect a switch from
     * disabled to enabled.
     */
    private var teeShotPlannerEnabled = false

    /**
     * The last available geo-point.
     */
    private var lastGeoPoint: GeoPoint? = null

    /**
     * Binding.
     */
    private val binding: ImageLabelRowBinding
    /**
     * Delegates to the lazy above, so the cast runs at most once.
     */
    private val activity: BaseActivity
        get() = activityLazy.value

    /**
     * Called on every visible-eligible updateVisibility pass; the flag and round-id checks keep
     * that from sending duplicate requests.
     */
    private fun fetchFairwayStats() {
        if (fetchingStats) {
            return
        }
        // Without a round id there is nothing to query, and the flag stays clear so a later pass
        // can try again.
        if (scoringContext.round?.id == null) {
            return
        }
        // Set before submitting so a second updateVisibility during the request returns early.
        fetchingStats = true
        val clubId = scoringContext.round!!.clubId
        val courseId = scoringContext.round!!.courseId
        val roundIdValue = scoringContext.round!!.id
        val req = CommonApiRequestUtil.getFairwayPerformanceStatsRequest(
            GetFairwayPerformanceStatsRequestData(clubId, courseId, roundIdValue)
        )
        RequestMerger.instance.submit(req, object : ActivityApiCallback() {
            override fun onError(request: ApiRequest, e: AbsException) {
                super.onError(request, e)
                // Clearing the flag only on error lets the next updateVisibility retry; after a
                // success it stays set, so no further request is made by this view.
                fetchingStats = false
            }

            override fun onSuccess(req: ApiRequest, res: ApiResponse) {
                val stats = (res.apiResponseData as GetFairwayPerformanceStatsResponseData).fairwayStats
                // An empty list keeps any previously loaded stats and leaves the banner as it was.
                if (sizeOrZero(stats) > 0) {
                    fairwayStats.clear()
                    fairwayStats.addAll(stats)
                    // Stats arrive asynchronously, so visibility is re-evaluated now that entries
                    // exist.
                    updateVisibility()
                }
            }
        })
    }

    /**
     * @return whether in the area to enable tee shot planner
     */
    private val isShotInRange: Boolean
        get() = isAtTeeStart(scoringContext, holeIndex, lastGeoPoint)

    /**
     * Updates visibility.
     */
    private fun updateVisibility() {
        // Hiding first means every early return below leaves the banner hidden.
        setVisible(false)
        if (!this::scoringContext.isInitialized) {
            return
        }
        // Keeps a hole index from an earlier round within the current round's range.
        holeIndex = if (scoringContext.round != null) scoringContext.round!!.clampHoleIndex(holeIndex) else holeIndex
        // These cases hide the banner without fetching stats.
        if (scoringContext.isSharedMode || !IabManager.instance.isPremium() || !teeShotPlannerEnabled) {
            return
        }

        // fetch stats required
        fetchFairwayStats()
        // Par-3 holes, holes the user skipped, and positions away from the tee never
        // show the entry.
        val shouldShowEntry = holeIndex >= 0 && getParForHole(scoringContext, holeIndex) != 3 &&
            !skippedHoles.contains(holeIndex) && isShotInRange
        // Null while stats are not yet loaded or when the list is shorter than holeIndex + 1, for
        // example 18 entries and index 18.
        val statsEntry = fairwayStats.getOrNull(holeIndex)
        // An entry whose left, right and middle counts are all 0 has no data to show, so the
        // banner stays hidden.
        setVisible(shouldShowEntry && statsEntry != null && (statsEntry.leftCount > 0 || statsEntry.rightCount > 0 || statsEntry.middleCount > 0))
        // Reads back the state just set, so the content is filled only when the banner is actually
        // shown.
        if (isVisible && statsEntry != null) {
            showStatsEntry(statsEntry)
        }
    }

    /**
     * Shows stats entry.
     * @param statsEntry the stats when teeing off at the particular hole
     */
    private fun showStatsEntry(statsEntry: FairwayPerformanceStatsEntry) {
        // Raises the banner above sibling views in the same parent.
        bringToFront()
        val labelTextView = binding.labelText
        // The label is the hint, a line break, then the link text with a trailing ">" coloured
        // with the highlight colour.
        labelTextView.text = SpannableStringBuilder(labelTextView.context.getString(StringRes.plannerHint))
            .append("\n")
            .append(
                (labelTextView.context.getString(StringRes.plannerLink) + ">").applyColorSpan(
                    ColorRes.highlight
                )
            )
        labelTextView.setClickCallback { openPlannerIntro() }
        val closeIm = binding.closeIm
        // The close icon hides the banner for this hole only.
        closeIm.setClickCallback { skipCurrentHole() }
        // Par comes from the round for the selected player at this hole.
        TeeShotPlannerUtils.populateStats(
            this,
            statsEntry,
            RoundManager.getPar(
                scoringContext.round,
                holeIndex,
                scoringContext.getSelectedPlayerIndex()
            ),
            true
        )
    }

    /**
     * Opens the planner intro.
     */
    private fun openPlannerIntro() {
        // Reached only from the label click set in showStatsEntry, which runs only when an entry
        // exists at holeIndex.
        val statsEntry = fairwayStats[holeIndex]
        ScoringTeeShotPlannerIntroActivity.start(activity, statsEntry)
    }

    /**
     * Opens the intro page.
     */
    private fun openEntryIntro() {
        // Returns quietly when no stats exist for the hole, since the root click is attached
        // regardless of data.
        val statsEntry = fairwayStats.getOrNull(holeIndex) ?: return
        ScoringTeeShotPlannerIntroActivity.start(activity, statsEntry)
    }

    /**
     * Skips the tee shot planner for the current hole.
     */
    private fun skipCurrentHole() {
        // Duplicates are harmless because skippedHoles is only checked with contains.
        skippedHoles.add(holeIndex)
        updateVisibility()
    }

    // EVENT HANDLING

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        // Shows or hides the banner for the new hole and may start a stats request.
        updateVisibility()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext

        // clear skipped holes
        val nowTeeShotPlannerEnabled = ScoringTool.Settings_Tee_Shot_Planner.isToolEnabled() && !scoringContext.isUsgaTournamentMode
        // Skips are cleared only on a switch from disabled to enabled, so repeated context updates
        // while enabled keep them.
        if (!teeShotPlannerEnabled && nowTeeShotPlannerEnabled) {
            skippedHoles.clear()
        }

        // update states
        holeIndex = if (scoringContext.round != null) scoringContext.round!!.clampHoleIndex(holeIndex) else holeIndex
        // Stored after the comparison above so the previous value is still available to it.
        teeShotPlannerEnabled = nowTeeShotPlannerEnabled
        updateVisibility()
    }

    /**
     * Supplies this view to the ViewHelperProvider contract.
     */
    override fun getView(): ScoringTeeShotPlannerView = this

    override fun onHoleAreaChanged(inHoleArea: Boolean, geoPoint: GeoPoint?) {
        lastGeoPoint = geoPoint
        // leaving the tee area skips the current hole
        if (isVisible && !isShotInRange) {
            skippedHoles.add(holeIndex)
        }
        updateVisibility()
    }

    init {
        // Inflates the row and attaches it to this view.
        binding = ImageLabelRowBinding.inflate(inflaterOf(this), this, true)

        // setup margins
        val rootView = binding.root
        // Margins need a measured root; if it is not yet measured, the setup waits for the first
        // layout pass that gives a nonzero size.
        if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
            // Right margin is half the screen width minus 100dp, for example 1080px wide at
            // density 3 gives 540 - 300 = 240px.
            rootView.setMargins(right = AppUtil.displayMetrics.widthPixels / 2 - AppUtil.dpToPx(100f))
            rootView.setClickCallback { openEntryIntro() }
        } else {
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (rootView.measuredWidth > 0 && rootView.measuredHeight > 0) {
                        // Removed before any other work so this setup runs once.
                        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        rootView.setMargins(
                            right = AppUtil.displayMetrics.widthPixels / 2 - AppUtil.dpToPx(100f)
                        )
                        rootView.setClickCallback { openEntryIntro() }
                    }
                }
            })
        }

        // setup items
        for (item in TeeShotPlannerView.Companion.Item.values()) {
            // Each item view keeps its binding in a tag; if the tag is not a BadgeItemBinding, the
            // adjustments below are skipped but the view is still added.
            val itemView = TeeShotPlannerUtils.createItemView(item, context)
            val ud = itemView.getTag(ViewIds.viewBinding) as? BadgeItemBinding
            // hide the badge
            ud?.countBadge?.setVisible(false)
            // adjust icon position
            ud?.icon?.layoutParams = RelativeLayout.LayoutParams(AppUtil.dpToPx(22f), AppUtil.dpToPx(22f)).apply {
                // The icon is fixed at 22dp square and centred horizontally in its RelativeLayout.
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
            // adjust label size
            ud?.label?.setTextSizeSp(14)
            // adjust padding
            ud?.root?.setPadding(0, AppUtil.dpToPx(6f), 0, AppUtil.dpToPx(6f))
            // adjust visibility
            ud?.root?.setVisible(false)
            // Items start hidden inside the content layout, each as wide as its content and as
            // tall as the row.
            binding.contentLayout.addView(
                itemView,
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
