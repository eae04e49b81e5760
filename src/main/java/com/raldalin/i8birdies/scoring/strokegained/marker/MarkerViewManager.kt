package com.raldalin.i8birdies.scoring.strokegained.marker

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** Removes view markers from the map. */
interface MarkerViewContainer {
    fun removeMarkerView(markerView: MarkerView)
}

/**
 * Holds the view markers of one map: adds them to [container] (a layer over the map) and keeps
 * each over its position; the map calls [update] whenever its camera moves.
 */
class MarkerViewManager(
    private val container: ViewGroup,
    private val mapProvider: () -> GoogleMap?,
) : MarkerViewContainer {
    private val markers = mutableListOf<MarkerView>()

    /** A marker showing the drawable [iconRes] at [position], anchored at ([anchorX], [anchorY]). */
    fun addMarker(@DrawableRes iconRes: Int, position: LatLng? = null, anchorX: Float = 0.5f, anchorY: Float = 1f): MarkerView {
        val markerView = MarkerView(container.context)
        markerView.addView(ImageView(container.context).apply { setImageResource(iconRes) })
        markerView.anchorX = anchorX
        markerView.anchorY = anchorY
        addMarkerView(markerView)
        markerView.setPosition(position)
        return markerView
    }

    fun addMarkerView(markerView: MarkerView) {
        markerView.manager = this
        markers.add(markerView)
        container.addView(markerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun removeMarker(markerView: MarkerView) {
        markers.remove(markerView)
        markerView.manager = null
        container.removeView(markerView)
    }

    override fun removeMarkerView(markerView: MarkerView) = removeMarker(markerView)

    /** Moves every marker over its position after a camera move. */
    fun update() {
        markers.forEach { updateMarker(it) }
    }

    internal fun updateMarker(markerView: MarkerView) {
        val position = markerView.position
        val map = mapProvider()
        if (position == null || map == null) {
            if (markerView.visibility == View.VISIBLE) markerView.visibility = View.INVISIBLE
            return
        }
        val point = map.projection.toScreenLocation(position)
        markerView.x = point.x - markerView.width * markerView.anchorX
        markerView.y = point.y - markerView.height * markerView.anchorY
        if (markerView.visibility == View.INVISIBLE) markerView.visibility = View.VISIBLE
    }
}
