package com.raldalin.i8birdies.scoring.strokegained

import com.google.android.gms.maps.GoogleMap

/**
 * The map's camera events as MapView hands them on (idle as onLoaded, move as onRefresh, move
 * cancelled as onError, move started as onCancelled with its reason). Empty default
 * implementations, so implementers only override what they need.
 */
interface ScoringListenerAdapter {

    fun onLoaded() {
    }

    fun onError() {
    }

    fun onCancelled(reason: Int) {
    }

    /**
     * Called when the map is ready or replaced. It is declared here with an empty body so
     * implementers can opt in.
     */
    fun onMapUpdated(map: GoogleMap) {
    }

    fun onRefresh() {
    }
}
