/*
 * Persists one user's round data as three line-based files, for route points, swing results and
 * player interactions, with paths taken from RoundTrackingManager. Each file store opens lazily on
 * first use. Writes go through add, which picks a store by concrete type; reads either merge
 * points and swings into one time-ordered list or return interactions alone. After close, add does
 * nothing, while the read methods still run.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.UserId
import app.storage.LineFileStore
import java.util.Comparator

class RoundDataStore(
    private val localRoundId: LocalRoundId,
    private val userId: UserId
) {

    /**
     * Volatile so a close on one thread stops appends on other threads.
     */
    @Volatile
    private var closed = false
    private val routePointStoreHolder: Lazy<LineFileStore<RoutePoint>> = lazy {
        LineFileStore(RoundTrackingManager.getRouteDataFile(localRoundId, userId), RoutePoint::class.java)
    }
    private val swingResultStoreHolder: Lazy<LineFileStore<SwingResult>> = lazy {
        LineFileStore(RoundTrackingManager.getSwingResultFile(localRoundId, userId), SwingResult::class.java)
    }
    private val playerInteractionStoreHolder: Lazy<LineFileStore<PlayerInteraction>> = lazy {
        LineFileStore(RoundTrackingManager.getPlayInteractionFile(localRoundId, userId), PlayerInteraction::class.java)
    }

    private val playerInteractionStore: LineFileStore<PlayerInteraction>
        get() = playerInteractionStoreHolder.value

    private val routePointStore: LineFileStore<RoutePoint>
        get() = routePointStoreHolder.value

    private val swingResultStore: LineFileStore<SwingResult>
        get() = swingResultStoreHolder.value

    fun close() {
        if (!closed) {
            closed = true
            // Closing reads each lazy holder, so a store never used is opened here only to be
            // closed; any exception is swallowed.
            runCatching {
                routePointStore.close()
                swingResultStore.close()
                playerInteractionStore.close()
            }
        }
    }

    fun add(value: SpaceTime) {
        if (!closed) {
            // Each append locks only its own store, so writes of different types can run in
            // parallel; other SpaceTime types are silently ignored.
            when (value) {
                is RoutePoint -> synchronized(routePointStore) { routePointStore.append(value) }
                is SwingResult -> synchronized(swingResultStore) { swingResultStore.append(value) }
                is PlayerInteraction -> synchronized(playerInteractionStore) { playerInteractionStore.append(value) }
            }
        }
    }

    fun getSpaceTimes(): List<SpaceTime> = runCatching {
        val points = routePointStore.readAll()
        val swingResults = swingResultStore.readAll()
        swingResults.plus(points)
                .toMutableList()
                .apply {
                    // The sort is stable, so entries with equal timestamps keep swings ahead of
                    // points.
                    if (size > 1) sortWith(TimestampComparator())
                }
    }.getOrElse {
        // Any read failure yields an empty list rather than a partial one.
        it.printStackTrace()
        emptyList()
    }

    fun getPlayerInteractions(): List<PlayerInteraction> = runCatching {
        playerInteractionStore.readAll()
    }.getOrElse {
        it.printStackTrace()
        emptyList()
    }

    class TimestampComparator : Comparator<SpaceTime> {
        override fun compare(o1: SpaceTime, o2: SpaceTime): Int {
            return compareValues(o1.timestamp, o2.timestamp)
        }
    }
}
