/*
 * A FrameLayout laid over the GPS map that shows distance arcs for a shot, their distance and club
 * labels, and the premium and green-map controls. attachMapView must run before any other member
 * that reads mapView. showDistanceArcs saves the start point and the caller's camera position,
 * moves the camera toward the target unless in auto mode, and ShotCameraCallback then runs the
 * caller's action, resets the arc control and may show the arc guide. updateArcs redraws arcs and
 * labels from the target and green markers, and dismissDistanceArcs animates back to the saved
 * camera. Aim-offset points for the recommended stick are fetched through RequestMerger, cached
 * per StickId and drawn unless the user has dragged the arcs.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import com.google.android.gms.maps.model.GroundOverlay
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.geo.ShotContext as PlaysLikeKt
import app.geo.clubDistance
import app.geo.emptyDistanceText
import app.geo.recommendedStick
import app.geo.clubRecLabel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import app.view.findActivity
import com.selvoza.framework.inflater
import com.selvoza.framework.setHeight
import com.selvoza.framework.setMargins
import app.view.setVisible
import com.selvoza.framework.updateMargins
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.bag.StickId
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetPoint
import com.selvoza.golf.common.bean.domain.digitalcaddy.AimOffsetStatistics.AccuracyRangeType
import com.raldalin.i8birdies.scoring.widget.ArcControlView
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.digitalcaddy.GetAimOffsetPointsRequestData
import com.selvoza.golf.common.bean.request.digitalcaddy.GetAimOffsetPointsResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.LoadingHint
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ApiErrorHandler as ApiRequestHandler
import com.raldalin.i8birdies.digitalcaddy.livepin.LivePin
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.courseHoleIndex
import com.raldalin.i8birdies.scoring.myPlayerIndex as courseIndex
import com.raldalin.i8birdies.scoring.green3d.Green3DManager
import com.raldalin.i8birdies.scoring.green3d.Green3DModelActivity
import com.raldalin.i8birdies.scoring.green3d.drawGreenHeatMap
import com.raldalin.i8birdies.scoring.green3d.hasGreenHeatMap
import com.raldalin.i8birdies.scoring.green3d.isContextGreen3DHoleEnabled as hasGreenMap
import com.raldalin.i8birdies.scoring.isCurrentHole
import com.raldalin.i8birdies.scoring.isPracticeRound
import com.raldalin.i8birdies.scoring.isViewOnly
import com.raldalin.i8birdies.scoring.statisticsType
import com.raldalin.i8birdies.scoring.supportsPlaysLike
import com.raldalin.i8birdies.scoring.widget.tools.ScoringTool
import com.raldalin.i8birdies.scoring.widget.tools.isToolEnabled
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.DisplayUtil as DisplayHelper
import com.raldalin.i8birdies.util.buildMarkerGuidePage
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.UnitHelper
import lazyinit.ResettableLazy as DistanceInfo
import lazyinit.resettableLazy as createFlow
import app.util.ViewUtils.getStatusBarHeight
import app.ui.binding.ArcPanelBinding
import event.AppEventBus
import geo.CaddyUtil
import geo.CameraPositions
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resources.setDebouncedClickListener
import ui.titleBarHeight
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.gone
import com.selvoza.framework.extension.isDisplayed
import app.view.show
import widget.applyBadgeStyle
import java.util.Collections
import kotlin.math.roundToInt

/**
 * The JvmOverloads constructor provides the three View constructors, so the layout can be inflated
 * from XML as well as built in code.
 */
class DistanceArcsModeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by attachMapView; as a lateinit property, reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapView: MapView
    /**
     * Target marker position recorded by showDistanceArcs and updateTarget, cleared by reset and
     * dismissDistanceArcs; updateArcs passes it to arcControl.setPoints and falls back to the live
     * target position while it is null.
     */
    private var lastTargetPoint: LatLng? = null
    /**
     * isAuto from the last showDistanceArcs; when it is true and no camera position was saved,
     * dismissDistanceArcs runs its action at once.
     */
    private var autoMode = false
    /**
     * Set by onArcsDragged and cleared by updateAimOffsetData and reset; while it is true, an
     * aim-offset response that arrives is cached but not drawn, so the user's dragged arcs are not
     * overwritten.
     */
    private var userAdjusted = false
    /**
     * Start point from the last showDistanceArcs; redraw does nothing while it is null, and the
     * edit-pin callback falls back to LocationService.lastLatLng().
     */
    private var initialStartPoint: LatLng? = null
    /**
     * Camera position handed in by the caller when the arcs open; dismissDistanceArcs animates
     * back to it, and refresh passes it on unchanged.
     */
    var cameraPositionBeforeDistanceArcs: CameraPosition? = null
        private set
    /**
     * Zoom used when the target is 15 yards or more from the green; nearZoom is used below that,
     * e.g. 12 yards gives 20.6 and 40 yards gives 19.
     */
    private val farZoom = 19f
    private val nearZoom = 20.6f
    private val binding: ArcPanelBinding
    /**
     * Aim-offset responses per stick, written by AimOffsetRequestListener and emptied only by
     * clearCache; a hit in updateAimOffsetData skips the request.
     */
    private val aimOffsetCache = mutableMapOf<StickId, GetAimOffsetPointsResponseData>()
    /**
     * One listener instance serves the close button; updateArcs rebinds its club recommendation
     * and enabled state on every redraw.
     */
    private val clubRecClickListener = ClubRecClickListener()
    /**
     * Pop-in animation of the aim-offset sample; its end listener restores the premium button,
     * which showAimOffsetSampleAt hides.
     */
    private val sampleAnimation: Animation
    /**
     * Lazily read preference flag; showArcGuide calls reset() right after storing the key, so the
     * next read sees the new value.
     */
    private val arcGuideShowedFlow: DistanceInfo<Boolean>
    private val green2dSelectedFlow: DistanceInfo<Boolean>
    /**
     * True when the arcs measure ball to target, false for target to green; switchArcsTarget flips
     * it, while reset and setCurrentShotFlag set it back to true.
     */
    private var currentShot = true
    /**
     * Overlay returned by drawGreenHeatMap; cancelAimOffsetSample removes it from the map and
     * clears the field.
     */
    private var pendingArcHandle: GroundOverlay? = null
    private var heatMapJob: Job? = null
    /**
     * True while the arc guide or the green guide is on screen; both guide paths return early
     * while it is set, so only one guide shows at a time.
     */
    private var guideShowing = false

    /**
     * Guides are shown only inside a round; both guide methods check this flag first.
     */
    private val hasNoRound: Boolean
        get() = mapView.scoringContext.round == null

    private val arcGuideShowed: Boolean
        get() = arcGuideShowedFlow.value

    private val green2dSelected: Boolean
        get() = green2dSelectedFlow.value

    val middleClubRec: PlaysLikeKt
        get() = binding.arcsView.middleClubRec

    init {
        // Inflating with attachToParent true makes the panel views children of this FrameLayout.
        binding = ArcPanelBinding.inflate(inflater, this, true)
        binding.closeButton.setOnClickListener(clubRecClickListener)
        // Scales from 0 to full size around the view's centre, pivot 0.5 by 0.5 relative to
        // itself.
        sampleAnimation = ScaleAnimation(0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        sampleAnimation.duration = 600
        sampleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // The premium button stays invisible for 500 ms after the sample finishes growing.
                postDelayed({
                    binding.premiumBtn.alpha = 1f
                }, 500)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Keeps the edit-pin button clear of the title bar and the status bar.
        binding.editPin.updateMargins(top = titleBarHeight() + getStatusBarHeight(context))
        binding.editPin.setDebouncedClickListener {
            // Opens the live-pin editor for this hole; the result callback is posted to the view's
            // message queue, so its UI work runs on the main thread.
            LivePin.editPin(context.findActivity() as BaseActivity,
                mapView.scoringContext.courseIndex(),
                mapView.holeIndex,
                null) { changed ->
                post {
                    if (changed) {
                        val targetPoint = mapView.markersLines.targetMarker.position
                        // When the target sits on the green marker, the camera is moved from the
                        // opening start point, or the last known location, to the target at
                        // farZoom, and the arc control is left as it is.
                        if (targetPoint == mapView.markersLines.greenMarker.position) {
                            mapView.animateCameraTo(initialStartPoint ?: LocationService.lastLatLng(),
                                targetPoint, farZoom)
                            return@post
                        }
                        // refresh(true) selects the current-shot target on the arc control after
                        // the pin changed.
                        binding.arcControl.refresh(true)
                    }
                }
            }
        }
        (binding.greenHeatMap as SelectableView).setOnSelectedStatedChanged { selected ->
            if (selected) {
                // Any earlier job and overlay are dropped first, so at most one heat map drawn by
                // this view stays on the map.
                cancelAimOffsetSample()
                heatMapJob = (context.findActivity() as BaseActivity).lifecycleScope.launch {
                    pendingArcHandle = drawGreenHeatMap(mapView.scoringContext, mapView.googleMap,
                        mapView.scoringContext.courseHoleIndex(mapView.holeIndex))
                }
            } else {
                cancelAimOffsetSample()
            }
            StatisticsUtil.logGreenHeatMapToggled(selected, binding.greenHeatMap.getTag(R.id.WT) != null)
            binding.greenHeatMap.setTag(R.id.WT, null)
        }
        binding.greenHeatMap.setDebouncedClickListener {
            // marks the next selection change as made by the user
            binding.greenHeatMap.setTag(R.id.WT, "")
            val greenHeatMap = binding.greenHeatMap
            // The new state is stored as a preference, and green2dSelectedFlow is reset so
            // updateGreenMapStats reads the stored choice.
            greenHeatMap.isSelected = !greenHeatMap.isSelected
            SharedPreferencesManager.instance.putBoolean(Green3DManager.green2dSelectedKey(),
                binding.greenHeatMap.isSelected)
            green2dSelectedFlow.reset()
        }
        binding.green3D.setDebouncedClickListener {
            // Non-premium users get the 3D-green tip card, with hole number 0 when there is no
            // scoring context and a scenario chosen by whether a round exists; premium users open
            // the 3D model.
            if (!IabManager.instance.isPremium()) {
                val scoringContext = mapView.scoringContext
                val holeNumber = if (scoringContext != null) {
                    scoringContext.courseHoleIndex(mapView.holeIndex)
                } else {
                    0
                }
                val scenario = if (mapView.scoringContext?.round == null)
                    TipCardManager.Scenario.OUTSIDE_ROUND else TipCardManager.Scenario.IN_ROUND
                Green3DTipCardActivity.start(context.findActivity() as BaseActivity, scenario, holeNumber)
            } else {
                Green3DModelActivity.start(context.findActivity() as BaseActivity,
                    mapView.scoringContext, mapView.holeIndex) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A RESULT_OK from the 3D model starts the same pin-edit flow as tapping
                        // the edit-pin button.
                        binding.editPin.performClick()
                    }
                }
            }
        }

        // Both flags read their preference through the functions below.
        arcGuideShowedFlow = createFlow(::readArcGuideShowed)
        green2dSelectedFlow = createFlow(::readGreen2dSelected)
    }

    private fun readArcGuideShowed() =
        SharedPreferencesManager.instance.getBooleanValue(CaddyUtil.KEY_ARC_GUIDE_SHOWED)

    /**
     * Defaults to true, so the heat map starts selected until the user turns it off.
     */
    private fun readGreen2dSelected() =
        SharedPreferencesManager.instance.getBoolean(Green3DManager.green2dSelectedKey(), true)

    fun attachMapView(mapView: MapView) {
        this.mapView = mapView
    }

    /**
     * Stops any running heat-map job and removes its overlay; it runs before each new draw, on
     * deselection, on dismiss, on reset and on detach.
     */
    private fun cancelAimOffsetSample() {
        heatMapJob?.cancel()
        pendingArcHandle?.let {
            it.remove()
            pendingArcHandle = null
        }
    }

    /**
     * Centres the 348 by 276 dp sample on the target's screen point. At density 2, a target at
     * screen (600, 900) gives left 600 - 696/2 = 252 and top 900 - 552/2 = 624.
     */
    private fun showAimOffsetSampleAt(targetPoint: LatLng) {
        // Hides the premium button until the animation's end listener brings it back.
        binding.premiumBtn.alpha = 0f
        val projection = mapView.googleMap.projection
        val point = projection.toScreenLocation(targetPoint)
        binding.aimOffsetSample.updateMargins(point.x - 348.dpToPxInt() / 2,
            point.y - 276.dpToPxInt() / 2)
        binding.aimOffsetSample.show()
        binding.aimOffsetSample.startAnimation(sampleAnimation)
    }

    /**
     * Returns without showing the green guide while another guide is up, outside a round, or when
     * the green-maps panel or the heat-map button is hidden. Otherwise the value returned by
     * showGuideIfNeeded becomes guideShowing, and the second callback clears it again.
     */
    private fun showGreenTutorialIfReady() {
        if (guideShowing || hasNoRound || binding.greenMapsLayout.visibility != View.VISIBLE ||
            binding.greenHeatMap.visibility != View.VISIBLE) return
        guideShowing = Green3DManager.showGuideIfNeeded(context, binding.greenMapsLayout, binding.root, {
            // The first guide callback performs a click on the 3D button.
            dismissGreenMaps()
        }, { _ ->
            guideShowing = false
        })
    }

    private fun dismissGreenMaps() = binding.green3D.performClick()

    /**
     * Pushes the scoring context, hole and scoring state into the arc control and reloads the aim
     * offsets. The green-maps panel is then placed below the status bar, 92 dp and the tee-shot
     * planner when it is visible: status bar 63 px, 92 dp at density 3 (276 px) and a 150 px
     * planner give a top margin of 489 px.
     */
    private fun resetToCurrentShot() {
        binding.arcControl.scoringContext = mapView.scoringContext
        binding.arcControl.onHoleChanged(mapView.holeIndex)
        binding.arcControl.onScoringStateChanged(mapView.scoringState)
        updateAimOffsetData()
        val teeShot = binding.arcControl.binding.teeShotPlannerView
        binding.greenMapsLayout.updateMargins(
            top = getStatusBarHeight(
                context) + 92.dpToPxInt() + (if (teeShot.visibility == View.VISIBLE)
                teeShot.height
            else 0))
    }

    private fun setLeftLayoutVisible(visible: Boolean) {
        binding.leftLayout.setVisible(visible)
    }

    fun onArcsDragged() {
        // A drag by the user clears the aim-offset dots, and the flag keeps a late response from
        // drawing them again.
        userAdjusted = true
        binding.arcsView.resetAimOffset()
    }

    /**
     * Clears the target, the sample, the aim dots and the heat map before leaving. When a camera
     * position was saved, it is restored over 500 ms and action runs when the animation finishes
     * or is cancelled; otherwise action runs at once.
     */
    fun dismissDistanceArcs(action: () -> Unit) {
        lastTargetPoint = null
        binding.aimOffsetSample.gone()
        binding.arcsView.resetAimOffset()
        cancelAimOffsetSample()
        if (autoMode && cameraPositionBeforeDistanceArcs == null) {
            action()
            return
        }
        cameraPositionBeforeDistanceArcs?.let {
            mapView.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(it), 500,
                ActionCameraCallback(action))
        } ?: action()
    }

    fun cancelAimOffsetSampleAnimation() {
        sampleAnimation.cancel()
        binding.aimOffsetSample.gone()
    }

    /**
     * Records the opening state, then updates the green-map stats. In auto mode the callback runs
     * at once without moving the camera; otherwise the camera animates over 500 ms to the target,
     * facing from the start point, with a zoom picked from the target-to-green distance.
     */
    fun showDistanceArcs(startPoint: LatLng,
                         isAuto: Boolean,
                         cameraPosition: CameraPosition?,
                         action: () -> Unit) {
        val targetPoint = mapView.markersLines.targetMarker.position
        val greenPoint = mapView.markersLines.greenMarker.position
        initialStartPoint = startPoint
        lastTargetPoint = targetPoint
        autoMode = isAuto
        cameraPositionBeforeDistanceArcs = cameraPosition
        // The same callback is used in both branches, so auto mode gets the same follow-up steps
        // as a finished camera animation.
        val callback = ShotCameraCallback(action, targetPoint, greenPoint, this)
        updateGreenMapStats(targetPoint, greenPoint)
        if (isAuto) {
            callback.onFinish()
        } else {
            val shotDistance = LatLngGeoUtils.distanceBetween(targetPoint, greenPoint)
            // If metersToYards gives 12 for the target-to-green distance, nearZoom 20.6 is used;
            // at 15 or more, farZoom 19.
            val zoomLevel = if (UnitConverter.metersToYards(shotDistance) < 15) nearZoom else farZoom
            // The heading from the start point to the target points the camera along the shot.
            val heading = LatLngGeoUtils.headingBetween(startPoint, targetPoint).toFloat()
            val newCameraPosition = CameraPositions.create(targetPoint, heading, zoomLevel)
            mapView.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                newCameraPosition), 500, callback)
        }
    }

    /**
     * On finish it runs the caller's action and, for non-premium users, shows the sample when lng
     * equals lng1 or the premium button otherwise; then it resets to the current shot and tries
     * the arc guide. On cancel only the action and the reset run.
     */
    private inner class ShotCameraCallback(private val action: () -> Unit,
                                           private val lng: LatLng,
                                           private val lng1: LatLng,
                                           private val layout: DistanceArcsModeLayout) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            action()
            when {
                !IabManager.instance.isPremium() && lng == lng1 -> layout.showAimOffsetSampleAt(lng1)
                !IabManager.instance.isPremium() -> layout.binding.premiumBtn.show()
            }
            layout.resetToCurrentShot()
            layout.showArcGuide()
        }

        override fun onCancel() {
            action()
            layout.resetToCurrentShot()
        }
    }

    /**
     * Runs the caller's action whether the camera animation finishes or is cancelled, so dismissal
     * always completes.
     */
    private inner class ActionCameraCallback(private val action: () -> Unit) : GoogleMap.CancelableCallback {
        override fun onFinish() = action()

        override fun onCancel() = action()
    }

    /** Back to the current shot with nothing pending: the state showDistanceArcs starts from. */
    fun reset() {
        currentShot = true
        lastTargetPoint = null
        userAdjusted = false
        binding.aimOffsetSample.gone()
        cancelAimOffsetSample()
    }

    /** The map moved: aim offsets are fetched again for the next recommendation. */
    fun clearCache() = aimOffsetCache.clear()

    /** The target marker moved: the green stats follow it. */
    fun updateTarget() {
        val targetPoint = mapView.markersLines.targetMarker.position
        lastTargetPoint = targetPoint
        updateGreenMapStats(targetPoint, mapView.markersLines.greenMarker.position)
    }

    /** The target was tapped to a new spot. */
    fun onTargetMoved() = updateTarget()

    /** The target was dropped after a drag: its stats and aim offset start afresh there. */
    fun resetTarget() {
        updateTarget()
        updateAimOffsetData()
    }

    /** Draws the arcs again from the start point they were opened with. */
    fun redraw() {
        // Does nothing until showDistanceArcs has recorded a start point.
        val startPoint = initialStartPoint ?: return
        // Uses the map's current weather, elevation setting and hole, with snapped false.
        updateArcs(startPoint, mapView.weatherCondition, mapView.elevationNotAllowed, mapView.holeIndex, false)
    }

    /** The arcs for the map's current state. */
    fun update(startPoint: LatLng, weatherCondition: WeatherCondition?, elevationNotAllowed: Boolean,
               currentHoleIndex: Int, snapped: Boolean) =
        updateArcs(startPoint, weatherCondition, elevationNotAllowed, currentHoleIndex, snapped)

    /** Opens the arcs again from startPoint, keeping the camera saved when they were first opened. */
    fun refresh(resume: Boolean, startPoint: LatLng, action: () -> Unit) =
        showDistanceArcs(startPoint, resume, cameraPositionBeforeDistanceArcs, action)

    /**
     * Sets the flag without moving the camera or redrawing; a following switchArcsTarget(true)
     * then returns early.
     */
    fun setCurrentShotFlag() {
        currentShot = true
    }

    /**
     * Shows the arc guide once, only on the current hole of a round and when no guide is up; once
     * it has been shown, the green guide is tried instead. The guide page is anchored at the
     * target marker with a 150 dp offset, and when it closes, showGreenTutorial clears
     * guideShowing and tries the green guide.
     */
    fun showArcGuide() {
        if (guideShowing || hasNoRound) return
        val scoringContext = mapView.scoringContext
        if (scoringContext.isCurrentHole()) {
            if (arcGuideShowed) {
                showGreenTutorialIfReady()
                return
            }
            guideShowing = true
            // The key is stored before the guide is displayed, so the guide is not offered again
            // even if it is interrupted.
            SharedPreferencesManager.instance.putBoolean(CaddyUtil.KEY_ARC_GUIDE_SHOWED, true)
            arcGuideShowedFlow.reset()
            val marker = mapView.markersLines.targetMarker
            val googleMap = mapView.googleMap
            val arcId = R.string.Vb
            val nodeId = R.string.Ub
            val offset = 150.dpToPx()
            val analytics = bundleOf("context" to "Dial In Your Approach")
            val guidePage = DisplayHelper.buildMarkerGuidePage(marker,
                googleMap,
                "view_gps_tutorial",
                analytics,
                null,
                arcId,
                nodeId,
                0,
                0,
                0,
                offset,
                null,
                0,
                80
            )
            DisplayHelper.showGuide(
                context.findActivity() as BaseActivity,
                "arcGuide",
                listOf(guidePage),
                this,
            ) {
                showGreenTutorial()
            }
        }
    }

    /**
     * Runs when the arc guide closes, so the green guide can follow it.
     */
    private fun showGreenTutorial() {
        guideShowing = false
        showGreenTutorialIfReady()
    }

    /**
     * Clears the drag flag, then continues only for premium users with club recommendation enabled
     * and a recommended stick. The dots are cleared, then drawn at once from the cache for that
     * stick; on a miss they are requested, with the range type being the last one selected or the
     * stick's default.
     */
    fun updateAimOffsetData() {
        userAdjusted = false
        if (!IabManager.instance.isPremium() ||
            !ScoringTool.Settings_Club_Recommendation.isToolEnabled()) return
        mapView.mainClubRec?.let {
            val stick = it.recommendedStick() ?: return
            binding.arcsView.resetAimOffset()
            aimOffsetCache[stick.id]?.let { cachedResponse ->
                if (!userAdjusted) {
                    val lastSelectedAccuracyRangeType =
                        cachedResponse.getLastSelectedAccuracyRangeType()
                            ?: Stick.getDefaultAccuracyRangeType(stick)
                    binding.arcsView.showAimOffset(lastSelectedAccuracyRangeType,
                        cachedResponse.aimOffsetPoints)
                }
            } ?: run {
                ApiManager.createRequest(GetAimOffsetPointsRequestData(stick.id)).let { apiRequest ->
                    apiRequest.apiRequestExecutor = null
                    // The listener gets no lifecycle and no loading hint, so the response is
                    // handled directly in its callback.
                    RequestMerger.instance.execute(apiRequest, AimOffsetRequestListener(null,
                        null,
                        this,
                        stick
                    ))
                }
            }
        }
    }

    /**
     * Returns at once when the requested shot is already selected. Otherwise the arcs and side
     * labels are hidden and isArcsSwitching is set, and the camera animates to the target for the
     * current shot or the green for the to-green shot; the zoom always comes from the
     * target-to-green distance.
     */
    fun switchArcsTarget(currentShot: Boolean,
                         startPoint: LatLng,
                         action: () -> Unit) {
        if (currentShot == this.currentShot) return
        this.currentShot = currentShot
        binding.arcsView.setVisible(false)
        setLeftLayoutVisible(false)
        mapView.isArcsSwitching = true
        val targetPoint = mapView.markersLines.targetMarker.position
        val greenPoint = mapView.markersLines.greenMarker.position
        val distance = LatLngGeoUtils.distanceBetween(targetPoint, greenPoint)
        // ballPoint is read from the target marker, the same position as targetPoint.
        val ballPoint = mapView.markersLines.targetMarker.position
        val mapTarget =
            if (currentShot) ballPoint else mapView.markersLines.greenMarker.position
        val zoomLevel = if (UnitConverter.metersToYards(distance) < 15) nearZoom else farZoom
        // Current shot: heading from the start point to the target; to-green shot: from the target
        // to the green.
        val heading = LatLngGeoUtils.headingBetween(
            if (currentShot) startPoint else ballPoint,
            if (currentShot) ballPoint else mapView.markersLines.greenMarker.position
        ).toFloat()
        val cameraPosition = CameraPositions.create(mapTarget, heading, zoomLevel)
        mapView.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
            cameraPosition), 500, ArcsRevealCameraCallbackSwitch(action, this))
    }

    /**
     * Shows the arcs and side labels again whether the camera move finishes or is cancelled, so
     * they are not left hidden.
     */
    private inner class ArcsRevealCameraCallbackSwitch(private val action: () -> Unit,
                                                       private val layout: DistanceArcsModeLayout) : GoogleMap.CancelableCallback {
        override fun onFinish() {
            action()
            layout.binding.arcsView.setVisible(true)
            layout.setLeftLayoutVisible(true)
        }

        override fun onCancel() {
            action()
            layout.binding.arcsView.setVisible(true)
            layout.setLeftLayoutVisible(true)
        }
    }

    /**
     * Sizes the side label frame to span the arc label heights plus text room. leftPointsY needs
     * at least five entries; an empty list makes Collections.min throw. At density 2 (text 24,
     * margin 20, circle 50) with heights 100, 200, 300, 400, 500, the frame is 400 + 48 + 40 = 488
     * high with top 52, tvArcP2 sits at 24, tvArcP1 at 124, layoutArcC at 198 and tvArcCenter at
     * 210.
     */
    fun layoutArcLabels() {
        val leftPointsY = binding.arcsView.leftPointsY
        val minY = Collections.min(leftPointsY)
        val maxY = Collections.max(leftPointsY)
        val labelMargin = AppUtil.dp2px(10f)
        val textHeight = AppUtil.dp2px(12f)
        val circleMargin = AppUtil.dp2px(25f)
        val frameHeight = (maxY - minY) + (textHeight * 2) + AppUtil.dp2px(20f)
        // Two text heights above the topmost point leave room for the first label.
        val frameTop = minY - (textHeight * 2)

        binding.leftLayout.setHeight(frameHeight)
        binding.leftLayout.setMargins(0, frameTop, 0, 0)

        // Each label's top margin is relative to the frame, hence the subtraction of frameTop.
        binding.tvArcP2.setMargins(labelMargin, leftPointsY[0] - textHeight - frameTop, 0, 0)
        binding.tvArcP1.setMargins(labelMargin, leftPointsY[1] - textHeight - frameTop, 0, 0)
        binding.layoutArcC.setMargins(0, leftPointsY[2] - circleMargin - frameTop, 0, 0)
        binding.tvArcCenter.setMargins(labelMargin, leftPointsY[2] - textHeight - frameTop -
            7.dpToPxInt(), 0, 0)
        binding.tvArcM1.setMargins(labelMargin, leftPointsY[3] - textHeight - frameTop, 0, 0)
        binding.tvArcM2.setMargins(labelMargin, leftPointsY[4] - textHeight - frameTop, 0, 0)

        // The placeholder labels line up with the second and fourth arcs and sit on the right, two
        // label margins in.
        binding.tvPre1.setMargins(0, leftPointsY[1] - textHeight - frameTop, labelMargin * 2, 0)
        binding.tvPre2.setMargins(0, leftPointsY[3] - textHeight - frameTop, labelMargin * 2, 0)
    }

    /**
     * Redraws the arcs for the selected shot and sets which labels, buttons and club
     * recommendation are shown from premium status, tool settings and whether the target sits on
     * the green. Finally it passes the points to the arc control and refreshes the green-map
     * stats.
     */
    fun updateArcs(startPoint: LatLng,
                   weatherCondition: WeatherCondition?,
                   elevationNotAllowed: Boolean,
                   currentHoleIndex: Int,
                   snapped: Boolean) {
        val ballPoint = startPoint
        val targetPoint = mapView.markersLines.targetMarker.position
        val greenPoint = mapView.markersLines.greenMarker.position
        val startAreaPoint = mapView.markersLines.startMarker.position
        // Current shot: ball to target; to-green shot: target to green.
        val shotStartPoint = if (currentShot) ballPoint else targetPoint
        val shotEndPoint = if (currentShot) targetPoint else greenPoint
        val distances = binding.arcsView.distances
        val medClubRec = binding.arcsView.middleClubRec
        val iabAllowed = IabManager.instance.isPremium()
        val rangeAllowed =
            ScoringTool.Settings_Club_Recommendation.isToolEnabled()
        val playsLikeAllowed =
            ScoringTool.Settings_Plays_Like_Distance.isToolEnabled()
        val allowedOutsideRound =
            mapView.scoringContext.isPracticeRound() || mapView.scoringContext.round == null
        // Detail info needs a scoring context that is not shared or view-only, that supports
        // plays-like, and that is a practice round or has no round; at least one of the two tools
        // must be on and the user premium.
        val detailInfoVisible = mapView.scoringContext.let {
            it != null && !it.isSharedMode && allowedOutsideRound && it.supportsPlaysLike() &&
                !it.isViewOnly() && (rangeAllowed || playsLikeAllowed) && iabAllowed
        }
        clubRecClickListener.setActive(playsLikeAllowed)
        clubRecClickListener.bindClubRec(medClubRec)
        binding.arcsView.update(mapView.googleMap, mapView.holeIndex, shotStartPoint,
            shotEndPoint, startAreaPoint, greenPoint, weatherCondition, elevationNotAllowed, this,
            currentShot)
        // The centre distance is written for every user; the other distance labels are only for
        // premium users.
        binding.tvArcCenter.text = CaddyUtil.formatDistance(distances[2])
        binding.tvArcC.setVisible(iabAllowed)
        binding.tvArcP1.setVisible(iabAllowed)
        binding.tvArcP2.setVisible(iabAllowed)
        binding.tvArcM1.setVisible(iabAllowed)
        binding.tvArcM2.setVisible(iabAllowed)
        binding.premiumBtn.setVisible(!iabAllowed)
        binding.premiumBtn.applyBadgeStyle(7, 16)
        // A target on the green leads the premium button to the shot-accuracy tip card, any other
        // target to the distance-arcs tip card; the click listener is replaced on every redraw.
        if (targetPoint == greenPoint) {
            binding.premiumBtn.setText(R.string.MM)
            binding.premiumBtn.setDebouncedClickListener {
                TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.SHOT_ACCURACY,
                    context as BaseActivity,
                    TipCardManager.Type.SHOT_ACCURACY,
                    0,
                    TipCardManager.Scenario.OUTSIDE_ROUND)
            }
        } else {
            binding.premiumBtn.setText(R.string.LM)
            binding.premiumBtn.setDebouncedClickListener {
                TipCardActivity.launchFromPremiumSource(StatisticsUtil.PremiumSource.GpsSetWindAndSlope,
                    context as BaseActivity,
                    TipCardManager.Type.DISTANCE_ARCS_LONG,
                    0,
                    TipCardManager.Scenario.OUTSIDE_ROUND)
            }
        }
        binding.playsLikeViews.setVisible(iabAllowed && detailInfoVisible)
        // Non-premium users see placeholder texts instead of distances, but not when the target is
        // on the green.
        binding.tvPre1.setVisible(!iabAllowed && targetPoint != greenPoint)
        binding.tvPre2.setVisible(!iabAllowed && targetPoint != greenPoint)
        if (iabAllowed) {
            binding.tvArcC.text = medClubRec.clubRecLabel(playsLikeAllowed, rangeAllowed)
            binding.tvArcP2.text = CaddyUtil.formatDistance(distances[0])
            binding.tvArcP1.text = CaddyUtil.formatDistance(distances[1])
            // The fourth and fifth arcs are labelled only with a positive distance; 0.0 hides the
            // label.
            if (distances[3] > 0.0) {
                binding.tvArcM1.setVisible(true)
                binding.tvArcM1.text = CaddyUtil.formatDistance(distances[3])
            } else {
                binding.tvArcM1.setVisible(false)
            }
            if (distances[4] > 0.0) {
                binding.tvArcM2.setVisible(true)
                binding.tvArcM2.text = CaddyUtil.formatDistance(distances[4])
            } else {
                binding.tvArcM2.setVisible(false)
            }
        } else {
            binding.tvPre1.text = emptyDistanceText()
            binding.tvPre2.text = emptyDistanceText()
        }
        binding.arcControl.setPoints(startPoint,
            lastTargetPoint ?: targetPoint,
            targetPoint,
            greenPoint,
            currentHoleIndex,
            snapped)
        // Pin editing is offered only with the target on the green, inside ScoringActivity, and
        // while the round is not locked.
        binding.editPin.setVisible(
            targetPoint == greenPoint && context.findActivity() is ScoringActivity &&
                !RoundManager.instance.isLocked())
        updateGreenMapStats(targetPoint, greenPoint)
    }

    /**
     * The green-maps panel is shown for premium users on a hole with a green map, unless the
     * context is view-only. The heat-map button's visibility and selection are set in the view
     * tree's lifecycle scope, and nothing is launched when there is no lifecycle owner.
     */
    private fun updateGreenMapStats(targetPoint: LatLng, greenPoint: LatLng) {
        val hasIab = IabManager.instance.isPremium()
        val display = !mapView.scoringContext.isViewOnly() && hasIab &&
            mapView.scoringContext.hasGreenMap(
                mapView.scoringContext.courseHoleIndex(mapView.holeIndex))
        binding.greenMapsLayout.setVisible(display)
        if (display) {
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                binding.greenHeatMap.setVisible(hasGreenHeatMap(mapView.scoringContext,
                    mapView.scoringContext.courseHoleIndex(mapView.holeIndex)))
                // Selected only while the button is displayed and the stored preference is true.
                binding.greenHeatMap.isSelected = binding.greenHeatMap.isDisplayed() &&
                    green2dSelected
                showGreenTutorialIfReady()
            }
        }
    }

    /**
     * Removes any heat-map job and overlay and deselects the button when the view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAimOffsetSample()
        binding.greenHeatMap.isSelected = false
    }

    /**
     * With a lifecycle, results are handled in its coroutine scope. Otherwise they are handled
     * directly in the callback, as in updateAimOffsetData, which passes null. When the data is
     * null, the error is reported and nothing is cached or shown.
     */
    private inner class AimOffsetRequestListener(
        private val lifecycle: Lifecycle?,
        private val loadingHint: LoadingHint?,
        private val layout: DistanceArcsModeLayout,
        private val stick: Stick
    ) : ApiRequestListener {
        override fun onRequestFinished(request: ApiRequest?, response: ApiResponse) {
            lifecycle?.coroutineScope?.launch {
                handleAimOffsetResponse(request, response)
            } ?: run { handleAimOffsetResponse(request, response) }
        }

        override fun onRequestStarted(request: ApiRequest?) {
            lifecycle?.coroutineScope?.launch {
                loadingHint?.show()
            } ?: run { loadingHint?.show() }
        }

        /**
         * The loading hint is dismissed before any outcome. A success is cached even when the user
         * has dragged the arcs, but it is drawn only when they have not.
         */
        private fun handleAimOffsetResponse(request: ApiRequest?, response: ApiResponse) {
            val responseData = response.apiResponseData
            val exception = response.exception
            loadingHint?.dismiss()
            if (response.exception == null) {
                if (responseData == null) {
                    // A response with no exception and no data is reported as a ServerException
                    // and is not cached.
                    ApiRequestHandler.handleError(request, ServerException("response data is null"))
                    return
                }
                responseData as GetAimOffsetPointsResponseData
                layout.aimOffsetCache[stick.id] = responseData
                if (!layout.userAdjusted) {
                    val lastSelectedAccuracyRangeType =
                        responseData.getLastSelectedAccuracyRangeType()
                            ?: Stick.getDefaultAccuracyRangeType(stick)
                    layout.binding.arcsView.showAimOffset(lastSelectedAccuracyRangeType,
                        responseData.aimOffsetPoints)
                }
            } else {
                ApiRequestHandler.handleError(request, exception)
            }
        }

    }

    /**
     * Holds the middle club recommendation bound by updateArcs; clicks do nothing unless
     * plays-like is enabled and a recommendation is bound.
     */
    private inner class ClubRecClickListener : View.OnClickListener {
        private var clubRec: PlaysLikeKt? = null
        private var enabled = false

        fun bindClubRec(clubRec: PlaysLikeKt?) {
            this.clubRec = clubRec
        }

        fun setActive(enabled: Boolean) {
            this.enabled = enabled
        }

        override fun onClick(v: View) {
            if (enabled && clubRec != null) {
                // Logs the shot length minus the club distance, both in yards. If the shot gives
                // 150.6 (rounded to 151) and a metric club distance of 140 converts to 153.1
                // (truncated to 153), the difference is -2; an imperial club distance of 145 gives
                // 6.
                val distance = UnitConverter.metersToYards(
                    LatLngGeoUtils.distanceBetween(clubRec!!.startPoint, clubRec!!.endPoint)).roundToInt()
                val unitDistance = clubRec!!.clubDistance()
                val statisticsType = mapView.scoringContext.statisticsType()
                val holeNumber = mapView.scoringContext.courseHoleIndex(mapView.holeIndex)
                val difference = distance - if (UnitHelper.isMetric()) UnitConverter.metersToYards(
                    unitDistance.toDouble()
                ).toInt() else unitDistance
                StatisticsUtil.logClubRecClicked(mapView.scoringContext, statisticsType, holeNumber, difference)
                // After logging, posts the event that asks for the club recommendation dialog.
                AppEventBus.instance.post("EVENT_SHOW_CLUB_REC_DIALOG")
            }
        }
    }
}

