package com.raldalin.i8birdies.scoring.strokegained

import maps.GoogleMapWrapper

/**
 * Empty default implementations, so implementers only override what they need.
 */
interface ScoringListenerAdapter :
    GoogleMapWrapper.OnLoadedListener,
    GoogleMapWrapper.OnErrorListener,
    GoogleMapWrapper.OnRefreshListener,
    GoogleMapWrapper.OnCancelledListener {

    override fun onLoaded() {
    }

    override fun onError() {
    }

    override fun onCancelled(reason: Int) {
    }

    /**
     * This is not one of the GoogleMapWrapper listener methods. It is declared here with an empty
     * body so implementers can opt in.
     */
    fun onMapUpdated(map: GoogleMapWrapper) {
    }

    override fun onRefresh() {
    }
}
