/*
 * Draws smart tracking markers for one hole on a Google map and redraws them when round tracking
 * data updates. bind creates a listener for the hole, hands it to loadRoundTrackingData, keeps it
 * and draws once right away. clearListener, which also runs on completion, drops the kept
 * reference. Markers are grouped into route, stay-area and swing lists, and addMarkers receives
 * each list along with its source areas.
 */
package com.raldalin.i8birdies.scoring.strokegained.classic

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.resources.ResourceIds
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.round.CompletionListener
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.RoundTrackingManager
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.SmartTrackingMarkerUtils
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.findPlayAreas
import com.raldalin.i8birdies.scoring.strokegained.smarttracking.loadRoundTrackingData

class TrackingMarkerController(
        private val context: Context,
        private val googleMap: GoogleMap) : CompletionListener {
    private val routeMarkers by lazy { mutableListOf<Marker>() }
    private val stayAreaMarkers by lazy { mutableListOf<Marker>() }
    private val swingMarkers by lazy { mutableListOf<Marker>() }
    /**
     * A fresh sequence over the three lists is built on every access, so it reflects their current
     * contents.
     */
    private val allMarkers
            get() = sequenceOf(routeMarkers, stayAreaMarkers, swingMarkers).flatten()
    private var trackingListener: RoundTrackingManager.TrackingListener? = null

    fun bind(scoringContext: ScoringContext, holeIndex: Int) {
        JkLog.logMessageWithTag(TAG, "Binding or rebinding.")
        // Rebinding drops the previous listener reference before a new one is made for the given
        // hole.
        clearListener()
        RoundTrackingManager.TrackingListener {
            JkLog.logMessageWithTag(TAG, "onRoundTrackingUpdated for holeIndex: $holeIndex")
            refreshMarkers(scoringContext, holeIndex)
        }
                .also { listener ->
                    scoringContext.loadRoundTrackingData(context, listener)
                    trackingListener = listener
                    // Draws immediately rather than waiting for the first tracking update.
                    refreshMarkers(scoringContext, holeIndex)
                }
    }

    override fun onCompleted() {
        clearListener()
    }

    fun clearListener() {
        JkLog.logMessageWithTag(TAG, "Unbinding.")
        trackingListener = null
    }

    private fun refreshMarkers(scoringContext: ScoringContext, holeIndex: Int) {
        // When no play areas are found for the hole, existing markers are hidden rather than
        // removed, so they stay in their lists.
        scoringContext.findPlayAreas(holeIndex)?.run {
            JkLog.logMessageWithTag(TAG, "Refreshing tracking markers for hole $holeIndex. swingCount=${swingAreas.size}, stayAreaCount=${stayAreas.size}, routePointCount=${routes.size}")
            SmartTrackingMarkerUtils.addMarkers(googleMap, routeMarkers, routes, ResourceIds.ic_route_point, 11.0f)
            SmartTrackingMarkerUtils.addMarkers(googleMap, stayAreaMarkers, stayAreas, ResourceIds.ic_stay_area, 12.0f)
            SmartTrackingMarkerUtils.addMarkers(googleMap, swingMarkers, swingAreas, ResourceIds.ic_swing_area, 13.0f)
        } ?: allMarkers.forEach { it.setVisible(false) }
    }

    companion object {
        private const val TAG = "TrackingMarkerController"
    }
}
