/*
 * Caches, per hole index, locations reported during a round, and answers where a hole starts for
 * the player. Five maps hold points from different callers. Sets 1, 2 and 4 keep only the first
 * point that is in the hole's play area and under 100 yards from its tee, while sets 3 and 5
 * overwrite on every call. getTeeOffLocation and getHoleLocation read these maps in fixed orders,
 * falling back to the ScoringContext's tee points and the cached hole line. reset always clears
 * the state, and setScoringContext clears it only when the round changes.
 */
package com.raldalin.i8birdies.digitalcaddy

import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.selvoza.framework.util.JkLog
import com.raldalin.i8birdies.digitalcaddy.gps.HoleMapPoints
import com.raldalin.i8birdies.digitalcaddy.util.MapViewUtil
import com.raldalin.i8birdies.round.ScoringContext
import app.elevation.LatLngGeoUtils
import app.elevation.UnitConverter
import java.util.LinkedList

object GpsTraceManager {
    private var scoringContext: ScoringContext? = null
    private val traceOfPoints: LinkedList<*> = Lists.newLinkedList<Any?>()

    private val teeOffLocations1 = Maps.newHashMap<Int, LatLng>()
    private val teeOffLocations2 = Maps.newHashMap<Int, LatLng>()
    private val teeOffLocations3 = Maps.newHashMap<Int, LatLng>()
    private val teeOffLocations4 = Maps.newHashMap<Int, LatLng>()
    private val teeOffLocations5 = Maps.newHashMap<Int, LatLng>()
    /** Each hole's line, tee to green (see setHoleTrace), for auto shot tracking. */
    private val holeTraces = Maps.newHashMap<Int, List<LatLng>>()

    /** Keeps the hole's line (MapUtil.buildHoleTrace) for the hole index. */
    fun setHoleTrace(holeIndex: Int, trace: List<LatLng>) {
        holeTraces[holeIndex] = trace
    }

    private fun clearCache() {
        scoringContext = null
        traceOfPoints.clear()
        teeOffLocations1.clear()
        teeOffLocations2.clear()
        teeOffLocations3.clear()
        teeOffLocations4.clear()
        teeOffLocations5.clear()
        holeTraces.clear()
    }

    /**
     * Without a context or a known hole this returns false, so sets 1, 2 and 4 stay empty until a
     * context is given. The distance to the tee is measured in meters and converted to yards; e.g.
     * an in-area point 80 yards from the tee passes, and one 120 yards away does not.
     */
    private fun isWithinHoleArea(holeIndex: Int, location: LatLng): Boolean {
        val scoringContext = scoringContext ?: return false
        val hole = HoleMapPoints.holeAt(scoringContext, holeIndex) ?: return false
        val routePoints = HoleMapPoints.routeLatLngsAt(scoringContext, holeIndex)
        val teeLocation = HoleMapPoints.teeLatLngAt(scoringContext, holeIndex)
        return (MapViewUtil.isInPlayArea(hole, routePoints, location)
                && (UnitConverter.metersToYards(LatLngGeoUtils.distanceBetween(location, teeLocation!!))
                < 100.0))
    }

    /**
     * Set 3 takes precedence over the context's tee. With no context that step yields null, and
     * the result is null if the hole also has no cached line or an empty one.
     */
    fun getTeeOffLocation(holeIndex: Int): LatLng? {
        var teeOff = teeOffLocations3[holeIndex]
        if (teeOff == null) {
            val scoringContext = scoringContext
            teeOff = if (scoringContext != null) HoleMapPoints.teeLatLngAt(scoringContext, holeIndex) else null
        }
        // Without one, the start of the hole's cached line.
        return teeOff ?: holeTraces[holeIndex]?.firstOrNull()
    }

    // Falls back through the known locations in a fixed priority order
    fun getHoleLocation(holeIndex: Int): LatLng? {
        // Set 3 comes before everything, so sets 1, 2 and 4 count only when the context has no
        // club tee for the hole.
        return if (teeOffLocations3[holeIndex] != null) {
            teeOffLocations3[holeIndex]
        } else if (scoringContext?.let { HoleMapPoints.teeLatLngForClubAt(it, holeIndex) } != null) {
            HoleMapPoints.teeLatLngForClubAt(scoringContext, holeIndex)
        } else if (teeOffLocations1[holeIndex] != null) {
            teeOffLocations1[holeIndex]
        } else if (teeOffLocations2[holeIndex] != null) {
            teeOffLocations2[holeIndex]
        } else if (teeOffLocations4[holeIndex] != null) {
            teeOffLocations4[holeIndex]
        } else if (teeOffLocations5[holeIndex] != null) {
            teeOffLocations5[holeIndex]
        } else {
            null
        }
    }

    /**
     * The first in-area point wins, and later calls for the same hole are ignored until the cache
     * is cleared.
     */
    fun setTeeOffLocation1(holeIndex: Int, location: LatLng) {
        if (isWithinHoleArea(holeIndex, location) && teeOffLocations1[holeIndex] == null) {
            JkLog.logInfo("GpsTraceManager", "Hole $holeIndex setTeeOffLocation1: $location")
            teeOffLocations1[holeIndex] = location
        }
    }

    fun setTeeOffLocation2(holeIndex: Int, location: LatLng) {
        if (isWithinHoleArea(holeIndex, location) && teeOffLocations2[holeIndex] == null) {
            JkLog.logInfo("GpsTraceManager", "Hole $holeIndex setTeeOffLocation2: $location")
            teeOffLocations2[holeIndex] = location
        }
    }

    /**
     * There is no area check and no first-wins rule here: each call replaces the entry that both
     * getters rank first.
     */
    fun setTeeOffLocation3(holeIndex: Int, location: LatLng) {
        JkLog.logInfo("GpsTraceManager", "Hole $holeIndex setTeeOffLocation3: $location")
        teeOffLocations3[holeIndex] = location
    }

    /** Where the player stood when the target was first moved on the hole (set 4, as sets 1 and 2). */
    fun setTargetMovedLocation(holeIndex: Int, location: LatLng) {
        if (isWithinHoleArea(holeIndex, location) && teeOffLocations4[holeIndex] == null) {
            JkLog.logInfo("GpsTraceManager", "Hole $holeIndex setTargetMovedLocation: $location")
            teeOffLocations4[holeIndex] = location
        }
    }

    /**
     * This also overwrites on every call, but only getHoleLocation reads set 5, and it checks it
     * last.
     */
    fun setTeeOffLocation5(holeIndex: Int, location: LatLng) {
        JkLog.logInfo("GpsTraceManager", "Hole $holeIndex setTeeOffLocation5: $location")
        teeOffLocations5[holeIndex] = location
    }

    /** Forgets the cached holes and locations and starts over with the context. */
    fun reset(scoringContext: ScoringContext?) {
        clearCache()
        this.scoringContext = scoringContext
    }

    /** As getTeeOffLocation. */
    fun getTeeOffPoint(holeIndex: Int): LatLng? = getTeeOffLocation(holeIndex)

    /** The tee of the hole from the known locations, as getHoleLocation. */
    fun getTeePoint(holeIndex: Int): LatLng? = getHoleLocation(holeIndex)

    /**
     * The cache is cleared when the new round's localId is null or differs from the old one; e.g.
     * round A then A keeps the maps, while A then B, or A then null, clears them.
     */
    fun setScoringContext(scoringContext: ScoringContext?) {
        val round = scoringContext?.round
        val old = this.scoringContext?.round

        val localId = round?.localId
        if (localId == null || localId != old?.localId) {
            clearCache()
        }
        this.scoringContext = scoringContext
    }
}
