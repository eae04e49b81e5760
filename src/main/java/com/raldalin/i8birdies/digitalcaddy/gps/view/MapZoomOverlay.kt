/*
 * A small translucent panel laid over the map shows the camera zoom and the latest location
 * received. A tap on the zoom text zooms in and a long press zooms out, and each refreshes the
 * text. A tap on the location text moves the camera to that location. The broadcast receiver,
 * built with this overlay as its LocationListener, is registered only while the panel is attached
 * to a window. Each location update rewrites the text, keeps the Location in the view's tag and
 * flashes a highlight.
 */
package com.raldalin.i8birdies.digitalcaddy.gps.view

import android.content.Context
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.geo.androidLocationToLatLng
import app.resources.setClickListener
import app.view.dpToPxInt
import app.view.resolveColor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.maps.model.CameraPosition
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.R
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import receiver.LocationReceiver as LocationUpdateReceiver

internal class MapZoomOverlay(context: Context, private val mapView: MapView): LinearLayout(context), LocationListener {
    private val zoomTv = TextView(context)
    private val locationTv = TextView(context)

    /*** Constructors ***/

    init {
        with(zoomTv) {
            setTextColor(R.color.material_white.resolveColor())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setPadding(5.dpToPxInt, 5.dpToPxInt, 5.dpToPxInt, 5.dpToPxInt)
        }

        with(locationTv) {
            setTextColor(R.color.material_white.resolveColor())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            setPadding(5.dpToPxInt, 5.dpToPxInt, 5.dpToPxInt, 5.dpToPxInt)
            setClickListener {
                // The tag holds the last Location from onLocationChanged, so before any update
                // arrives a tap does nothing.
                val location = (tag as? Location) ?: return@setClickListener
                // The camera keeps the current zoom, and the bearing is reset to 0 so the map
                // faces north again; tilt is left at the default from fromLatLngZoom.
                mapView.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.Builder(CameraPosition.fromLatLngZoom(androidLocationToLatLng(location),
                                mapView.googleMap.cameraPosition.zoom)).bearing(0F).build()))
            }
        }

        // The map reports no zoom gestures: a tap on the zoom text zooms in, a long press zooms out,
        // through zoomIn and zoomOut so the zoom text stays current.
        with(zoomTv) {
            setOnClickListener { zoomIn() }
            setOnLongClickListener { zoomOut(); true }
        }

        setBackgroundColor(R.color.material_black_transparent.resolveColor())
        addView(zoomTv)
        addView(locationTv)
        // This reads mapView.googleMap.cameraPosition at construction, so the map must already
        // exist when the overlay is built.
        updateZoomText()
        orientation = VERTICAL

    }

    /**
     * The receiver is declared after init, but init never uses it; it is only registered once the
     * view is attached.
     */
    val locationUpdateReceiver = LocationUpdateReceiver(this)

    /*** API ***/

    fun addToMap() {
        mapView.addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.TOP or Gravity.LEFT
            // The panel is pinned to the top-left corner and pushed 150 dp down from the top of
            // the map view.
            topMargin = 150.dpToPxInt
        })
    }

    /*** internal ***/
    private fun zoomIn() {
        mapView.onZoomIn()
        updateZoomText()
    }

    private fun zoomOut() {
        mapView.onZoomOut()
        updateZoomText()
    }

    private fun updateZoomText() {
        // The zoom is a Float, so the text reads like "Zoom:15.0"; it changes only through zoomIn
        // and zoomOut.
        zoomTv.text = "Zoom:" + mapView.googleMap.cameraPosition.zoom
    }

    /*** overrides ***/

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregistering in onDetachedFromWindow, so updates arrive
        // only while the panel is on screen.
        LocalBroadcastManager.getInstance(context).registerReceiver(locationUpdateReceiver, IntentFilter(LocationService.ACTION_LOCATION_UPDATE))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregistering here keeps the broadcast manager from holding a detached overlay.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationUpdateReceiver)
    }

    override fun onLocationChanged(location: Location) {
        locationTv.text = "Loc: ${location.latitude}, ${location.longitude}"
        // The tag keeps the whole Location for the click handler, because the text alone holds
        // only latitude and longitude.
        locationTv.tag  = location
        locationTv.setBackgroundColor(R.color.location_highlight.resolveColor())
        // Each update posts its own reset of the background 500 ms later.
        locationTv.postDelayed(clearLocationHighlight, 500)
    }

    /**
     * The reset restores a transparent background and undoes the highlight set in
     * onLocationChanged.
     */
    private val clearLocationHighlight = Runnable { locationTv.setBackgroundColor(Color.TRANSPARENT) }
}
