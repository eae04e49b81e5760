package com.raldalin.i8birdies.scoring.trackshot

import android.view.View
import android.widget.TextView
import app.elevation.DigitalCaddyHelper
import app.elevation.LatLngGeoUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMaskView
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView
import com.raldalin.i8birdies.digitalcaddy.util.MapGeoUtil
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.selvoza.golf.common.bean.domain.geo.Location

/**
 * A tracking marker (a shot's start or end) at the map's centre with the given icon; the caller
 * places it.
 */
fun addTrackingMarker(googleMap: GoogleMap, iconRes: Int): Marker =
    googleMap.addMarker(
        MarkerOptions()
            .position(googleMap.cameraPosition.target)
            .icon(BitmapDescriptorFactory.fromResource(iconRes))
            .anchor(0.5f, 0.5f)
    )!!

/**
 * The aim point of the shot drawn in [shotView]: its marker and drag mask, the line from the
 * shot's start to the aim ([aimFirstLine], distance in [firstDistance]) and on to the green
 * ([aimSecondLine], [secondDistance]), and how far the ball landed from the aim
 * ([targetDistance]). While editable, dragging the aim moves the shot's aim point
 * ([onDistanceChangeListener] hears each move) and a tap on it takes the aim point away
 * ([onShowTouchListener] then offers to add one again).
 */
class TrackShotController(
    private val googleMap: GoogleMap,
    private val shotView: ShotView,
    private val greenMarker: Marker,
    private val aimMarker: Marker,
    private val aimMask: View,
    private val aimFirstLine: Polyline,
    private val aimSecondLine: Polyline,
    private val firstDistance: TextView?,
    private val secondDistance: TextView?,
    private val shotDistance: View,
    private val aimDistanceLayout: View?,
    private val targetDistance: TextView?,
    private val onDistanceChangeListener: () -> Unit,
    private val onShowTouchListener: () -> Unit
) {
    private var editable = false

    /** The shot the shot view draws (the first one). */
    private val shot: Shot?
        get() = shotView.shots.firstOrNull()

    init {
        (aimMask as? ShotMaskView)?.setOnMaskTouchListener(object : ShotMaskView.OnMaskTouchListener {
            override fun onMarkerMoved(marker: Marker) {
                if (!editable) return
                val shot = shot ?: return
                shot.aimPoint = Location(marker.position.longitude, marker.position.latitude, 9.99999999E8)
                updateAimPoint()
                onDistanceChangeListener()
            }

            override fun onMarkerClicked(marker: Marker) {
                if (!editable) return
                val shot = shot ?: return
                shot.aimPoint = null
                hideAimPoint()
                onShowTouchListener()
            }
        })
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        (aimMask as? ShotMaskView)?.setDraggable(editable)
    }

    fun showAimPoint() {
        aimMarker.isVisible = true
        aimMask.visibility = View.VISIBLE
        aimFirstLine.isVisible = true
        aimSecondLine.isVisible = true
        aimDistanceLayout?.visibility = View.VISIBLE
    }

    fun hideAimPoint() {
        aimMarker.isVisible = false
        aimMask.visibility = View.GONE
        aimFirstLine.isVisible = false
        aimSecondLine.isVisible = false
        aimDistanceLayout?.visibility = View.GONE
    }

    /** Moves the aim marker, its lines and distances to the shot's aim point (nothing without one). */
    fun updateAimPoint() {
        val shot = shot ?: return
        val aim = MapGeoUtil.locationToLatLng(shot.aimPoint) ?: return
        val start = MapGeoUtil.locationToLatLng(shot.startLocation) ?: return
        val green = greenMarker.position
        aimMarker.position = aim
        (aimMask as? ShotMaskView)?.updatePosition(googleMap, aimMarker)
        aimFirstLine.points = listOf(start, aim)
        aimSecondLine.points = listOf(aim, green)
        firstDistance?.text = format(start, aim)
        secondDistance?.text = format(aim, green)
        MapGeoUtil.locationToLatLng(shot.endLocation)?.let { end -> targetDistance?.text = format(end, aim) }
    }

    private fun format(from: LatLng, to: LatLng): String =
        DigitalCaddyHelper.formatRoundedDistance(LatLngGeoUtils.distanceBetween(from, to))
}
