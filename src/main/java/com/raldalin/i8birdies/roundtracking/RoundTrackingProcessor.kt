package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId

/**
 * Holds back live points until recover() has replayed the stored ones, so the detector sees stored
 * points first and then live ones in arrival order.
 */
class RoundTrackingProcessor(
        private val localRoundId: LocalRoundId,
        private val userId: UserId,
        val file: RoundDataStore,
        val detector: RoundTrackingDetector,
        private var playbackSpeedMultiplier: Float) {

    @Volatile
    private var live: Boolean = false
    private val pendingTimes: MutableList<SpaceTime> by lazy { mutableListOf() }

    fun close() = file.close()

    /**
     * Once live, points go to the file and detector outside the lock.
     */
    fun offer(value: SpaceTime) {
        synchronized(pendingTimes) {
            if (!live) {
                // Temporarily store the data in the buffer until the recovery from existing files is finished.
                pendingTimes.add(value)
                return
            }
        }
        file.add(value)
        detector.onSpaceTime(value)
    }

    suspend fun recover() {
        val existing = file.getSpaceTimes()
        // The multiplier is read at every step, so setPlaybackSpeedMultiplier changes the pace
        // mid-replay. Stored points only reach the detector and are not written again.
        replaySpaceTimes(existing, { playbackSpeedMultiplier }, { false }) {
            detector.onSpaceTime(it)
        }

        while (true) {
            val head = synchronized(pendingTimes) {
                if (pendingTimes.isEmpty()) {
                    // Nothing in the buffer list at the moment, set the internal state
                    // to live and immediately return to ensure no new data can slip
                    // into the buffer in between leaving this method and acquiring the
                    // lock.
                    live = true
                    return
                }
                // Remove the head of the buffer list
                pendingTimes.removeAt(0)
            }
            // Process the head outside the lock.
            file.add(head)
            detector.onSpaceTime(head)
        }
    }

    fun setPlaybackSpeedMultiplier(playbackSpeedMultiplier: Float) {
        this.playbackSpeedMultiplier = playbackSpeedMultiplier
    }
}
