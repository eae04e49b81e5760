/*
 * Keeps a shot's aim-point overlay on the map in step with the shot data: two polylines, their
 * distance labels, an aim marker and the touch mask that drags it. The mask's listener writes the
 * dragged marker position into the first shot's aimPoint and then calls refreshAimLines, which
 * reads that shot again and redraws both lines. Pressing and releasing the marker hide and restore
 * the shot track and swap which distance views are shown. The public dragging flag, which this
 * class never sets itself, picks each line's endpoints and whether the second line shows.
 * showTrackingShot draws from a given Shot instead and leaves the mask hidden.
 */
package aim

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import app.geo.yardsBetween as distanceBetween
import app.geo.getDistanceUnitSuffix
import app.geo.latLngToLocation
import app.resources.appendLightText
import app.resources.appendSizedLightText
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.digitalcaddy.Shot
import com.raldalin.i8birdies.digitalcaddy.gps.view.AimMaskView
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotMaskView
import com.raldalin.i8birdies.digitalcaddy.gps.view.ShotView
import com.raldalin.i8birdies.digitalcaddy.util.MapUtil
import com.raldalin.i8birdies.util.StatisticsUtil

class AimPointController(
    private val map: GoogleMap,
    private val shotView: ShotView,
    private val greenMarker: Marker,
    private val aimMarker: Marker,
    private val aimMask: AimMaskView,
    private val firstAimLine: Polyline,
    private val secondAimLine: Polyline,
    private val firstLineDistance: TextView,
    private val secondLineDistance: TextView,
    private val autoTrackShotDistance: View,
    val distanceLayout : View,
    private val secondDistance:TextView,
    private val firstDistanceTitle: TextView? = null,
    private val firstDistance: TextView? = null,
    private val aimDragStartCallback: () -> Unit = {},
    private val closeCallback: () -> Unit = {}
) {
    // Set from outside; read on every press, release, show and refresh to choose the layout, so
    // changing it has no visible effect until one of those runs.
    var dragging = false

    init {
        // Closing the mask clears the aim point, hides all aim tools and then calls closeCallback,
        // in that order.
        aimMask.setCloseCallback { deleteAimPoint() }
        aimMask.setOnMaskTouchListener(object : ShotMaskView.OnMaskTouchListener {
            override fun onMarkerMoved(marker: Marker) {
                // Only the first shot info is edited; if the list is empty or its shot is null the
                // write is skipped, and refreshAimLines then returns early without drawing.
                shotView.getShotInfos().firstOrNull()?.shot?.aimPoint = marker.getPosition().latLngToLocation()
                refreshAimLines()
            }

            override fun onMarkerPressed(marker: Marker) {
                aimDragStartCallback()

                shotView.getShotInfos().firstOrNull()?.hideTrack = true
                // The same list is passed back so the changed hideTrack flag is redrawn on the
                // map.
                shotView.setShotInfos(map, shotView.getShotInfos())
                secondAimLine.setVisible(true)

                secondLineDistance.setVisible()
                autoTrackShotDistance.setGone()
                distanceLayout.setVisible()
                // The first-line distance title and value appear in the panel only while not
                // dragging.
                firstDistanceTitle?.setVisibleOrGone(!dragging)
                firstDistance?.setVisibleOrGone(!dragging)
            }

            override fun onMarkerReleased(marker: Marker) {
                shotView.getShotInfos().firstOrNull()?.hideTrack = false
                shotView.setShotInfos(map, shotView.getShotInfos())
                secondAimLine.setVisible(!dragging)
                secondLineDistance.setVisibleOrGone(!dragging)

                // Mirrors the press handler: the auto-track distance returns only when dragging is
                // set, and the distance panel is hidden.
                autoTrackShotDistance.setVisibleOrGone(dragging)
                distanceLayout.setGone()

                StatisticsUtil.logEvent("drag_aim_point", Bundle())
            }
        })
    }

    private fun deleteAimPoint() {
        StatisticsUtil.logEvent("delete_aim_point", Bundle())
        // Cleared before hiding, so any later refreshAimLines stops at its aimPoint null check.
        shotView.getShotInfos().firstOrNull()?.shot?.aimPoint = null
        hideAimTools()
        closeCallback()
    }

    private fun updateFirstLine(startPoint: LatLng, endPoint: LatLng) {
        firstAimLine.setPoints(listOf(startPoint, endPoint))
        // The same yard distance is written twice: stacked with a newline for the on-map label,
        // and inline with a space for the optional panel view; the unit suffix is drawn at size
        // 11.
        firstLineDistance.text = SpannableStringBuilder()
            .appendLightText(startPoint.distanceBetween(endPoint).toString())
            .append("\n")
            .appendSizedLightText(getDistanceUnitSuffix(), 11)
        firstDistance?.text = SpannableStringBuilder()
            .appendLightText(startPoint.distanceBetween(endPoint).toString())
            .append(" ")
            .appendSizedLightText(getDistanceUnitSuffix(), 11)
        // The label is centred on the midpoint of the two ends.
        map.placeLineLabel(firstLineDistance, startPoint, endPoint)
    }

    private fun updateSecondLine(startPoint: LatLng, endPoint: LatLng) {
        secondAimLine.setPoints(listOf(startPoint, endPoint))
        secondLineDistance.text = SpannableStringBuilder()
            .appendLightText(startPoint.distanceBetween(endPoint).toString())
            .append("\n")
            .appendSizedLightText(getDistanceUnitSuffix(), 11)

        secondDistance.text = SpannableStringBuilder()
            .appendLightText(startPoint.distanceBetween(endPoint).toString())
            .append(" ")
            .appendSizedLightText(getDistanceUnitSuffix(), 11)
        map.placeLineLabel(secondLineDistance, startPoint, endPoint)
    }

    // Hides only the map-side tools; the panel views firstDistance and secondDistance keep their
    // last text and visibility.
    fun hideAimTools() {
        firstAimLine.setVisible(false)
        secondAimLine.setVisible(false)
        aimMarker.setVisible(false)
        aimMask.setDraggable(false)
        firstLineDistance.setGone()
        secondLineDistance.setGone()
        aimMask.setGone()
    }

    fun showAimTools() {
        firstAimLine.setVisible(true)
        secondAimLine.setVisible(!dragging)
        aimMarker.setVisible(true)
        aimMask.setDraggable(true)
        firstLineDistance.setVisible()
        secondLineDistance.setVisibleOrGone(!dragging)
        aimMask.setVisible()
    }

    // The shot's endLocation must convert to a non-null LatLng. With no aim point only the second
    // line is drawn, from the current location to the green pin; with an aim point, the first line
    // runs from aim to current location and the second from current location to pin. The mask
    // stays hidden and not draggable.
    fun showTrackingShot(trackingShot: Shot) {
        val currentLocation = MapUtil.appLocationToLatLng(trackingShot.endLocation)
        val aimLocation = MapUtil.appLocationToLatLng(trackingShot.aimPoint)
        val pinLocation = greenMarker.getPosition()

        firstAimLine.setVisible(aimLocation != null)
        secondAimLine.setVisible(true)
        firstLineDistance.setVisibleOrGone(aimLocation != null)
        secondLineDistance.setVisible()
        if (aimLocation == null) {
            updateSecondLine(currentLocation!!, pinLocation)
        } else {
            updateFirstLine(aimLocation, currentLocation!!)
            updateSecondLine(currentLocation, pinLocation)
        }
        aimMarker.setVisible(aimLocation != null)
        aimMask.setDraggable(false)
        aimMask.setGone()
    }

    fun refreshAimLines() {
        // Each of start, aim and end location must be present, or nothing is moved or redrawn.
        val trackedShot = shotView.getShotInfos().firstOrNull()?.shot ?: return
        val startPoint = MapUtil.appLocationToLatLng(trackedShot.startLocation) ?: return
        val endPoint = MapUtil.appLocationToLatLng(trackedShot.aimPoint) ?: return
        val targetPoint = MapUtil.appLocationToLatLng(trackedShot.endLocation) ?: return
        val pinLocation = greenMarker.getPosition()

        aimMarker.setPosition(endPoint)
        // The mask is moved after the marker so it sits on the marker's new position.
        aimMask.moveToMarker(map, aimMarker)
        // The second line always runs from aim point to start; the first line starts at the shot's
        // end location while dragging, and otherwise at the green pin.
        if (dragging) {
            updateFirstLine(targetPoint, endPoint)
            updateSecondLine(endPoint, startPoint)
        } else {
            updateFirstLine(pinLocation, endPoint)
            updateSecondLine(endPoint, startPoint)
        }
    }
}
