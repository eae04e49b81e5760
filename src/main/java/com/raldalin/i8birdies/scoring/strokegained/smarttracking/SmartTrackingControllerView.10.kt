package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.model.CameraPosition
import com.google.common.collect.Lists
import com.selvoza.framework.ContextUtils
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.GpsMapListener
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.roundtracking.findGreen
import com.raldalin.i8birdies.roundtracking.getBunkers
import com.raldalin.i8birdies.roundtracking.getFairways
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.getGreenSlopeIcon
import com.raldalin.i8birdies.scoring.getHoleLocation
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseWidgetView
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.locationToDomainGeoPoint
import com.raldalin.i8birdies.util.yardsToMeters
import app.ui.binding.StrokeGainedBinding
import app.geo.geoPointToLatLng
import app.geo.locationToLatLng
import maps.GoogleMapWrapper
import app.marker.drag.syncMarkers
import app.marker.drag.syncPolylines
import com.raldalin.i8birdies.R.color as Colors
import com.raldalin.i8birdies.R.layout as MarkerLayouts
import session.ScoringSession
import activityresult.isOnGreen
import ui.resolveColor
import app.dialog3.toPixels

class SmartTrackingControllerView : BaseWidgetView, RoundTrackingManager.TrackingListener, GpsMapListener {

    companion object {
        private val SHOWN_COURSE_IDS_FOR_AUTO_LIE_KEY = SharedPreferencesManager.CollectionKey.create(
            "userManager.user",
            "smartTracking.hasShownCourseIdsForAutoLie",
            CourseId::class.java,
        )

        /**
         * Loaded once, on first access, and shared by every instance because it lives in the
         * companion object.
         */
        private val shownCourseIdsForAutoLie: HashSet<CourseId> by lazy { loadShownCourseIds() }

        /**
         * Returns false when the activity has no intent or no SOURCE_TAG extra, since a null never
         * equals the tag.
         */
        fun Context.isFromConfirmClubs(): Boolean {
            val intent = ContextUtils.getActivity(this).intent
            return intent?.getStringExtra("SOURCE_TAG") == "source_confirm_clubs"
        }

        fun Context.isFromConfirmShotLocations(): Boolean {
            val intent = ContextUtils.getActivity(this).intent
            return intent?.getStringExtra("SOURCE_TAG") == "source_confirm_shot_locations"
        }
    }

    private lateinit var collection: ScoringSession
    private var currentHoleIndex = 0
    private var lastCameraPosition: CameraPosition? = null
    private var pendingStrokeRecord: StrokeRecord? = null
    private var isMapReady = false
    private var isAttached = false
    private var isExpanded = false
    private var onBindingUpdated: ((StrokeGainedBinding) -> Unit)? = null
    private val binding: StrokeGainedBinding
    private var pendingHoleIndex = 0

