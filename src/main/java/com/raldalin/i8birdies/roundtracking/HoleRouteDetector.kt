/*
 * Tracks a player through one hole from location samples. enter() starts tracking when a sample
 * lies in the tee region, update() adds walking time and watches two rings around the green, and
 * exit() commits the exit that update() flagged. An exit is flagged once a sample was inside the
 * inner ring and a later one is outside the outer ring; reset() clears all state.
 */
package com.raldalin.i8birdies.roundtracking

import app.scoring.HoleAnalyzer
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.util.yardsToMeters
import kotlin.lazy

 class HoleRouteDetector(
    val holeIndex: Int,
    val holeBoundaryDetector: HoleAnalyzer,
) {

    private val holeRegionsLazy = lazy {
        HoleRegions(holeBoundaryDetector.hole2, holeBoundaryDetector.greenName, holeBoundaryDetector.greenMetaInfo)
    }
    private val regions get() = holeRegionsLazy.value

    /**
     * Both rings read regions during construction, so the lazily built HoleRegions is created
     * together with the detector.
     */
    private val innerRegion = regions.greenRegion.scale(inMeters = yardsToMeters(5), outMeters = yardsToMeters(10))

    val outerRegion = regions.greenRegion.scale(inMeters = yardsToMeters(25), outMeters = yardsToMeters(30))

    private val holeZoneLazy = lazy {
        regions.teeRegion
    }
    private val holeRegion get() = holeZoneLazy.value
    var walkSeconds = 0.0
        private set
    private var lastInside: SpaceTime? = null
    var enterPoint: SpaceTime? = null
        private set

    private var exitPoint: SpaceTime? = null

    var leavePoint: SpaceTime? = null
        private set

    private var pendingExit: SpaceTime? = null
    private var activeRegion: Zone? = null


    /**
     * Prefers the member of a union tee region that holds the point, then the whole region if it
     * holds it, else null.
     */
    private fun findRegion(point: GeoPoint): Zone? {
        (holeRegion as? UnionRegion)?.findRegion(point)?.let { return it }
        return if (holeRegion.contains(point))
            holeRegion
        else null
    }

    /**
     * Returns true and restarts the walk timer from this sample when it lies in the tee region;
     * otherwise changes nothing and returns false.
     */
    fun enter(spaceTime: SpaceTime): Boolean {
        val geoPoint = spaceTime.toGeoPoint()
        return findRegion(geoPoint)?.let {
            activeRegion = it
            JkLog.logMessageWithTag(
                "RouteHoleDetection",
                "active $holeIndex   geoPoint:${geoPoint}  timestamp:${spaceTime.timestamp}\""
            )
            walkSeconds = 0.0
            enterPoint = spaceTime
            lastInside = spaceTime
        } != null
    }

    /**
     * Moves the flagged exit into exitPoint but keeps enterPoint, so isInHole becomes true after a
     * flagged exit that followed a successful enter().
     */
    fun exit() {
        walkSeconds = 0.0
        leavePoint = null
        lastInside = null
        exitPoint = pendingExit
        pendingExit = null
    }

    val isInHole get():Boolean = enterPoint != null && exitPoint != null

    fun reset() {
        walkSeconds = 0.0
        enterPoint = null
        leavePoint = null
        exitPoint = null
        lastInside = null
        pendingExit = null
        activeRegion = null
    }

    fun update(spaceTime: SpaceTime):Boolean {
        val geoPoint = spaceTime.toGeoPoint()
        if (!holeRegion.contains(geoPoint) && !innerRegion.contains(geoPoint)) {
            //time only counted inside the region
            lastInside = null
        } else {
            // Timestamps are milliseconds: samples at 10000 and 12500 add 2.5 seconds; a zero or
            // backward step adds nothing.
            if (lastInside != null) {
                val diff = spaceTime.timestamp - lastInside!!.timestamp
                if(diff > 0)
                    walkSeconds +=  diff / 1000.0
            }
            lastInside = spaceTime
        }

        // Until leavePoint is set, any sample inside the inner ring sets it; afterwards every
        // sample outside the outer ring overwrites pendingExit and returns true, until exit()
        // runs.
        if (leavePoint != null) {
            if (outerRegion.excludes(geoPoint)) {
                pendingExit = spaceTime
                return true
            }
        } else {
            leavePoint = if (!innerRegion.contains(geoPoint)) null else spaceTime
            return false
        }
        return false
    }

    override fun toString(): String {
        var text = "Hole $holeIndex"
        text += " ["
        if (enterPoint != null)
            text += enterPoint!!.timestamp
        text += "-"
        if (exitPoint != null)
            text += exitPoint!!.timestamp
        text += "] "
        text += "W:" + walkSeconds

        return text
    }

private companion object DetectorCompanion

}
