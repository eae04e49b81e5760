package com.raldalin.i8birdies.scoring.strokegained.marker

import com.google.android.gms.maps.model.Marker

/** Passes the clicks on a map's markers to the listeners added to it. */
class MarkerEventDispatcher {
    private val listeners = LinkedHashSet<MarkerListener>()

    fun addListener(listener: MarkerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: MarkerListener) {
        listeners.remove(listener)
    }

    /** Listeners may remove themselves while being told. */
    fun dispatchClick(marker: Marker) {
        listeners.toList().forEach { it.onMarkerClick(marker) }
    }
}
