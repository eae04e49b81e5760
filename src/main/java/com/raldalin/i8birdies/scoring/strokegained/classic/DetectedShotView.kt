/*
 * Draws detected shots on a Google map as a path overlay plus one distance label marker per shot,
 * and turns a tap on a label into a request to add that shot. showDetectedShots drops
 * short-distance shots and hands the rest to the child TrackShotPathView as segments. Unless the
 * call comes from a camera move, it also syncs the label markers in distanceMarkerList with those
 * shots. Each label stores its start and end LatLng as a marker tag, which the listener set by
 * setTrackShotListener reads back on a click.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.selvoza.framework.layoutInflater as inflater
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.scoring.strokegained.StrokeGainedUtil
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import com.raldalin.i8birdies.util.UnitConversions
import app.geo.toGeoPoint
import app.ui.binding.ScoringCardHeaderDistanceBinding
import app.geo.geoPointToLatLng
import com.google.android.gms.maps.GoogleMap
import java.util.Objects
import com.google.android.gms.maps.model.Marker
import app.marker.drag.getMarkerHashCode
import app.marker.drag.getMarkerTag
import app.marker.drag.makeBitmap
import app.marker.drag.putMarkerTag
import app.marker.drag.setMarkerBitmapIcon
import app.marker.drag.setMarkerHashCode
import app.marker.drag.syncMarkers
import app.resources.ResourceIds

class DetectedShotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child view that draws the shot lines and fills this layout; it is first created when init
     * adds it.
     */
    private val trackShotPathView by lazy {
        TrackShotPathView(context)
    }

    /**
     * Label markers owned by this view, passed to syncMarkers on every call that is not a camera
     * move, so the same list persists between updates.
     */
    private val distanceMarkerList: MutableList<Marker> by lazy { mutableListOf() }

    init {
        addView(trackShotPathView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun setTrackShotListener(
        googleMap: GoogleMap,
        addNewTrackShot: (startLatLng: LatLng, endLatLng: LatLng) -> Unit
    ) {
        // Replaces any earlier marker click listener on this map, and returning true consumes
        // every marker click, so the map's default click behavior never runs.
        googleMap.setOnMarkerClickListener {
            // Markers without a Pair under this key give null and trigger nothing.
            val locationPair = it.getMarkerTag("MARKER_TAG_LOCATION_PAIR") as? Pair<LatLng, LatLng>
            if (locationPair != null) {
                addNewTrackShot(locationPair.first, locationPair.second)
            }
            true
        }
    }

    fun showDetectedShots(
        googleMap: GoogleMap,
        detectedShots: List<DetectedShot>,
        fromCameraMove: Boolean
    ) {
        // Shots flagged as short are neither drawn nor labelled.
        val validDetectedShots = detectedShots.filter {
            !it.isShortDistance
        }
        trackShotPathView.setShotSegments(
            googleMap,
            validDetectedShots.map {
                ShotTrackSegment(it.startGeoPoint, it.endGeoPoint, true, false)
            }
        )
        // A camera move reprojects the path but leaves the labels, their tags and their anchors as
        // they were.
        if (fromCameraMove) return
        googleMap.syncMarkers(
            distanceMarkerList,
            validDetectedShots,
            { it: DetectedShot ->
                MapUtil.midpoint(
                    it.startGeoPoint.geoPointToLatLng(),
                    it.endGeoPoint.geoPointToLatLng()
                )
            },
            ResourceIds.distanceMarker
        ) { item: DetectedShot, marker: Marker ->
            updateDistanceMarker(
                marker,
                googleMap,
                item.startGeoPoint.geoPointToLatLng(),
                item.endGeoPoint.geoPointToLatLng()
            )
            // Keeps the labels above markers that have a lower z-index.
            marker.setZIndex(100f)
        }
    }

    private fun updateDistanceMarker(
        marker: Marker,
        googleMap: GoogleMap,
        startLatLng: LatLng,
        endLatLng: LatLng
    ) {
        // The key combines both ends and the unit setting, so switching units changes it and
        // forces a new label even when the shot is the same.
        val distanceMarkerHashCode =
            Objects.hash(startLatLng, endLatLng, UnitConversions.isMetricUnits()).toString()

        // Rebuild the icon only when the shot or the distance unit has changed
        if (marker.getMarkerHashCode() != distanceMarkerHashCode) {
            marker.setMarkerHashCode(distanceMarkerHashCode)
            // The position is only moved when the key changes, along with the icon.
            marker.setPosition(MapUtil.midpoint(startLatLng, endLatLng))
            // A fresh header layout is inflated for each rebuild, filled with the distance text
            // (split by the newline separator) and rendered into the marker's bitmap icon.
            ScoringCardHeaderDistanceBinding.inflate(context.inflater).also {
                it.textView.text = StrokeGainedUtil.getShotDistanceText(
                    startLatLng.toGeoPoint(),
                    endLatLng.toGeoPoint(),
                    14,
                    11,
                    "\n"
                )
                marker.setMarkerBitmapIcon(makeBitmap(it.root))
            }
        }
        // The tag and the anchor are refreshed on every call, so the click listener gets the
        // current ends and the anchor is recomputed against the current map.
        marker.putMarkerTag("MARKER_TAG_LOCATION_PAIR", Pair(startLatLng, endLatLng))
        val anchor =
            SmartTrackingMarkerUtils.computeAnchor(startLatLng, endLatLng, googleMap)
        marker.setAnchor(anchor.first.toFloat(), anchor.second.toFloat())
    }
}
