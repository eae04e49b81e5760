package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * A touch area kept over a tracking marker on the map. When draggable, dragging it moves the
 * marker with the finger; the listener hears each move and the drop.
 */
class TrackingMaskView(context: Context) : View(context) {

    interface MaskTouchListener {
        fun onMarkerMoved(marker: Marker)
        fun onMarkerDropped(marker: Marker)
    }

    private var googleMap: GoogleMap? = null
    private var marker: Marker? = null
    private var draggable = false
    private var listener: MaskTouchListener? = null

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setOnMaskTouchListener(listener: MaskTouchListener?) {
        this.listener = listener
    }

    /** Centres this view on the marker's screen position (after a camera move, say). */
    fun syncWithMarker(googleMap: GoogleMap, marker: Marker) {
        this.googleMap = googleMap
        this.marker = marker
        val point = googleMap.projection.toScreenLocation(marker.position)
        translationX = point.x - width / 2f
        translationY = point.y - height / 2f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val map = googleMap ?: return false
        val marker = marker ?: return false
        if (!draggable) return false
        val screenPoint = Point((translationX + event.x).toInt(), (translationY + event.y).toInt())
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                marker.position = map.projection.fromScreenLocation(screenPoint)
                syncWithMarker(map, marker)
                listener?.onMarkerMoved(marker)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.onMarkerDropped(marker)
        }
        return true
    }
}
