/*
 * Shows the current hole's number, distance or score, par, tee and handicap in a panel at the top
 * of the map, plus a hole picker and an edit-pin action. Hole, location, area and scoring-state
 * callbacks each update private fields and then call refreshViews, which rebuilds every label from
 * the current ScoringContext. The expanded flag is the shared state: state changes, hole changes
 * and taps toggle it, and refreshViews and applyLayoutVisibility read it. Picking a hole does not
 * change holeIndex directly; the choice goes to the hosting context and comes back through
 * onHoleChanged.
 */
package com.raldalin.i8birdies.scoring.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.raldalin.i8birdies.R.color as ColorRes
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import app.geo.getDistanceUnitSuffix
import app.geo.toLatLng
import app.scoring.ScoringContextListener
import app.resources.ResourceIds
import app.resources.setClickListener
import app.ui.binding.DetailsPanelBinding
import app.util.AppUtils
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.isVisible
import androidx.core.view.isVisible as visibleOrGone
import com.selvoza.framework.flattenViews
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setPaddingTop
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.view.ViewHelperProvider
import androidx.core.view.isVisible as visible
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.user.Setting
import com.raldalin.i8birdies.digitalcaddy.gps.HoleAreaListener
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.RoundUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.HoleChangeListener
import com.raldalin.i8birdies.scoring.HoleInfoProvider
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.ScoringStateListener
import com.raldalin.i8birdies.scoring.formatHoleScore
import com.raldalin.i8birdies.scoring.formatHoleScoreWithUnit
import com.raldalin.i8birdies.scoring.getHoleHandicapText
import com.raldalin.i8birdies.scoring.getHoleLocation
import com.raldalin.i8birdies.scoring.getHoleParText
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.holeCount
import com.raldalin.i8birdies.scoring.isEditableRound
import com.raldalin.i8birdies.scoring.isHoleScored
import com.raldalin.i8birdies.scoring.isInScoringFlow
import com.raldalin.i8birdies.scoring.isShotTracking
import com.raldalin.i8birdies.scoring.needsUserAction
import com.raldalin.i8birdies.scoring.setupHoleButtons
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTracking
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingControllerView
import com.raldalin.i8birdies.scoring.teeName
import com.raldalin.i8birdies.util.SpannableTextUtil
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * This view is located at the top of the map and shows the information about the currently
 * playing hole: hole number, hole details (par, tee, handicap, and so on), etc.
 */
class MapTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewHelperProvider, ScoringContextListener, HoleChangeListener, HoleAreaListener, ScoringStateListener {

    val bind: DetailsPanelBinding

    /**
     * Set by onScoringContextChanged; until then refreshViews and the picker do nothing.
     */
    private var scoringContext: ScoringContext? = null
    /**
     * Set by onHoleAreaChanged; the live distance is shown only while inHoleArea is also true.
     */
    private var myLocation: GeoPoint? = null
    private var inHoleArea: Boolean = false
    /**
     * Internal hole index; getRawHoleIndex converts it to the number shown to the player.
     */
    private var holeIndex: Int = 0

    private val tag = "MapTitleView"
    private var scoringState = ScoringState.SCORING
    /**
     * Holds the SCORING expansion while other states override expanded, so it can be restored on
     * returning to SCORING.
     */
    private var wasScoringExpanded = true
    private var expanded = true

    /**
     * Resolved during init for the padding, so building this view fails unless its activity is an
     * OverlayTrackingActivity.
     */
    private val activity: OverlayTrackingActivity by lazy { AppUtils.findActivity(context) as OverlayTrackingActivity }

    /**
     * Feeds the hole picker; without a scoring context it reports zero holes and none played.
     */
    private val holeDataProvider = object : HoleInfoProvider {
        override val holeCount: Int
            get() = scoringContext?.holeCount ?: 0

        override fun isHolePlayed(holeIndex: Int): Boolean {
            // A hole counts as played when its record is finished under the round's type and
            // scramble setting.
            return scoringContext?.round?.let { round -> round.getHoleRecord(holeIndex).isFinished(round.type, round.scrambleSetting) } ?: false
        }

        override fun getHoleScore(holeIndex: Int): Int {
            return scoringContext?.getRawHoleIndex(holeIndex) ?: 0
        }
    }

    override fun getView(): MapTitleView = this

    init {
        bind = DetailsPanelBinding.inflate(inflaterOf(this), this, true)
        // Top padding is the status bar height plus 15dp, so the panel sits below the status bar.
        setPaddingTop(ViewUtils.getStatusBarHeight(activity) + 15.dpToPxInt())
        bind.ivClose.setClickListener(::onBackClicked)
        bind.tvHoleNumber.setClickListener(::onHoleNumberClicked)
        bind.layoutToHole.setClickListener(::onLayoutToHoleClicked)
        bind.layoutHoleInfo2.setClickListener(::onHoleInfoClicked)
        bind.ivArrow.setClickListener(::onArrowClicked)
        // Tapping the picker backdrop closes the picker and clears the dim background.
        bind.selectedHoleIndexLayout.setOnClickListener(::hideSelectedHoleIndex)
        bind.finishRoundTv.setClickListener(::onFinishRoundClicked)
    }