/** The arc distances, far to near (see ArcsView.getDistances). */
private val ArcsView.distances: List<Double>
    get() = getDistances()

/** The label heights of the arcs, far to near (see ArcsView.getLeftPointsY). */
private val ArcsView.leftPointsY: List<Int>
    get() = getLeftPointsY()

/** The club recommendation for the middle arc's shot. */
private val ArcsView.middleClubRec: PlaysLikeKt
    get() = getMiddleClubRec()

/** Draws the arcs for the shot from start to target on the map. */
private fun ArcsView.update(map: GoogleMap, holeIndex: Int, start: LatLng, target: LatLng, tee: LatLng,
                            greenPoint: LatLng, weatherCondition: WeatherCondition?,
                            elevationNotAllowed: Boolean, layout: DistanceArcsModeLayout?,
                            inCurrentShot: Boolean) =
    setShotData(map, holeIndex, start, target, tee, greenPoint, weatherCondition, elevationNotAllowed,
        layout, inCurrentShot)

/** Clears the aim-offset dots. */
private fun ArcsView.resetAimOffset() = setAimOffsets()

/** Shows the aim-offset dots of the accuracy range. */
private fun ArcsView.showAimOffset(accuracyRangeType: AccuracyRangeType, aimOffsetPoints: List<AimOffsetPoint>?) =
    setAimOffsets(accuracyRangeType, aimOffsetPoints)

/** Redraws the arc control after the pin moved, with the current shot (true) or the to-green shot selected. */
private fun ArcControlView.refresh(currentShot: Boolean) = selectTarget(!currentShot)
