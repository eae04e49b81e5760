package com.raldalin.i8birdies.scoring.strokegained.marker

import android.view.View
import app.marker.drag.getMapView
import app.marker.drag.getMarkerTag
import app.marker.drag.putMarkerTag
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.raldalin.i8birdies.digitalcaddy.gps.view.MapView

/** Hears clicks on the markers of a map. */
interface MarkerListener {
    fun onMarkerClick(marker: Marker)
}

/** Hears the drags of markers on a map; each method does nothing unless overridden. */
interface GirValueItem : GoogleMap.OnMarkerDragListener {
    override fun onMarkerDragStart(marker: Marker) {}

    override fun onMarkerDrag(marker: Marker) {}

    override fun onMarkerDragEnd(marker: Marker) {}
}

/** The tag a pin marker carries (see [markAsPin]). */
private const val MARKER_TAG_PIN = "MARKER_TAG_PIN"

/** Marks a map marker as the hole's pin. */
fun Marker.markAsPin() = putMarkerTag(MARKER_TAG_PIN, true)

/** The marker stands for the hole's pin. */
fun isPinMarker(marker: Marker): Boolean = marker.getMarkerTag(MARKER_TAG_PIN) == true

/** Tutorial markers stand on their point by the bottom centre. */
fun tutorialMarkerAnchor(): Pair<Float, Float> = Pair(0.5f, 1f)

/** The map view of the screen holding this view. */
val View.mapView: MapView?
    get() = getMapView()