    //region Initialization & Refresh

    override fun onScoringContextChanged(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
        refreshViews()
    }

    /**
     * Rebuilds every label from the scoring context, holeIndex, the location fields, scoringState
     * and expanded; it is called after every change to any of them.
     */
    private fun refreshViews() {
        // The whole panel is gone during shot tracking and PIN_EDIT, and nothing below is updated
        // then.
        visibleOrGone = !scoringState.isShotTracking() &&
                scoringState != ScoringState.PIN_EDIT

        if (isVisible) {
            scoringContext?.let { scoringContext ->
                bind.ivClose.apply {
                    // The close button is hidden in BLIND_SHOT and DISTANCE_ARCS, and it uses a
                    // different icon in SCORING.
                    visibleOrGone = scoringState != ScoringState.BLIND_SHOT &&
                            scoringState != ScoringState.DISTANCE_ARCS
                    setImageResource(if (scoringState == ScoringState.SCORING) ResourceIds.closeIconScoring
                    else ResourceIds.closeIconDefault)
                }
                val rawIndex = scoringContext.getRawHoleIndex(holeIndex)
                bind.tvHoleNumber.text = rawIndex.toString()

                // With a location fix inside the hole area the label shows the live distance to
                // the hole; otherwise it falls back to the hole's formatted score text.
                if (myLocation != null && inHoleArea) {
                    bind.tvToHoleDistance.text = formatDistance(myLocation, scoringContext.getHoleLocation(holeIndex), 9)
                } else {
                    bind.tvToHoleDistance.text = scoringContext.formatHoleScoreWithUnit(holeIndex, 9)
                }
                bind.tvPar.text = scoringContext.getHoleParText(holeIndex)
                bind.tvTee.text = scoringContext.teeName

                bind.tvHoleScore.text = scoringContext.formatHoleScore(holeIndex)
                bind.tvHdcp.text = scoringContext.getHoleHandicapText(holeIndex)

                applyLayoutVisibility()

                // This overrides the distanceTv visibility set in applyLayoutVisibility: distances
                // appear only when expanded and SmartTracking.showRoundInfo returns true, and the
                // par/tee/handicap row takes their place otherwise.
                var isShowingDistances = expanded && SmartTracking.showRoundInfo(bind.distanceTv, scoringContext, holeIndex, scoringState)
                bind.distanceTv.visible = isShowingDistances
                bind.layoutParTeeHdcp.visible = !isShowingDistances
                bind.editPinTv.run {
                    // Edit pin needs a round, stroke-gain mode, an editable round, SCORING or
                    // DISTANCE_ARCS, and a collapsed panel.
                    visible = if (scoringContext.round == null) false
                    else {
                        val shouldShow = with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() } &&
                                scoringContext.isEditableRound &&
                                (scoringState == ScoringState.SCORING ||
                                        scoringState == ScoringState.DISTANCE_ARCS) && !expanded
                        shouldShow
                    }
                    setClickListener(::onEditPinClicked)
                }
            }
        }
    }

    //endregion Initialization & Refresh

    //region Actions

    override fun onHoleChanged(holeIndex: Int) {
        this.holeIndex = holeIndex
        // The area flag is cleared so the old hole's distance is not shown for the new hole until
        // the next area callback.
        inHoleArea = false
        JkLog.logInfo(tag, "onHoleIndexChanged, holeIndex=$holeIndex")
        if (with(StrokeGainedUtil) { scoringContext.isStrokeGainMode() }) {
            // In stroke-gain mode a hole that is already scored opens collapsed and an unscored
            // hole opens expanded.
            expanded = !isHoleScored(scoringContext, holeIndex)
        }
        refreshViews()
    }

    override fun onHoleAreaChanged(isInHoleArea: Boolean, myLocation: GeoPoint?) {
        inHoleArea = isInHoleArea
        this.myLocation = myLocation
        JkLog.logInfo(tag, "onMyLocationStatusUpdated, inHoleArea=$isInHoleArea")
        refreshViews()
    }

    /**
     * Trace: SCORING with expanded false, then DISTANCE_ARCS saves false and collapses; back to
     * SCORING, expanded first becomes true because the old state was DISTANCE_ARCS, then is
     * restored to the saved false.
     */
    override fun onScoringStateChanged(value: ScoringState) {
        val oldValue = scoringState
        this.scoringState = value
        if (oldValue == ScoringState.SCORING) {
            wasScoringExpanded = expanded
        }

        // STROKE_GAINED keeps the current expansion; TRACKING_SHOT forces it open and states
        // outside the scoring flow collapse it.
        if (value != ScoringState.STROKE_GAINED) {
            if (value == ScoringState.TRACKING_SHOT) {
                expanded = true
            } else if (value.isInScoringFlow()) {
                if (value == ScoringState.DISTANCE_ARCS) {
                    expanded = false
                } else if (oldValue == ScoringState.DISTANCE_ARCS && oldValue != scoringState) {
                    expanded = true
                }
            } else {
                expanded = false
            }

            if (scoringState == ScoringState.SCORING) {
                expanded = wasScoringExpanded
            }
        }
        refreshViews()
    }

    /**
     * Opens the hole picker over a dim background; the finish-round button appears only when the
     * round needs user action.
     */
    private fun showHoleIndexPicker() {
        val scoringContext = this.scoringContext ?: return
        bind.selectedHoleIndexLayout.visible = true
        setBackgroundResource(ColorRes.holePickerBackground)
        bind.finishRoundTv.visibleOrGone = scoringContext.needsUserAction
        bind.flexboxLayout.setupHoleButtons(holeDataProvider) { newHoleIndex ->
            bind.selectedHoleIndexLayout?.visible = false
            setBackgroundResource(0)

            // Logs the switch from the still-current holeIndex to the chosen one before the
            // listener changes it.
            StatisticsUtil.trackHoleSwitching(scoringContext, "by_dropdown", holeIndex, newHoleIndex)

            (context as? HoleChangeListener)?.onHoleChanged(newHoleIndex)
        }
    }

    /**
     * Shows or hides the detail rows and sets the arrow icon to match expanded.
     */
    private fun applyLayoutVisibility() {
        bind.layoutPar.visible = expanded
        bind.layoutTee.visible = expanded
        bind.layoutHdcp.visible = expanded
        bind.layoutPar2.visible = expanded
        bind.distanceTv.visible = expanded
        bind.ivArrow.setImageResource(if (expanded) ResourceIds.expandedArrow else ResourceIds.collapsedArrow)
    }

    private fun toggleExpanded() {
        expanded = !expanded
        // Logs the displayed hole number, or 0 without a scoring context.
        StatisticsUtil.trackHoleDetailsToggle(scoringContext?.getRawHoleIndex(holeIndex) ?: 0, expanded)
        refreshViews()
    }

    /**
     * Example: a converted value of 109.4 rounds to 109 and is followed by the unit suffix at size
     * unitSize; the value is in yards unless the setting is meters, and either missing point gives
     * an empty string.
     */
    private fun formatDistance(myLocation: GeoPoint?, holeLocation: GeoPoint?, unitSize: Int): CharSequence {
        return if (myLocation != null && holeLocation != null) {
            val meters = LatLngGeoUtils.distanceBetween(myLocation.toLatLng(), holeLocation.toLatLng())
            val number = Math.round(if (SettingManager.getInstance().distanceUnit != Setting.DistanceUnit.METERS) {
                UnitConverter.metersToYards(meters)
            } else {
                meters
            }).toInt()
            SpannableStringBuilder(number.toString())
                    .append(SpannableTextUtil.absoluteSized(unitSize, getDistanceUnitSuffix()))
        } else {
            ""
        }
    }

    private fun onBackClicked(it: View) {
        activity.onBackPressed()
    }

    private fun onHoleNumberClicked(it: View) {
        if (scoringState.isInScoringFlow()) {
            showHoleIndexPicker()
        }
    }

    /**
     * A collapsed panel expands on the first tap; once expanded, the tap opens the picker, but
     * only in the scoring flow.
     */
    private fun onLayoutToHoleClicked(it: View) {
        if (expanded) {
            if (scoringState.isInScoringFlow()) {
                showHoleIndexPicker()
            }
        } else {
            toggleExpanded()
        }
    }

    private fun onHoleInfoClicked(it: View) {
        toggleExpanded()
    }

    private fun onArrowClicked(it: View) {
        toggleExpanded()
    }

    private fun hideSelectedHoleIndex(it: View) {
        bind.selectedHoleIndexLayout.visibleOrGone = false
        setBackgroundResource(0)
    }

    private fun onFinishRoundClicked(it: View) {
        // Finishes the round, then closes the picker and logs the finish with its source.
        RoundUtil.finishRound(activity, scoringContext)
        hideSelectedHoleIndex(it)
        StatisticsUtil.trackFinishRound("switch_hole", scoringContext)
    }

    private fun onEditPinClicked(it: View) {
        // Searches the whole root view tree and starts the transition on the first
        // SmartTrackingControllerView found, doing nothing if there is none.
        rootView.flattenViews().filterIsInstance<SmartTrackingControllerView>().firstOrNull()?.startStrokeGainedTransition()
    }

    //endregion Actions
}
