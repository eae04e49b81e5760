/*
 * Uploads the hole a golfer has reached during an active round, judged from location updates,
 * sending each hole index at most once. setScoringContext must be called first, because until then
 * updates are ignored. Each update past a two-minute throttle starts a background scan, holding
 * the watcher's lock, that uploads the first not-yet-sent hole whose play area contains the
 * location.
 */
package com.raldalin.i8birdies.digitalcaddy.gps

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.google.android.gms.maps.model.LatLng
import com.selvoza.golf.common.bean.domain.play.PlayingRoundHole
import com.selvoza.golf.common.bean.request.play.UploadPlayingRoundHolesRequestData
import com.selvoza.golf.common.bean.request.play.UploadPlayingRoundHolesResponseData
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.leaderboard.sendApiRequest
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.scoring.getHoleCount
import com.raldalin.i8birdies.scoring.getRawHoleIndex
import com.raldalin.i8birdies.scoring.isRoundActive

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayingRoundWatcher (
    private val lifecycle: Lifecycle
) {
    /**
     * add returns false for a duplicate, which keeps each index from being sent twice by this
     * watcher.
     */
    private val uploadedHoles = mutableSetOf<Int>()
    private var lastUploadTime = 0L

    private var scoringContext: ScoringContext? = null

    fun onLocationUpdated(location: LatLng) {
        val scoringContext = this.scoringContext ?: return
        // For example, after a check at 1,000,000 ms, an update at 1,100,000 is skipped because
        // 100,000 is less than 120,000, while one at 1,120,000 goes on.
        val currentTime = System.currentTimeMillis()

        // At most one check every two minutes
        if (currentTime - lastUploadTime < 120000L) {
            return
        }

        lifecycle.coroutineScope.launch(Dispatchers.Default) {
            synchronized(this@PlayingRoundWatcher) {
                    // Read again under the lock, since setScoringContext may have replaced it
                    // after the launch.
                    val scoringContext = this@PlayingRoundWatcher.scoringContext ?: return@launch
                    val round = scoringContext.round
                    if (round != null && round.isRoundActive()) {
                        // This also becomes the upload's start time.
                        lastUploadTime = System.currentTimeMillis()

                        val holeCount = scoringContext.getHoleCount()
                        for (holeIndex in 0 until holeCount) {
                            val hole = HoleMapPoints.holeAt(scoringContext, holeIndex) ?: continue
                            val routePoints = HoleMapPoints.routeLatLngsAt(scoringContext, holeIndex)
                            if (MapViewUtil.isInPlayArea(hole, routePoints, location) &&
                                uploadedHoles.add(holeIndex)) {
                                uploadHole(holeIndex, lastUploadTime)
                                // One check uploads at most one hole.
                                break
                            }
                        }
                    }
            }
        }
    }

    @Synchronized
    fun setScoringContext(scoringContext: ScoringContext) {
        this.scoringContext = scoringContext
    }

    private fun uploadHole(holeIndex: Int, startTime: Long) {
        val scoringContext = this.scoringContext ?: return
        // round is non-null here, because the only caller has already tested it.
        val playingRoundHole = PlayingRoundHole(
            scoringContext.round!!.localId,
            scoringContext.getRawHoleIndex(holeIndex),
            holeIndex,
            startTime
        )
        sendApiRequest(
            UploadPlayingRoundHolesRequestData(
                playingRoundHole
            ),
            loadingHint = null,
            lifecycle = lifecycle,
            onSuccess = this@PlayingRoundWatcher::onUploadResponse
        )
    }

    private fun onUploadResponse(response: UploadPlayingRoundHolesResponseData) {
    }
}
