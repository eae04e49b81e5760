package com.raldalin.i8birdies.scoring.strokegained.marker

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng

/**
 * A view that stands on the map at a geographic position: its [MarkerViewManager] keeps it over
 * that position as the camera moves. The anchor is the point of the view (fractions of its width
 * and height) that sits on the position.
 */
open class MarkerView(context: Context) : FrameLayout(context) {
    var position: LatLng? = null
        private set

    var anchorX: Float = 0.5f
    var anchorY: Float = 1f

    internal var manager: MarkerViewManager? = null

    /** The view the marker shows. */
    val content: View?
        get() = getChildAt(0)

    fun setPosition(latLng: LatLng?) {
        position = latLng
        manager?.updateMarker(this)
    }

    fun setVisible(visible: Boolean) {
        visibility = if (visible && position != null) VISIBLE else if (visible) INVISIBLE else GONE
        manager?.updateMarker(this)
    }

    fun gone() {
        visibility = GONE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The anchor offset depends on the measured size, known only now.
        if (changed) manager?.updateMarker(this)
    }
}

/** The view markers of the stroke-gained screens. */
typealias StrokeMarkerView = MarkerView