    private inner class RoundTrackingListener : RoundTrackingManager.TrackingListener {

        private var onDismissCallback: (() -> Unit)? = null
        private var isMarkerSelected = false
        private var isDragging = false
        private var draggedRecord: StrokeRecord? = null
        private var onRecordSelected: ((StrokeRecord) -> Unit)? = null
        private val mapView: MapView
        private var isActive = false
        private val shownStrokeIndices = HashSet<Int>()
        private val selectedHoleIndexes = HashSet<Int>()

        // Draws the course layout shapes and the green highlight rings once per hole.
        private fun addHoleOverlays() {
            val scoringContext = collection.scoringContext
            val holeIndex = collection.holeIndex
            // hole_number values are compared against this, so without a scoring context the
            // 0-based index is shifted to 1-based. For example, holeIndex 0 gives 1.
            val rawHoleIndex = if (scoringContext != null) {
                getRawHoleIndex(scoringContext, holeIndex)
            } else {
                holeIndex + 1
            }
            // Course shapes are drawn only in debug builds, only with a scoring context, and only
            // in stroke-gained or scoring state.
            if (isDebugBuild() && scoringContext != null && collection.scoringState.isStrokeGainedOrScoring) {
                // A hole is marked as drawn only when its layout entry exists, so a hole with
                // missing layout data is looked up again on every refresh.
                if (rawHoleIndex !in shownStrokeIndices) {
                    val layoutInfo = collection.scoringContext
                        ?.layout2DMeta
                        ?.holes
                        ?.firstOrNull { it.hole_number == rawHoleIndex }
                    if (layoutInfo != null) {
                        for (region in layoutInfo.getBunkers().polygons) {
                            SmartTrackingMarkerUtils.drawShape(region, googleMap, resolveColor(Colors.bunker))
                        }
                        for (region in layoutInfo.getFairways().polygons) {
                            SmartTrackingMarkerUtils.drawShape(region, googleMap, resolveColor(Colors.fairway))
                        }
                        shownStrokeIndices.add(rawHoleIndex)
                    }
                }
                // Green rings are drawn at most once per raw hole. The hole is recorded only after
                // a green is found near the hole location.
                if (rawHoleIndex !in selectedHoleIndexes) {
                    val greenInfo = scoringContext.green2DMeta
                        ?.holes
                        ?.firstOrNull { it.hole_number == rawHoleIndex }
                    if (greenInfo != null) {
                        val green = greenInfo.findGreen(getHoleLocation(scoringContext, holeIndex))
                        if (green != null) {
                            val fillColor = resolveColor(Colors.greenHighlight)
                            // Fainter rings at 30 and 10 yards around the green.
                            SmartTrackingMarkerUtils.drawShape(
                                green.expand(30.yardsToMeters()),
                                googleMap,
                                SmartTrackingMarkerUtils.withAlpha(fillColor, 0.6f),
                            )
                            // The shapes go largest first (30 yards, then 10 yards, then the green
                            // itself), so each smaller shape is added after the one that encloses
                            // it.
                            SmartTrackingMarkerUtils.drawShape(
                                green.expand(10.yardsToMeters()),
                                googleMap,
                                SmartTrackingMarkerUtils.withAlpha(fillColor, 0.8f),
                            )
                            SmartTrackingMarkerUtils.drawShape(green, googleMap, fillColor)
                            selectedHoleIndexes.add(rawHoleIndex)
                        }
                    }
                }
            }
        }

        /**
         * Only in stroke-gained or scoring state does deactivating also register
         * refreshHoleMarkers for session changes.
         */
        fun deactivate() {
            isActive = false
            if (collection.scoringState.isStrokeGainedOrScoring) {
                collection.addOnChangeListener(this::refreshHoleMarkers)
            }
        }

        fun activate() {
            isActive = true
        }

        /**
         * Shows the hole marker. endDragging clears the drag flag so refreshes resume.
         */
        fun beginPinEdit() {
            holeMarker.setVisible(true)
            endDragging()
            StatisticsUtil.logEvent2("drag_pin_to_edit_hole", Bundle())
        }

        fun setRecordSelectedCallback(callback: ((StrokeRecord) -> Unit)?) {
            onRecordSelected = callback
        }

        fun endDragging() {
            isDragging = false
            collection.addOnChangeListener(this::refreshHoleMarkers)
        }

        /**
         * The dismiss callback runs at the end of every refresh, so this selection is re-applied
         * after the markers are rebuilt.
         */
        fun selectRecord(strokeRecord: StrokeRecord, callback: (StrokeRecord) -> Unit) {
            draggedRecord = strokeRecord
            onRecordSelected = callback

            onDismissCallback = {
                restoreStrokeSelection(strokeRecord)
            }

            // Cancelled before retargeting so a running animation stops driving the previous view.
            // Throws if the selection marker has no view.
            val backgroundView = selectionMarker.getView()!!
            selectionAnimator.cancel()
            selectionAnimator.setTarget(backgroundView)
            updateStrokeTranslation(strokeRecord)
            selectionAnimator.start()

            // Requires a non-null scoring context. The line runs from the stroke's start to its
            // computed end point.
            selectionLine.setPoints(
                listOf(
                    strokeRecord.startLocation.locationToLatLng(),
                    getStrokeEndPoint(
                        strokeRecord,
                        collection.scoringContext!!,
                        collection.holeIndex,
                    ).geoPointToLatLng(),
                ),
            )
            selectionLine.setVisible(true)
        }

        fun resetSelection() {
            hideAllStrokeMarkers()
            holeMarker.setVisible(false)
        }

        /**
         * Setting isDragging makes refreshHoleMarkers skip its marker work until endDragging
         * clears the flag.
         */
        fun hideAllStrokeMarkers() {
            isDragging = true
            for (marker in strokeMarkers) {
                marker.setVisible(false)
            }
            for (marker in tempStrokeMarkers) {
                marker.setVisible(false)
            }
            for (marker in distanceMarkers) {
                marker.setVisible(false)
            }
            for (line in distanceLines) {
                line.setVisible(false)
            }
            greenStrokesMarker.setVisible(false)
            startLabelMarker.setVisible(false)
            endLabelMarker.setVisible(false)
            clubLabelMarker.setVisible(false)
            distanceLabelMarker.setVisible(false)
        }

        /**
         * The selected stroke's marker goes fully transparent and the others go to 0.4. Every one
         * is made unclickable, so a repeat call leaves the alphas unchanged.
         */
        fun highlightSelectedStroke(strokeRecord: StrokeRecord) {
            hideAllStrokeMarkers()
            for (marker in strokeMarkers) {
                if (marker.isClickable()) {
                    marker.setAlpha(if (strokeRecord.localStrokeId == marker.getTag()) 0f else 0.4f)
                    marker.setClickable(false)
                }
            }
        }

        fun updateStrokeTranslation(strokeRecord: StrokeRecord) {
            val quint = selectionMarker.describeStroke(strokeRecord)
            if (quint != null) {
                val text = quint.component3()
                val view = selectionMarker.getView()!!
                // Shifted 6 units left (converted by toPixels) when the third component is
                // present, and reset to 0 otherwise so reused views don't keep an old offset.
                view.translationX = if (text != null) {
                    -6.toPixels().toFloat()
                } else {
                    0f
                }
            }
        }

        fun finishSelection() {
            selectionAnimator.cancel()
            val record = draggedRecord
            // Makes the matching stroke marker visible again, matched by local stroke id.
            if (record != null) {
                strokeMarkers
                    .firstOrNull { SmartTrackingMarkerUtils.strokeIdOf(it) == record.localStrokeId }
                    ?.setVisible(true)
            }
            draggedRecord = null
            selectionMarker.setVisible(false)
            selectionLine.setVisible(false)
            collection.addOnChangeListener(this::refreshHoleMarkers)
        }

        fun refreshHoleMarkers(
            holeContext: ScoringContext,
            holeIndex: Int,
            googleMapWrapper: GoogleMapWrapper?,
        ) {
            // Overlays are added even when the marker refresh below is skipped.
            addHoleOverlays()

            // Markers are left untouched while active, while a marker is selected, while dragging,
            // or when there is no map.
            if (!isActive && !isMarkerSelected && !isDragging && googleMapWrapper != null) {
                val greenIcon = holeMarker
                greenIcon.setPosition(mapView.getCurrentHoleFinishPoint())
                greenIcon.setIcon(getGreenSlopeIcon(holeContext, holeIndex))

                val holeStrokeRecord = StrokeGainedUtil.getHoleStrokeRecord(holeContext, holeIndex)
                val strokeRecords: List<StrokeRecord> = if (!collection.isSmartTrackingState) {
                    Lists.newArrayList()
                } else {
                    holeStrokeRecord.strokeRecords
                }

                // partition keeps the original order within both lists.
                val (onGreenRecords, offGreenRecords) = strokeRecords.partition { it.isOnGreen() }
                // Each off-green stroke runs to the next stroke, the first putt or the hole.
                val distancePairs = offGreenRecords.mapIndexed { index, record ->
                    val endPoint = if (index >= offGreenRecords.size - 1) {
                        if (onGreenRecords.isNotEmpty()) {
                            onGreenRecords.last().startLocation.locationToDomainGeoPoint()
                        } else {
                            getHoleLocation(holeContext, holeIndex)
                        }
                    } else {
                        offGreenRecords[index + 1].startLocation.locationToDomainGeoPoint()
                    }
                    Pair(record.startLocation.locationToLatLng(), endPoint.geoPointToLatLng())
                }

                // Distance markers are placed at the midpoint of each pair.
                syncMarkers(
                    googleMapWrapper,
                    distanceMarkers,
                    distancePairs,
                    { pair -> MapUtil.getMiddleBetween(pair.first, pair.second) },
                    MarkerLayouts.distanceMarker,
                    markerManager,
                ) { pair, marker ->
                    SmartTrackingMarkerUtils.updateDistanceMarker(
                        marker,
                        activity,
                        googleMapWrapper,
                        pair.first,
                        pair.second,
                        false,
                    )
                }
                syncPolylines(googleMapWrapper, distanceLines, distancePairs) { pair, polyline ->
                    SmartTrackingMarkerUtils.updateDistanceLine(polyline, pair.first, pair.second, true)
                }
                syncMarkers(
                    googleMapWrapper,
                    strokeMarkers,
                    offGreenRecords,
                    { record -> strokeMarkerPosition(record) },
                    MarkerLayouts.strokeMarker,
                    markerManager,
                ) { record, marker ->
                    bindStrokeMarker(holeContext, holeIndex, record, marker)
                }

                val showsTempStrokes = collection.showsTempStrokeRecords
                val tempRecords: List<StrokeRecord> = if (showsTempStrokes) {
                    holeStrokeRecord.tempStrokeRecords
                } else {
                    emptyList()
                }
                // Unlike the partition above, off-green comes first here.
                val (tempOffGreenRecords, tempOnGreenRecords) =
                    tempRecords.filter { !it.isOnGreen() } to tempRecords.filter { it.isOnGreen() }
                syncMarkers(
                    googleMapWrapper,
                    tempStrokeMarkers,
                    tempOffGreenRecords,
                    { record -> tempStrokeMarkerPosition(record) },
                    MarkerLayouts.tempStrokeMarker,
                    markerManager,
                ) { record, marker ->
                    bindTempStrokeMarker(holeContext, record, marker)
                }

                val greenMarker = greenStrokesMarker
                // With temp strokes shown, the green marker counts only temp on-green records, not
                // the saved ones.
                val greenRecords = if (showsTempStrokes) {
                    tempOnGreenRecords
                } else {
                    onGreenRecords
                }
                // Hidden when there is nothing on the green. It is draggable only outside shared
                // mode.
                greenMarker.setVisible(greenRecords.isNotEmpty())
                if (greenRecords.isNotEmpty()) {
                    greenMarker.setZIndex(16f)
                    SmartTrackingMarkerUtils.updateTotalDistanceMarker(
                        greenMarker,
                        activity,
                        holeContext,
                        holeIndex,
                        greenRecords,
                        showsTempStrokes,
                    )
                    markerManager.setDraggable(greenMarker, !holeContext.isSharedMode)
                }

                // These labels are only hidden here, when there are no off-green strokes or the
                // state is not STROKE_GAINED.
                if (offGreenRecords.isEmpty() ||
                    collection.scoringState != ScoringState.STROKE_GAINED
                ) {
                    startLabelMarker.setVisible(false)
                    endLabelMarker.setVisible(false)
                    distanceLabelMarker.setVisible(false)
                    clubLabelMarker.setVisible(false)
                }

                onDismissCallback?.invoke()
            }
        }
    }
}
