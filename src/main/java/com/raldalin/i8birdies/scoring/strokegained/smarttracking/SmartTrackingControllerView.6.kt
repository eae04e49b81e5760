package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.getActivity
import com.selvoza.golf.common.bean.domain.course.CourseId
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.digitalcaddy.gps.CameraMoveListener
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView
import com.raldalin.i8birdies.digitalcaddy.gps.view.fallbackLatLng
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.ScoringState
import com.raldalin.i8birdies.scoring.holeLocationOf
import com.raldalin.i8birdies.scoring.strokegained.widget.BaseStrokeGainedView
import app.ui.binding.StrokeGainedBinding
import app.dialog2.SingleButtonDialog
import geo.toLatLng
import lazyinit.LazyFactory
import lazyload.LazyValue
import app.elevation.LatLngGeoUtils
import app.elevation.cameraBetweenWithMargins
import app.elevation.cameraForPointsRotated

class SmartTrackingControllerView : BaseStrokeGainedView, CameraMoveListener,
    RoundTrackingManager.TrackingListener {

    companion object Companion {

        private val courseIdsLazy: LazyValue<HashSet<CourseId>> = LazyFactory.create { buildCourseIdSet() }

        private fun loadCourseIds(): HashSet<CourseId> {
            return courseIdsLazy.getValue()
        }

        fun Context.isConfirmClubsSource(): Boolean {
            val ac = this.getActivity()
            // A missing intent or a missing extra counts as neither source, so both checks return
            // false.
            val sourceTag = ac.intent?.getStringExtra("SOURCE_TAG") ?: return false
            return sourceTag == "source_confirm_clubs"
        }

        /**
         * Reads the same extra as isConfirmClubsSource, so at most one of the two can be true for
         * a given activity.
         */
        fun Context.isConfirmShotLocationsSource(): Boolean {
            val ac = this.getActivity()
            val sourceTag = ac.intent?.getStringExtra("SOURCE_TAG") ?: return false
            return sourceTag == "source_confirm_shot_locations"
        }
    }

    private val binding: StrokeGainedBinding

    private val animatorLazy: LazyValue<CameraAnimateHelper>
    private val activeMarkerLazy: LazyValue<*>
    private var mapHelper: SingleButtonDialog? = null
    private val compassView: LazyValue<*>
    var animatingToHole: Boolean = false
    private val ballIcon: LazyValue<Bitmap>
    private val distanceIcon: LazyValue<Bitmap>
    private val activityLazy: LazyValue<Activity?>


    private inner class CameraAnimateHelper {

        /**
         * Animate camera onto the pin, rotated to the bearing from the green point (or the map's
         * fallback location) towards the pin.
         */
        fun showHoleBounds(onCompleted: (() -> Unit)? = null) {
            // The hole index and pin are read when the map becomes ready, not when this is called,
            // so a hole change in between is reflected.
            checkMapViewReadyThen {
                val holeIndex = this.holeIndex
                val pinLatLng: LatLng = scoringContext.holeLocationOf(holeIndex).toLatLng()
                val middleGreenLatLng = HoleMapPoints.frontGreenLatLngAt(scoringContext, holeIndex)

                // With no front-green point, the map's fallback location stands in so a bearing
                // towards the pin can still be computed.
                val teeLatLng = middleGreenLatLng ?: fallbackLatLng()
                val bearing = LatLngGeoUtils.bearingBetween(teeLatLng, pinLatLng)

                val cameraPosition = cameraForPointsRotated(
                    listOf(pinLatLng), bearing,
                    marginTop = ScoringState.STROKE_GAINED.totalMarginTop,
                    marginBottom = ScoringState.STROKE_GAINED.totalMarginBottom
                )
                animateCameraPosition(cameraPosition, onCompleted = onCompleted)
            }
        }

        fun animateToHole(
            holeIndex: Int,
            targetLatLng: LatLng? = null,
            diffBottomHeight: Float = 0f,
            duration: Int? = null,
            onCompleted: (() -> Unit)? = null
        ) {
            // Nothing runs until the map view is ready; until then no camera moves and the flag
            // below keeps its old value.
            checkMapViewReadyThen {
                val scoringContext = this.scoringContext
                val hole = HoleMapPoints.holeAt(this.scoringContext, holeIndex)
                val cameraPosition = holeCameraPosition(
                    scoringContext, holeIndex, hole, targetLatLng, diffBottomHeight
                )

                // Stays true for the whole animation and is cleared only in the completion
                // callback below.
                animatingToHole = true
                animateCameraPosition(cameraPosition, duration) {
                    animatingToHole = false
                    googleMap.p(googleMap.i().c)
                    // The caller's callback runs after the flag is cleared, so it already sees
                    // animatingToHole as false.
                    onCompleted?.invoke()
                }
            }
        }

        /**
         * Animate camera to fit the target + heading, rotated to the bearing from the target
         * towards the heading.
         *
         * @param headingLatLng the location to compute bearing. OPTIONAL, default to pin location
         */
        fun animateToTarget(
            targetLatLng: LatLng,
            headingLatLng: LatLng = getCollectionOf(this@SmartTrackingControllerView).scoringContext!!.holeLocationOf(
                getCollectionOf(this@SmartTrackingControllerView).holeNumber
            ).toLatLng(),
            bottomPaddingPx: Int = 0,
            zoom: Float? = null,
            onCompleted: (() -> Unit)? = null
        ) {
            // When headingLatLng is omitted, its default is evaluated at the call, before this
            // readiness check, so scoringContext must already be non-null or the call throws.
            checkMapViewReadyThen {
                val bearing = LatLngGeoUtils.bearingBetween(
                    targetLatLng, headingLatLng
                )

                val stateMarginTop = ScoringState.STROKE_GAINED.totalMarginTop
                val stateMarginBottom = ScoringState.STROKE_GAINED.totalMarginBottom

                // The camera is first fitted so both the target and the heading point sit inside
                // the stroke-gained margins; the bearing and optional zoom are applied on top of
                // that fit.
                val boundsCamera = cameraBetweenWithMargins(
                    targetLatLng, headingLatLng,
                    marginTop = stateMarginTop,
                    marginBottom = stateMarginBottom
                )
                val camera = CameraPosition.builder(boundsCamera).a(bearing.toFloat())
                // Zoom is applied only when non-null; otherwise the fitted camera is kept as is.
                if (zoom != null) {
                    camera.e(zoom)
                }

                animateCameraPosition(camera.build(), onCompleted = onCompleted)
            }
        }

    }

    inner class RoundTrackingListener : RoundTrackingManager.TrackingListener {

        private var isDragging: Boolean = false
        private var isSelectionEnabled: Boolean = false

        private var draggingRecord: StrokeRecord? = null

        var onRecordSelected: ((record: StrokeRecord) -> Unit)? = null
        var onDismissCallback: (() -> Unit)? = null

        private val mapView: MapView
        private val teeMarkerIcon: LazyValue<*>
        private val pinMarkerIcon: LazyValue<*>
        private val ballMarkerIcon: LazyValue<*>
        private val selectedBallMarkerIcon: LazyValue<*>
        private val penaltyMarkerIcon: LazyValue<*>
        private val selectedPenaltyMarkerIcon: LazyValue<*>
        private val dropMarkerIcon: LazyValue<*>
        private val draggingMarkerIcon: LazyValue<*>
        private val targetMarkerIcon: LazyValue<*>
        private val shotLineColor: LazyValue<*>
        private val selectedShotLineColor: LazyValue<*>
        private val shotLineWidth: LazyValue<*>
        private val distanceTextSize: LazyValue<*>
        private val distanceTextColor: LazyValue<*>
        private val markerAnchorOffset: LazyValue<*>
        private var isReleased: Boolean = false
        private val selectedStrokeIndexes: HashSet<Int>
        private val hiddenStrokeIndexes: HashSet<Int>
        private val strokeMarkers: LazyValue<*>
        private val strokeLines: LazyValue<*>
        private val distanceLabels: LazyValue<*>
    }


}
