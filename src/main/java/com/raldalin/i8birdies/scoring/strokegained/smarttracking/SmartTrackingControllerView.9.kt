package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import app.ui.binding.StrokeGainedBinding
import com.selvoza.framework.getActivity
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.bag.StickEntry
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.util.midpoint
import com.raldalin.i8birdies.manager.FlagManager
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.school.feedback.Quintuple
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getDefaultHolePoint
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import com.raldalin.i8birdies.util.toGeoPoint
import com.raldalin.i8birdies.AppConfig
import app.round.dialog.DialogDelegate
import app.view.dpToPx
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import mapcore.MapController
import app.marker.drag.DraggableMarkerManager
import app.marker.drag.addAdvancedMarker
import mapdrag.defaultMarkerOptions
import mapdrag.getPinTipAnchor
import app.marker.drag.toLocation
import mapmodel.AdvancedMapMarker
import mapmodel.MapMarker
import mapmodel.MapPolyline
import activityresult.isOnGreen

class SmartTrackingControllerView
@JvmOverloads
internal constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseStrokeGainedView(context, attrs, defStyleAttr),
    RoundTrackingManager.TrackingListener, CameraMoveListener {

    private var animatingToHole = false

    private var markersController: ShotMarkersController? = null

    private var lastStrokeRecord: StrokeRecord? = null

    private var bottomDialog: DialogDelegate? = null

    private var strokeListController: StrokeListController? = null

    private var isAutoLieEnabled = false

    private var isConfirmMode = false

    private var bindingAction: ((StrokeGainedBinding) -> Unit)? = null

    val binding = StrokeGainedBinding.inflate(LayoutInflater.from(context), this)

    private var stickEntries: List<StickEntry>? = null

    private var holeIndex: Int = 0

    companion object {
        private val hasShownCourseIdsKey = SharedPreferencesManager.SetKey.create(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java
        )

        private var isProductionMode = !AppConfig.isDebug

        /**
         * Copied once from preferences on first access.
         */
        private val hasShownCourseIds: HashSet<CourseId> by lazy {
            HashSet<CourseId>(hasShownCourseIdsKey.get())
        }

        /**
         * Reads SOURCE_TAG from the hosting activity's intent. A missing intent or extra gives
         * false.
         */
        fun Context.isFromConfirmClubs(): Boolean =
            getActivity(this).intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"

        fun Context.isFromConfirmShotLocations(): Boolean =
            getActivity(this).intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
    }

    // Keeps the stroke markers, distance labels, segment lines and the hole-adjust hint on the map in step with the round.
    inner class ShotMarkersController(private val mapView: MapView) : RoundTrackingManager.TrackingListener {

        private var isDragging = false

        private var editingRecord: StrokeRecord? = null

        private val googleMap: MapController by lazy { mapView.googleMap }

        private val markerManager: DraggableMarkerManager by lazy { mapView.markerManager }

        private val trackingMarker: MapMarker by lazy { SmartTrackingMarkerUtils.createMarker(googleMap) }

        private val draggableMarker: MapMarker by lazy { markerManager.addMarker(defaultMarkerOptions())!! }

        private val strokeMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        private val pathMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        private val segmentMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        private val segmentLines: MutableList<MapPolyline> by lazy { ArrayList<MapPolyline>() }

        private val dotMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        private val arrowMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        private val labelMarkers: MutableList<MapMarker> by lazy { ArrayList<MapMarker>() }

        /**
         * Labels are created hidden and become visible only when positioned or bound.
         */
        private val previousDistanceLabel: AdvancedMapMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createDistanceView(activity))
            label.setVisible(false)
            label
        }

        private val nextDistanceLabel: AdvancedMapMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createDistanceView(activity))
            label.setVisible(false)
            label
        }

        private val adjustHintLabel: AdvancedMapMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val editingStrokeLabel: AdvancedMapMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val selectedStrokeLabel: AdvancedMapMarker by lazy {
            val label = addAdvancedMarker(googleMap, SmartTrackingMarkerUtils.createStrokeLabelView(activity))
            label.setVisible(false)
            label
        }

        private val routeLine: MapPolyline by lazy { SmartTrackingMarkerUtils.createRouteLine(googleMap) }

        private val hintAnimator: ObjectAnimator by lazy { ObjectAnimator() }

        private fun onStrokeMarkerMoved(scoringContext: ScoringContext, holeIndex: Int, marker: MapMarker) {
            val record = SmartTrackingMarkerUtils.findStrokeRecord(marker, scoringContext, holeIndex)
            if (record != null) {
                // Writes the dragged position back into the record, so the segments computed below
                // use the new spot. A marker with no matching record changes nothing.
                record.startLocation = marker.position.toLocation()
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)

                // Places the distance label and the line between the stroke at the given index and the next point.
                fun updateSegment(label: AdvancedMapMarker, index: Int) {
                    // A negative index has no segment, so the label is hidden.
                    if (index < 0) {
                        label.setVisible(false)
                        return
                    }
                    val strokeRecord = list[index]
                    val isLast = index == list.size - 1
                    val start = locationToLatLng(strokeRecord.startLocation)
                    // The last stroke has no following stroke, so its segment runs to the hole's
                    // default point.
                    val end = if (isLast) {
                        geoPointToLatLng(scoringContext.getDefaultHolePoint(holeIndex))
                    } else {
                        locationToLatLng(list[index + 1].startLocation)
                    }
                    if (canShowDistanceLabel(strokeRecord, scoringContext, holeIndex)) {
                        val (anchorX, anchorY) = SmartTrackingMarkerUtils.getDistanceLabelAnchor(start, end, googleMap)
                        label.setPosition(midpoint(start, end))
                        label.setAnchor(anchorX, anchorY)
                        label.setVisible(true)
                        label.setTag(index)
                        val labelView = label.view!!
                        SmartTrackingMarkerUtils.bindDistanceView(
                            labelView,
                            locationToLatLng(strokeRecord.startLocation),
                            end,
                            isLast && !StrokeGainedUtil.isHoledOut(scoringContext, holeIndex)
                        )
                        // While the label is shown, the segment marker at the same index is
                        // hidden.
                        segmentMarkers.getOrNull(index)?.setVisible(false)
                    }
                    // The segment line follows the dragged stroke even when its distance label
                    // stays hidden.
                    segmentLines.getOrNull(index)?.setPoints(listOf(start, end))
                }

                val index = list.indexOf(record)
                if (index >= 0) {
                    val flags = FlagManager.instance
                    // The first drag sets "holeAdjusted" for good, so the call below always gets
                    // showHint false and hides the adjust hint.
                    if (!flags.getFlag("holeAdjusted")) {
                        flags.setFlag("holeAdjusted", true)
                        updateAdjustHint(scoringContext, holeIndex, false)
                    }
                    // The previous segment ends at the dragged stroke and the next one starts
                    // there. For the first stroke, index - 1 is -1 and that label is hidden.
                    updateSegment(previousDistanceLabel, index - 1)
                    updateSegment(nextDistanceLabel, index)
                    editingStrokeLabel.bindStroke(record)
                    // The editing label is drawn at this position, so the marker underneath is
                    // made invisible.
                    marker.setAlpha(0.0f)
                }
            }
        }

        private fun canShowDistanceLabel(
            strokeRecord: StrokeRecord,
            scoringContext: ScoringContext,
            holeIndex: Int
        ): Boolean {
            if (scoringModel.isSmartTrackingEnabled() && !strokeRecord.isOnGreen()) {
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
                val firstOnGreenIndex = list.indexOfFirst { it.isOnGreen() }
                // A stroke at or after the first on-green stroke never gets a distance label, even
                // when that stroke is itself off the green.
                if (firstOnGreenIndex != -1 && list.indexOf(strokeRecord) >= firstOnGreenIndex) {
                    return false
                }
                // Outside STROKE_GAINED, the last stroke gets a label only while scoring with
                // stroke tracking on and the hole already holed out.
                if (strokeRecord.localStrokeId == list.lastOrNull()?.localStrokeId
                    && scoringModel.scoringState != ScoringState.STROKE_GAINED
                ) {
                    return scoringModel.scoringState == ScoringState.SCORING
                        && StrokeGainedUtil.hasStrokeTracking(scoringContext)
                        && StrokeGainedUtil.isHoledOut(scoringContext, holeIndex)
                }
                return true
            }
            return false
        }

        private fun refreshStrokeMarkers(record: StrokeRecord) {
            for (marker in strokeMarkers) {
                // Markers can be dragged only when no stroke is being edited, and the edited
                // stroke's own marker is hidden.
                marker.setDraggable(editingRecord == null)
                if (SmartTrackingMarkerUtils.getLocalStrokeId(marker) == record.localStrokeId) {
                    marker.setVisible(editingRecord == null)
                }
                markerManager.updateMarker(marker, true)
            }
        }

        private fun updateAdjustHint(scoringContext: ScoringContext, holeIndex: Int, showAnimator: Boolean) {
            // The hint shows only when the animation is asked for, no hole has been adjusted yet,
            // the state is STROKE_GAINED and an off-green stroke exists.
            val showHint = showAnimator
                && !FlagManager.instance.getFlag("holeAdjusted")
                && scoringModel.scoringState == ScoringState.STROKE_GAINED
                && StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex).any { !it.isOnGreen() }

            (adjustHintLabel.tag as? Int)?.let { previousIndex ->
                strokeMarkers.getOrNull(previousIndex)?.setAlpha(1.0f)
            }
            // The marker that was hidden for the previous hint has already been restored to full
            // opacity above.
            if (showHint) {
                val list = StrokeGainedUtil.getStrokeRecords(scoringContext, holeIndex)
                // showHint requires at least one off-green stroke, so index is never -1 here.
                val index = list.indexOfLast { !it.isOnGreen() }
                val record = list[index]
                adjustHintLabel.setTag(index)
                strokeMarkers.getOrNull(index)?.setAlpha(0.0f)
                adjustHintLabel.bindStroke(record)
                val labelView = adjustHintLabel.view
                // The view's tag holds its running animator, so each view starts at most one
                // bounce animation.
                if (labelView != null && labelView.tag == null) {
                    val animator = ObjectAnimator.ofFloat(
                        adjustHintLabel.view, "translationY",
                        0.0f, -dpToPx(12).toFloat(), 0.0f
                    )
                    animator.duration = 680L
                    animator.interpolator = LinearInterpolator()
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.repeatMode = -1
                    animator.start()
                    labelView.tag = animator
                }
            } else {
                // Clearing the tag keeps the next call from restoring the opacity of a stale
                // index.
                adjustHintLabel.setTag(null)
            }
            adjustHintLabel.setVisible(showHint)
        }

        // The point the stroke travels to: the next off-green stroke, the first on-green stroke or the hole.
        private fun StrokeRecord.getNextStrokePoint(scoringContext: ScoringContext, holeIndex: Int): GeoPoint {
            // With smart tracking off, the list is empty, so every stroke resolves to
            // GeoPoint.UNKNOWN.
            val list: List<StrokeRecord> = if (!scoringModel.isSmartTrackingEnabled()) {
                emptyList()
            } else {
                StrokeGainedUtil.getHoleScore(scoringContext, holeIndex).strokeRecords
            }
            val offGreenStrokes = list.filter { !it.isOnGreen() }
            val onGreenStrokes = list.filter { it.isOnGreen() }
            val index = offGreenStrokes.indexOf(this)
            if (index < 0) {
                return GeoPoint.UNKNOWN
            }
            // The last off-green stroke goes to the first on-green stroke, or to the hole if none
            // exists. For example, with 3 off-green strokes, index 2 falls into this branch.
            if (index >= offGreenStrokes.lastIndex) {
                return onGreenStrokes.firstOrNull()?.startLocation?.toGeoPoint()
                    ?: scoringContext.getDefaultHolePoint(holeIndex)
            }
            return offGreenStrokes[index + 1].startLocation.toGeoPoint()
        }

        private fun AdvancedMapMarker.bindStroke(
            strokeRecord: StrokeRecord
        ): Quintuple<SmartTrackingMarkerUtils.StrokeType, Int, CharSequence, CharSequence, Float>? {
            // The label is shown and moved even when it has no view. In that case nothing is bound
            // and the result is null.
            setVisible(true)
            setPosition(locationToLatLng(strokeRecord.startLocation))
            val labelView = this.view
            if (labelView != null) {
                val quintuple = SmartTrackingMarkerUtils.getStrokeLabelInfo(
                    strokeRecord,
                    scoringModel.scoringContext!!,
                    scoringModel.currentHoleIndex
                )
                // The x anchor comes from the label info and the y anchor from the pin tip, so the
                // label sits on the pin.
                val (type, number, title, subtitle, anchorX) = quintuple
                SmartTrackingMarkerUtils.bindStrokeLabel(labelView, type, number, title, subtitle)
                setAnchor(anchorX, getPinTipAnchor().second)
                return quintuple
            }
            return null
        }

        private fun MapMarker.bindStrokeMarker(strokeRecord: StrokeRecord) {
            SmartTrackingMarkerUtils.bindStrokeMarker(
                this,
                activity,
                scoringModel.scoringContext!!,
                scoringModel.currentHoleIndex,
                strokeRecord
            )
        }

        private fun hideOverlayMarkers() {
            // Overlay markers are hidden, not removed, so they stay in their lists.
            for (marker in sequenceOf(dotMarkers, arrowMarkers, labelMarkers).flatten()) {
                marker.setVisible(false)
            }
        }
    }
}
