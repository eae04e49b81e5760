package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * The touch mask over the aim marker: a [ShotMaskView] that also closes the aim point when the
 * marker is tapped without being dragged.
 */
class AimMaskView @JvmOverloads constructor(
    context: Context,
    anchorX: Float = 0.5f,
    anchorY: Float = 0.5f,
) : ShotMaskView(context, anchorX, anchorY) {
    private var closeCallback: (() -> Unit)? = null

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    override fun setOnMaskTouchListener(maskTouchListener: OnMaskTouchListener?) {
        super.setOnMaskTouchListener(object : OnMaskTouchListener {
            override fun onMarkerPressed(marker: Marker) {
                maskTouchListener?.onMarkerPressed(marker)
            }

            override fun onMarkerClicked(marker: Marker) {
                maskTouchListener?.onMarkerClicked(marker)
                closeCallback?.invoke()
            }

            override fun onMarkerReleased(marker: Marker) {
                maskTouchListener?.onMarkerReleased(marker)
            }

            override fun onMarkerMoved(marker: Marker) {
                maskTouchListener?.onMarkerMoved(marker)
            }
        })
    }

    /** Places the mask over [marker] on [map]. */
    fun moveToMarker(map: GoogleMap, marker: Marker) = attachToMap(map, marker)
}
