/*
 * Adapts a RoundTrackingListener to the FilterChangedCallback shape, so a filter change reaches
 * that listener's marker invalidation.
 */
package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import com.raldalin.i8birdies.scoring.strokegained.FilterChangedCallback
import com.google.android.gms.maps.GoogleMap
import com.raldalin.i8birdies.round.ScoringContext

/**
 * Forwards to [SmartTrackingControllerView.RoundTrackingListener.invalidateMarkers].
 */
internal class InvalidateMarkersRefTwo(
    private val receiver: SmartTrackingControllerView.RoundTrackingListener,
) : FilterChangedCallback {

    override fun invoke(
        scoringContext: ScoringContext,
        index: Int,
        map: GoogleMap?,
    ) {
        // All three arguments pass through unchanged, including a null map.
        receiver.invalidateMarkers(scoringContext, index, map)
    }
}
