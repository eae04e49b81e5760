package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import activityresult.findHoleStrokeRecord
import activityresult.isStrokeOnGreen
import app.dialog3.toLatLng
import app.marker.AdvancedMapMarker
import app.marker.MapMarker
import app.marker.MapPolyline
import app.marker.drag.DraggableMarkerManager
import app.marker.drag.addPolyline
import app.marker.drag.addViewMarker
import app.marker.drag.putTag
import app.marker.drag.setIconRes
import app.marker.drag.toLocation
import app.pool.resolveColor
import app.round.ScoringCardHelper
import com.raldalin.i8birdies.R.color as ThemeColors
import app.ui.binding.StrokeGainedBinding
import app.util.toGeoPoint
import app.dialog3.toPixels
import com.google.android.gms.maps.model.CameraPosition
import com.selvoza.framework.getActivity
import com.selvoza.framework.setMargins
import com.selvoza.framework.setSize
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.AppConfig
import com.raldalin.i8birdies.R
import app.resources.postDelayedBlock
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.centerOf
import app.elevation.distanceBetween
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import activityresult.getHoleNumber
import com.raldalin.i8birdies.scoring.getPinLocation
import com.raldalin.i8birdies.scoring.isHoleDetailAvailable
import com.raldalin.i8birdies.scoring.supportsAutoLie
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.toMeters
import com.raldalin.i8birdies.util.toPosition
import strokeedit.StrokeEditPanel

/**
 * Smart tracking map view: shows the hole's route, play area and stroke markers
 * and lets the user drag stroke markers to new positions.
 */
class SmartTrackingControllerView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : BaseStrokeGainedView(context, attrs, defStyleAttr), RoundTrackingManager.TrackingListener, CameraMoveListener {

    private val binding: StrokeGainedBinding = StrokeGainedBinding.inflate(LayoutInflater.from(context), this, true)
    private var trackingListener: RoundTrackingListener? = null
    private var currentHoleIndex = 0
    private var savedCameraPosition: CameraPosition? = null
    private var selectedStrokeRecord: StrokeRecord? = null
    private var isEditingStroke = false
    private var strokeEditPanel: StrokeEditPanel? = null
    private var strokeDetailPanel: StrokeDetailPanel? = null
    private var isExpanded = false
    private var onBindingReady: ((StrokeGainedBinding) -> Unit)? = null
    private var stickEntries: List<StickEntry>? = null
    private var pendingHoleIndex = 0

