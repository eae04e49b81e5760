/*
 * Groups route points into stay areas using a sliding-window average speed. Only a RoutePoint with
 * a non-negative speed is passed into the window. When the average drops below thresholdSpeed, a
 * StayArea is opened from the window's points or extended with the new point. Faster points within
 * thresholdMeters of the area's central are still merged, while farther ones close the area and
 * return it. A time gap longer than resetDuration clears the window and returns any open area, and
 * popArea lets callers flush the open area themselves.
 */
package detect

import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.SpaceTime
import com.raldalin.i8birdies.roundtracking.distanceFromSpaceTime
import com.raldalin.i8birdies.roundtracking.toGeoPoint
import com.raldalin.i8birdies.roundtracking.playareadetector.StayArea

class StayAreaDetector(
    /** Maximum interval (ms) between the first and the last point that calculate speed */
    private val windowDuration: Long,
    /** Interval value (ms) to reset SpeedWindow */
    private val resetDuration: Long,
    /** Threshold to determine if the current point is a stay area or not */
    private val thresholdSpeed: Float,
    /** Threshold to merge into existing stay area (meter) */
    private val thresholdMeters: Double
) {
    private class SpeedWindow(
        private val windowDuration: Long,
        private val resetDuration: Long
    ) {
        private val points = mutableListOf<RoutePoint>()
        private var sum = 0.0

        /**
         * Returns the mean speed of the points within windowDuration of the newest one, or null
         * after a reset. Worked example with a 5000 ms window: points at 0, 2000, 4000 and 6000 ms
         * drop the 0 ms point and average the other three.
         */
        fun add(routePoint: RoutePoint): Double? {
            val lastPoint = points.lastOrNull()
            if (lastPoint != null && routePoint.timestamp - lastPoint.timestamp > resetDuration) {
                // Points too far apart, reset
                reset()
                return null
            }

            // Append new point to points list
            points.add(routePoint)
            // The non-null assertion holds because detect rejects points with a null speed before
            // calling add.
            sum += routePoint.speed!!

            // At least one point always remains, so the average below is non-null on this path.
            while (points.size > 1) {
                val firstPoint = points.firstOrNull() ?: break
                if (routePoint.timestamp - firstPoint.timestamp <= windowDuration) {
                    break
                }
                // Remove first point if it is not in the window
                sum -= points.removeAt(0).speed!!
            }

            val avgSpeed = if (points.isNotEmpty()) sum / points.size else null
            return avgSpeed
        }

        fun getPoints(): List<RoutePoint> {
            return points
        }

        fun reset() {
            sum = 0.0
            points.clear()
        }
    }

    private var stayArea: StayArea? = null

    private fun describe(point: RoutePoint): String =
        "${point.timestamp} [RoutePoint] speed:${"%.4f".format(point.speed)} ${point.toGeoPoint()}"

    /**
     * The window persists across calls, so detect must receive points in timestamp order for the
     * gap and window checks to be meaningful.
     */
    private val window: SpeedWindow by lazy { SpeedWindow(windowDuration, resetDuration) }

    fun detect(routePoint: SpaceTime): StayArea? {
        if (routePoint !is RoutePoint) {
            return null
        }
        val speed = routePoint.speed
        if (speed == null || speed < 0) {
            return null
        }
        var finishedArea: StayArea? = null
        val avgSpeed = window.add(routePoint)
        if (avgSpeed == null) {
            // A null average means the window was just reset after a long gap, so any open area is
            // closed and returned.
            return popArea()
        }

        JkLog.logMessageWithTag("StayAreaDetector", "${describe(routePoint)}  ")

        if (avgSpeed < thresholdSpeed) {
            val stayArea = this.stayArea
            if (stayArea == null) {
                JkLog.logMessageWithTag("StayAreaDetector","[StayAreaDetector] new")
                if (routePoint.timestamp == 1768606087000L) {
                    for (pp in window.getPoints()) {
                        JkLog.logMessageWithTag("StayAreaDetector","[StayAreaDetector] aaa: ${describe(pp)}  ")
                    }
                }

                // The new area is seeded with a copy of the whole window, not just the current
                // point, and nothing is reported until the area closes.
                this.stayArea = StayArea(window.getPoints().toList())
                return null
            } else {
                JkLog.logMessageWithTag("StayAreaDetector","[StayAreaDetector] merged - low speed")

                stayArea.append(routePoint)
            }
        } else {
            val stayArea = this.stayArea
            if (stayArea != null) {
                // At or above the speed threshold, a point still joins the area if it is closer
                // than thresholdMeters to the area's central point.
                val meters = routePoint.distanceFromSpaceTime(stayArea.central)
                if (meters < thresholdMeters) {
                    JkLog.logMessageWithTag("StayAreaDetector","[StayAreaDetector] merged - near")

                    stayArea.append(routePoint)
                } else {
                    JkLog.logMessageWithTag("StayAreaDetector","[StayAreaDetector] pop - far")

                    finishedArea = popArea()
                }
            }
        }

        return finishedArea
    }

    fun popArea(): StayArea? {
        val ret = stayArea
        stayArea = null
        return ret
    }

    companion object {
        fun createStrict(): StayAreaDetector {
            return create(0.2f)
        }

        fun createLoose(): StayAreaDetector {
            return create(0.066f)
        }

        /**
         * Both presets use a 5 s window, a 60 s reset gap and a 10 m merge radius; they differ
         * only in the speed threshold.
         */
        private fun create(thresholdSpeed: Float): StayAreaDetector {
            return StayAreaDetector(
                // Five seconds
                windowDuration = 5 * 1000,
                resetDuration = 60 * 1000,
                thresholdSpeed = thresholdSpeed,
                thresholdMeters = 10.0
            )
        }
    }
}
