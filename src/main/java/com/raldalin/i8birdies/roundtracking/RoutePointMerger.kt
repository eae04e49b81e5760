/*
 * Thins a stream of route points by time and distance. accept() returns the point to keep, or
 * null. The time check measures from the last point that passed it, while the distance check
 * measures from the last point returned.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.framework.util.JkLog

class RoutePointMerger(
    private val minMs: Int = 500,
    private val minMeters: Double = 6.0
) {
    private companion object Companion{
        private const val TAG:String = "RoutePointMerger"
    }
    private var lastAccepted: RoutePoint? = null
    private var lastMerged: RoutePoint? = null

    fun accept(point: RoutePoint): RoutePoint? {
        val prevTs = lastAccepted
        if (lastAccepted == null) {
            lastAccepted = point
            return point
        }
        // A rejected point leaves lastAccepted unchanged, so with defaults, of points at 0, 300
        // and 600 ms, only 600 passes the time check.
        if (point.timestamp - prevTs!!.timestamp < minMs) {
            JkLog.logMessageWithTag(TAG, "Skipping point due to timestamp: ${point.timestamp} - ${prevTs.timestamp} < $minMs ms")
            return null
        }
        // Updated before the distance check, so a point rejected for distance still restarts the
        // time window.
        lastAccepted = point

        if(lastMerged == null || distanceBetweenSpaceTimes(point, lastMerged!!) >= minMeters) {
            JkLog.logMessageWithTag(TAG, "Adding point: ${point.latitude}, ${point.longitude} at ${point.timestamp}")
            lastMerged = point
            return point
        }
        else {
            JkLog.logMessageWithTag(
                TAG,
                "Skipping point due to distance: ${ distanceBetweenSpaceTimes(point, lastMerged!!)} < $minMeters meters"
            )
            return null
        }
    }

}