    private inner class RoundTrackingListener(private val mapView: MapView) : RoundTrackingManager.TrackingListener {
        private var isDragging = false
        private var hasShownHint = false
        private var draggedRecord: StrokeRecord? = null
        private var onRecordSelected: ((StrokeRecord) -> Unit)? = null
        private var isMapReady = false
        private val shownHoleIndexes = HashSet<Int>()
        private val hintedHoleIndexes = HashSet<Int>()

        private fun showHoleMarkers(holeIndex: Int) {
            val context = collection.scoringContext
            val isStrokeGainMode = StrokeGainedUtil.isStrokeGainedMode(context)
            var highlightArea: PlayArea? = null
            // Markers appear only for an active, non-shared tracked round in stroke-gained mode or
            // with hole detail available. In every other case they are hidden at the end of this
            // method.
            if (context?.round != null && !context.isSharedMode() && isRoundTrackingActive(collection.roundTracking)
                && (isStrokeGainMode || context.isHoleDetailAvailable())) {
                val routeForHole = context.getHoleRoute(holeIndex)
                // A hole without a route hides all markers instead of leaving markers from the
                // previous hole on screen.
                if (routeForHole == null) {
                    hideMarkers()
                    return
                }
                val map = collection.map
                if (map != null) {
                    SmartTrackingMarkerUtils.showRouteMarkers(map, primaryMarkers, routeForHole.routePoints, R.drawable.map_stroke_details_ui_diamond_dot_green, 11f)
                    // Route markers are always shown. Play-area markers additionally need
                    // stroke-gained mode or premium.
                    if (isStrokeGainMode || IabManager.isPremium()) {
                        // The starting area is only highlighted when auto-lie is supported and no
                        // holes have been scored yet.
                        val shouldHighlightStartingArea = context.supportsAutoLie()
                                && ScoringCardHelper.countScoredHoles(context, collection.playerId, collection.currentHoleIndex) <= 0
                        if (shouldHighlightStartingArea) {
                            val firstSwingArea = routeForHole.swingAreas.firstOrNull()
                            val firstStayArea = routeForHole.stayAreas.firstOrNull()
                            // When both kinds exist, the one with the later start timestamp
                            // becomes the starting area; on equal timestamps the swing area is
                            // chosen.
                            val startingArea: PlayArea? = if (firstSwingArea != null && firstStayArea != null) {
                                if (firstSwingArea.startTimestamp < firstStayArea.startTimestamp) firstStayArea else firstSwingArea
                            } else {
                                firstSwingArea ?: firstStayArea
                            }
                            val tempStrokeRecords = findHoleStrokeRecord(context.round, collection.playerId, holeIndex, true).tempStrokeRecords
                            // No highlight once a temp stroke already starts within 5 m of the starting area
                            val hasStrokeAtArea = startingArea != null && tempStrokeRecords!!.any { stroke ->
                                toMeters(distanceBetween(toPosition(stroke.startLocation), centerOf(startingArea))) <= 5.0
                            }
                            if (!hasStrokeAtArea) {
                                highlightArea = startingArea
                            }
                        }
                        // Copied into a val so the marker lambdas below compare against a fixed
                        // area rather than the captured var.
                        val targetArea = highlightArea
                        SmartTrackingMarkerUtils.showAreaMarkers(map, stayAreaMarkers, routeForHole.stayAreas, R.drawable.map_stroke_details_ui_stay_point, 12f) { stayArea: StayArea, marker: MapMarker ->
                            val iconRes = if (stayArea == targetArea) R.drawable.map_stroke_details_ui_stay_point_highlight else R.drawable.map_stroke_details_ui_stay_point
                            marker.setIconRes(iconRes)
                            marker.putTag("MARKER_TAG_PLAY_AREA", stayArea)
                            // Area markers can only be dragged while the starting-area highlight
                            // applies.
                            dragManager.setDraggable(marker, shouldHighlightStartingArea)
                        }
                        SmartTrackingMarkerUtils.showAreaMarkers(map, swingAreaMarkers, routeForHole.swingAreas, R.drawable.map_stroke_details_ui_swing_point, 13f) { swingArea: SwingArea, marker: MapMarker ->
                            marker.putTag("MARKER_TAG_PLAY_AREA", swingArea)
                            val iconRes = if (swingArea == targetArea) R.drawable.map_stroke_details_ui_swing_point_highlight else R.drawable.map_stroke_details_ui_swing_point
                            marker.setIconRes(iconRes)
                            dragManager.setDraggable(marker, shouldHighlightStartingArea)
                        }
                    }
                }
                return
            }
            hideMarkers()
        }

        /**
         * Only stroke, stay-area and swing-area markers get an 80 dp lift with the default drag
         * style; any other marker gets null.
         */
        private fun dragOffsetFor(marker: MapMarker) =
            if (!SmartTrackingMarkerUtils.isStrokeMarker(marker) && !SmartTrackingMarkerUtils.isStayAreaMarker(marker)
                && !SmartTrackingMarkerUtils.isSwingAreaMarker(marker)) {
                null
            } else {
                toPixels(80) to DraggableMarkerManager.defaultDragStyle()
            }

        private fun createHintAnimator(): ObjectAnimator {
            // The target is null and is set when the animator is used. The animation bounces 0 →
            // -15 dp → 0.
            val animator = ObjectAnimator.ofFloat(null, "translationY", 0f, 0f - toPixels(15), 0f)
            animator.duration = 680L
            // A repeatCount of 2 gives three bounces, about 3 × 680 ms = 2040 ms in total.
            animator.repeatCount = 2
            animator.repeatMode = ValueAnimator.RESTART
            animator.interpolator = AccelerateDecelerateInterpolator()
            return animator
        }

        private fun moveStrokeMarker(scoringContext: ScoringContext, holeIndex: Int, marker: MapMarker, closestPlayArea: PlayArea?) {
            val nearestStroke = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            if (nearestStroke != null) {
                val nearestRoutePoint = collection.findRoutePoint(marker.position.toGeoPoint(), 20f)
                val holeStroke = StrokeGainedUtil.getHoleStrokeRecord(scoringContext, holeIndex)
                val strokeRecords = holeStroke.strokeRecords
                val index = strokeRecords.indexOf(nearestStroke)
                // Strokes in the official list are handled here. A stroke found only among temp
                // strokes gets an index of -1 and falls through to the temp branch below.
                if (index >= 0) {
                    // The start location is set before the neighbour search so the search uses the
                    // dropped position.
                    nearestStroke.startLocation = marker.position.toLocation()
                    // The first stroke (index 0) is never merged with another stroke.
                    if (index > 0) {
                        val secondStroke = holeStroke.findNearestStroke(nearestStroke, googleMap)
                        if (secondStroke != null) {
                            // When a second stroke is found, the strokes in range are replaced and
                            // both markers are hidden. Stats, line refresh and saving below are
                            // skipped in that case.
                            SmartTracking.replaceStrokesInRange(collection, mapView.context, nearestStroke, secondStroke)
                            marker.setVisible(false)
                            dragMarker.setVisible(false)
                            return
                        }
                    }
                    // If no play area was given, the marker snaps to the nearest play area's
                    // centre and this method runs again with that area. Because the area is then
                    // non-null, the recursion goes at most one level deep.
                    if (closestPlayArea == null) {
                        val nearestPlayArea = collection.findNearestPlayArea(marker.position.toGeoPoint(), googleMap)
                        if (nearestPlayArea != null) {
                            marker.setPosition(nearestPlayArea.central.toLatLng())
                            moveStrokeMarker(scoringContext, holeIndex, marker, nearestPlayArea)
                            return
                        }
                    }
                    // The stroke number is 1-based (index + 1); temp strokes report -1 instead.
                    StatisticsUtil.trackDistanceMoved("official", scoringContext.getHoleNumber(holeIndex), index + 1, isStrokeOnGreen(nearestStroke))
                    updateMarkerPosition(strokeRecords, scoringContext, holeIndex, previousMarker)
                    updateMarkerPosition(strokeRecords, scoringContext, holeIndex, nextMarker)
                    nearestStroke.isDistanceToHoleManualAssigned = false
                    // The marker position is the fallback. A snapped play area overrides it with
                    // the area centre and takes the area's start timestamp; otherwise the
                    // timestamp comes from the nearest route point, if one was found.
                    nearestStroke.startLocation = marker.position.toLocation()
                    if (closestPlayArea != null) {
                        nearestStroke.startLocation = closestPlayArea.central.toLocation()
                        nearestStroke.strokeTimestamp = closestPlayArea.startTimestamp
                    } else if (nearestRoutePoint != null) {
                        nearestStroke.strokeTimestamp = nearestRoutePoint.timestamp
                    }
                    SmartTracking.updateStrokeStick(nearestStroke, scoringContext, holeIndex, index, false, mapView.weatherCondition)
                    SmartTracking.updateStrokeShotLie(nearestStroke, scoringContext, holeIndex, index)
                    StrokeGainedUtil.logStrokeAndSave(scoringContext, holeIndex, nearestStroke)
                    marker.refreshStrokeMarker(nearestStroke)
                    marker.setAlpha(1f)
                    // The drag marker is hidden after a 10 ms post rather than immediately.
                    postDelayedBlock(10L) {
                        this.hideTempMarker()
                    }
                    return
                }
                if (holeStroke.tempStrokeRecords.indexOf(nearestStroke) >= 0) {
                    nearestStroke.startLocation = marker.position.toLocation()
                    if (nearestRoutePoint != null) {
                        nearestStroke.strokeTimestamp = nearestRoutePoint.timestamp
                    }
                    // The index here is always -1, and the true flags mark the stroke as a temp
                    // stroke.
                    SmartTracking.updateStrokeStick(nearestStroke, scoringContext, holeIndex, index, true, mapView.weatherCondition)
                    SmartTracking.updateStrokeShotLie(nearestStroke, scoringContext, holeIndex, index, true)
                    StrokeGainedUtil.logStrokeAndSave(scoringContext, holeIndex, nearestStroke)
                    StatisticsUtil.trackDistanceMoved("temp", scoringContext.getHoleNumber(holeIndex), -1, isStrokeOnGreen(nearestStroke))
                }
            }
        }

        private fun hideTempMarker() {
            dragMarker.setVisible(false)
        }

        private fun createStrokeMarker(roundTrackingListener: SmartTrackingControllerView): AdvancedMapMarker {
            val markerView = SmartTrackingMarkerUtils.createStrokeMarkerView(roundTrackingListener.activity) {
                val imageView = iconIm
                val scaleFactor = 1.25f
                // The icon is scaled by 1.25 and truncated to Int. For example, at a density of 2,
                // the width is 116 px × 1.25 = 145 px and the height is 158 px × 1.25 = 197.5 px,
                // which becomes 197 px.
                val baseWidth = toPixels(58)
                val scaledWidth: Int = (baseWidth * scaleFactor).toInt()
                val baseHeight = toPixels(79)
                val scaledHeight: Int = (baseHeight * scaleFactor).toInt()
                imageView.setSize(scaledWidth, scaledHeight)
                val layout = lieAndStickLayout
                val topOffset = toPixels(40)
                layout.setMargins(topOffset)
            }
            val marker = googleMap.addViewMarker(markerView)
            // New markers start hidden until they are positioned and shown.
            marker.setVisible(false)
            return marker
        }

        // Hides the marker shortly after, then refreshes the line marker of the stroke its tag points at
        private fun updateMarkerPosition(strokes: List<StrokeRecord>, scoringContext: ScoringContext, holeIndex: Int, strokeMarker: AdvancedMapMarker) {
            // The hide is posted before any early return, so the marker is hidden even when no
            // line is refreshed.
            postDelayedBlock(20L) {
                this.hideMarker(strokeMarker)
            }
            // The tag must hold the stroke's Int index; any other tag only hides the marker.
            val strokeIndex = strokeMarker.tag as? Int ?: return
            val stroke = strokes.getOrNull(strokeIndex)
            if (stroke == null || !shouldShowStrokeLine(stroke, scoringContext, holeIndex)) return
            val lineMarker = markerCollection.getOrNull(strokeIndex) ?: return
            // The last stroke's line ends at the pin; every other line ends at the next stroke's
            // start.
            val isLastStroke = strokeIndex == strokes.size - 1
            val endLatLng = if (isLastStroke) {
                scoringContext.getPinLocation(holeIndex).toLatLng()
            } else {
                strokes[strokeIndex + 1].startLocation.toLatLng()
            }
            SmartTrackingMarkerUtils.updateStrokeLineMarker(lineMarker, activity, googleMap, stroke.startLocation.toLatLng(), endLatLng,
                isLastStroke && !StrokeGainedUtil.isHoleComplete(scoringContext, holeIndex))
            lineMarker.setVisible(true)
        }

        private fun hideMarker(m: AdvancedMapMarker) {
            m.setVisible(false)
        }

        private fun createSwingAreaMarker(scoringControllerView: SmartTrackingControllerView): AdvancedMapMarker {
            val marker = googleMap.addViewMarker(SmartTrackingMarkerUtils.createSwingAreaView(scoringControllerView.activity))
            marker.setVisible(false)
            return marker
        }

        private fun createStayAreaMarker(controllerView: SmartTrackingControllerView): AdvancedMapMarker {
            val marker = googleMap.addViewMarker(SmartTrackingMarkerUtils.createStayAreaView(controllerView.activity))
            marker.setVisible(false)
            return marker
        }

        private fun createGhostMarker(): MapPolyline {
            val polyline = googleMap.addPolyline()
            val strokeWidth = toPixels(3)
            polyline.setWidth(strokeWidth)
            val strokeColor = ThemeColors.STROKE_LINE.resolveColor()
            polyline.setColor(strokeColor)
            return polyline
        }
    }


    companion object {
        private val hasShownCourseIdsKey = SharedPreferencesManager.PrefKey.ofSet("userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie", CourseId::class.java)
        /**
         * The set is loaded from preferences once, on first access, and then kept for the process
         * lifetime.
         */
        private val courseIdsCache: HashSet<CourseId> by lazy { loadCourseIds() }
        private var isReleaseBuild = !AppConfig.isDebug

        private fun loadCourseIds(): HashSet<CourseId> {
            val courseIds = HashSet<CourseId>()
            // A missing stored list gives an empty set.
            hasShownCourseIdsKey.getList()?.let { ids ->
                courseIds.addAll(ids)
            }
            return courseIds
        }

        fun Context.isConfirmClubsSource(): Boolean {
            // A null intent or a missing SOURCE_TAG extra returns false.
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isConfirmShotLocationsSource(): Boolean {
            return getActivity().intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }
}
