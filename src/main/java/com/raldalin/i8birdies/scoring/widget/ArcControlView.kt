/*
 * Runs the panel over the map in distance-arcs mode. It toggles between the current-shot distance
 * and the distance to the green, and when conditions allow it shows a tee-shot planner with
 * fairway left/middle/right average scores. Hole, scoring context, scoring state and map points
 * arrive through listener callbacks and `setPoints`; each stores its values in fields and calls
 * `refreshUi`, which redraws from those fields. `refreshUi` also calls `fetchFairwayStats`, whose
 * non-empty reply replaces `fairwayStats` and redraws again. The shot toggles call
 * `mapView.updateDistanceArcs` before redrawing, so the map and the panel show the same selection.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.resources.setDebouncedClickListener as setOnClickAction
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Lists
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setHeight
import com.selvoza.framework.setPaddingInsets
import app.view.setVisible
import com.selvoza.framework.sizeOrZero
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.play.FairwayPerformanceStatsEntry
import com.selvoza.golf.common.bean.request.play.advancedstats.GetFairwayPerformanceStatsRequestData
import com.selvoza.golf.common.bean.request.play.advancedstats.GetFairwayPerformanceStatsResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.ScoringTeeShotPlannerIntroActivity
import com.raldalin.i8birdies.scoring.getDefaultPlayerIndex as getDefaultHoleValue
import com.raldalin.i8birdies.scoring.getParForHole
import com.raldalin.i8birdies.scoring.stats.TeeShotPlannerView
import com.raldalin.i8birdies.scoring.widget.tools.ScoringToolPanelUtil
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.view.applyWindowInsets
import app.view.dpToPxInt
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.AppUtils
import app.util.ViewUtils
import app.ui.binding.GpsScoreCardBinding
import app.scoring.ScoringContextListener
import app.elevation.DigitalCaddyHelper
import app.elevation.LatLngGeoUtils

class ArcControlView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener, HoleChangeListener, ScoringStateListener {

    /**
     * Supplies this layout itself as the view for `ViewHelperProvider`.
     */
    override fun getView()
        = this

    /**
     * Null until `onScoringContextChanged`; until then fetching returns early and green mode
     * cannot be entered.
     */
    var scoringContext: ScoringContext? = null
    private var holeIndex = 0
    /**
     * When `initialTargetPoint` equals `greenPoint` and a round exists, the panel is in green mode
     * and shows the score view instead of the shot toggle.
     */
    private var initialTargetPoint: LatLng? = null
    private var greenPoint: LatLng? = null

    /**
     * Resolved on first use; the cast throws if the hosting context is not a `BaseActivity`.
     */
    private val activity by lazy { AppUtils.findActivity(context) as BaseActivity }
    private val mapView by lazy { ScoringToolPanelUtil.findMapView(activity) }

    /**
     * True selects the current-shot distance, and false selects the to-green distance.
     */
    private var currentShotSelected = true
    /**
     * Set before a request and cleared only in `onError`. After a successful reply no later
     * refresh requests again, while a failure allows a retry on the next refresh.
     */
    private var fairwayStatsLoading = false
    private var scoringState: ScoringState = ScoringState.SCORING
    /**
     * Read by hole index in `refreshUi`, so entry i is taken as hole i. It stays empty until the
     * first non-empty reply.
     */
    private val fairwayStats = Lists.newArrayList<FairwayPerformanceStatsEntry>()

    /**
     * Labels and distances route to the same two selections; passing true marks a tap, so the
     * toggle is tracked.
     */
    internal val binding = GpsScoreCardBinding.inflate(inflaterOf(), this, true).apply {
        tvCurrentShot.setOnClickAction {
            selectCurrentShot(true)
        }
        tvNextShot.setOnClickAction {
            selectNextShot(true)
        }

        tvCurrentDist.setOnClickAction {
            selectCurrentShot(true)
        }
        tvNextDist.setOnClickAction {
            selectNextShot(true)
        }

        layoutClose.setOnClickAction {
            mapView.closeDistanceArcsMode2(true)
        }

        // Keeps the planner below the status bar plus an 80dp margin.
        teeShotPlannerView.setPaddingInsets(top = AppUtil.dpToPx(80f) + ViewUtils.getStatusBarHeight(activity))
    }

    init {
        // At construction the context is null and the stats are empty, so the fetch returns early
        // and the planner condition stops at `stats != null` before `mapView` is looked up.
        refreshUi()

        binding.controlLayout.applyWindowInsets()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Asks for a fresh inset pass once attached, so `controlLayout` receives insets that were
        // set up in `init`.
        ViewCompat.requestApplyInsets(binding.controlLayout)
    }

    private fun refreshUi() {
        fetchFairwayStats()

        // In green mode the score view is bound to the hole and the default player index;
        // otherwise the two toggle labels get selected/unselected backgrounds.
        if (initialTargetPoint == greenPoint && scoringContext?.round != null) {
            binding.gpsScoreView.bindHole(scoringContext!!, holeIndex, getDefaultHoleValue(scoringContext!!))
        } else {
            setShotHighlight(binding.tvCurrentShot, currentShotSelected)
            setShotHighlight(binding.tvNextShot, !currentShotSelected)
        }

        val stats = fairwayStats.getOrNull(holeIndex)
        // The planner needs every condition: premium, current shot selected, par other than 3 (a
        // null context yields null, which passes), a side with a nonzero count, and the map near
        // the tee.
        val showPlannerView = IabManager.instance.isPremium()
                && currentShotSelected
                && (scoringContext?.getParForHole(holeIndex) != 3)
                && stats != null && (stats.leftCount > 0 || stats.rightCount > 0 || stats.middleCount > 0)
                && mapView.isNearTee()
        binding.teeShotPlannerView.setVisible(showPlannerView)
        if (showPlannerView && stats != null) {
            val strokesLeft = stats.avgScoreForFairwayLeft
            val strokesRight = stats.avgScoreForFairwayRight

            // `Double.MIN_VALUE` marks a missing side, which is coloured accent. When both sides
            // are present, the lower average is highlighted and the other is hinted; for example,
            // left 4.2 and right 3.9 give left hint and right highlight, and a tie highlights
            // left.
            if (strokesLeft == Double.MIN_VALUE) {
                binding.weatherIcon.setColorFilter(AppUtil.colorAccent)
                binding.bogeyText.setTextColor(AppUtil.colorAccent)

                if (strokesRight == Double.MIN_VALUE) {
                    binding.arrowIcon.setColorFilter(AppUtil.colorAccent)
                    binding.strokesText.setTextColor(AppUtil.colorAccent)
                } else {
                    binding.arrowIcon.setColorFilter(AppUtil.colorHighlight)
                    binding.strokesText.setTextColor(AppUtil.colorHighlight)
                }

            } else if (strokesRight == Double.MIN_VALUE) {
                binding.weatherIcon.setColorFilter(AppUtil.colorHighlight)
                binding.bogeyText.setTextColor(AppUtil.colorHighlight)

                binding.arrowIcon.setColorFilter(AppUtil.colorAccent)
                binding.strokesText.setTextColor(AppUtil.colorAccent)
            } else {
                val (leftColor, rightColor) = if (strokesLeft > strokesRight) {
                    Pair(AppUtil.colorHint, AppUtil.colorHighlight)
                } else {
                    Pair(AppUtil.colorHighlight, AppUtil.colorHint)
                }

                binding.weatherIcon.setColorFilter(leftColor)
                binding.bogeyText.setTextColor(leftColor)

                binding.arrowIcon.setColorFilter(rightColor)
                binding.strokesText.setTextColor(rightColor)
            }

            // Left, middle and right averages go to `bogeyText`, `birdieText` and `strokesText`; a
            // missing value shows "-".
            binding.bogeyText.text = formatDistance(strokesLeft)
            binding.birdieText.text = formatDistance(stats.avgScoreForFairwayMiddle)
            binding.strokesText.text = formatDistance(strokesRight)
            // The handler is replaced on each refresh so it opens the intro with the current
            // hole's stats.
            binding.teeShotPlannerView.setOnClickAction {
                ScoringTeeShotPlannerIntroActivity.start(activity, stats)
            }
        }
    }

    private fun setShotHighlight(textView: TextView, selected: Boolean) {
        textView.setBackgroundColor(AppUtil.getColor(if (selected) ColorRes.shotSelectedBackground else ColorRes.shotUnselectedBackground))
    }

    /**
     * `triggerEvent` is false for programmatic selection (a snap or `selectTarget`), so only taps
     * are tracked.
     */
    private fun selectCurrentShot(triggerEvent: Boolean) {
        currentShotSelected = true
        if (triggerEvent) {
            StatisticsUtil.trackDistanceArcPanelToggle("current_shot")
        }
        // The map arcs are updated before the panel redraws, keeping both on the same selection.
        mapView.updateDistanceArcs(currentShotSelected)
        refreshUi()
    }

    private fun selectNextShot(triggerEvent: Boolean) {
        currentShotSelected = false
        if (triggerEvent) {
            StatisticsUtil.trackDistanceArcPanelToggle("to_green")
        }
        mapView.updateDistanceArcs(currentShotSelected)
        refreshUi()
    }

    private fun formatDistance(value: Double): String {
        if (value == Double.MIN_VALUE) {
            return "-"
        }

        // Positive values get a "+"; zero gets no sign, and negatives carry the formatter's own
        // minus.
        val prefix = if (value > 0) "+" else ""
        return "$prefix${TeeShotPlannerView.decimalFormat.format(value)}"
    }

    private fun fetchFairwayStats() {
        if (fairwayStatsLoading) {
            return
        }

        val scoringContext = scoringContext ?: return
        val round = scoringContext.round ?: return
        // Only a round with a server id can be queried; a round with only a local id fetches
        // nothing.
        if (round.id == null) {
            return
        }

        fairwayStatsLoading = true
        val requestData = GetFairwayPerformanceStatsRequestData(round.clubId, round.courseId, round.id)
        RequestMerger.instance.submit(CommonApiRequestUtil.createRequest(requestData), object : ActivityApiCallback() {
            override fun onError(request: ApiRequest, exception: AbsException) {
                super.onError(request, exception)
                fairwayStatsLoading = false
            }

            override fun onSuccess(request: ApiRequest, response: ApiResponse) {
                // The cast assumes this request always yields fairway stats data.
                val responseData = response.apiResponseData as GetFairwayPerformanceStatsResponseData
                val entries = responseData.fairwayStats
                // A null or empty reply leaves the previous stats in place and does not redraw.
                if (entries.sizeOrZero() > 0) {
                    fairwayStats.clear()
                    fairwayStats.addAll(entries)
                    refreshUi()
                }
            }
        })
    }

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        refreshUi()
    }

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        refreshUi()
    }

    /**
     * Green mode shrinks the close area to 60dp and lifts the map controls by 80dp. Otherwise it
     * uses 80dp and 110dp and shows start→target and target→green distances. A snap forces the
     * current shot without tracking.
     */
    fun setPoints(startPoint: LatLng, initTartgetPoint: LatLng, targetPoint: LatLng, greenPoint: LatLng, holeIndex: Int, snapped: Boolean) {
        this.initialTargetPoint = initTartgetPoint
        this.greenPoint = greenPoint
        this.holeIndex = holeIndex

        if (initTartgetPoint == greenPoint && scoringContext?.round != null) {
            binding.gpsScoreView.setVisible(true)

            binding.layoutClose.setHeight(dpToPxInt(60))
            binding.switchContainer.setVisible(false)
            mapView.scoringControl.bottomOffset = dpToPxInt(80)
        } else {
            binding.gpsScoreView.setVisible(false)

            binding.switchContainer.setVisible(true)
            binding.layoutClose.setHeight(dpToPxInt(80))
            mapView.scoringControl.bottomOffset = dpToPxInt(110)

            val distance = LatLngGeoUtils.distanceBetween(startPoint, targetPoint)
            val greenDistance = LatLngGeoUtils.distanceBetween(targetPoint, greenPoint)

            binding.tvCurrentDist.text = DigitalCaddyHelper.formatDistanceLabel(distance)
            binding.tvNextDist.text = DigitalCaddyHelper.formatDistanceLabel(greenDistance)

            if (snapped) {
                selectCurrentShot(false)
            }
        }
    }

    override fun onScoringStateChanged(scoringState: ScoringState) {
        this.scoringState = scoringState
        // Leaving arcs mode resets the toggle so the next entry starts on the current shot.
        if (scoringState != ScoringState.DISTANCE_ARCS) {
            currentShotSelected = true
        }

        refreshUi()
    }

    /**
     * Programmatic selection: true picks the to-green distance, and neither choice is tracked.
     */
    fun selectTarget(toGreen: Boolean) {
        if (toGreen) {
            selectNextShot(false)
        } else {
            selectCurrentShot(false)
        }
    }

    companion object
}
