package com.raldalin.i8birdies.roundtracking

import activityresult.isPointOnHoleGreen
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import detect.StayAreaDetector
import detect.SwingAreaDetector
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.scoring.HoleAnalyzer

/**
 * Follows a player's samples across the course holes. It keeps one HoleRouteDetector per hole and
 * stores a RoundRoute for each hole once the player is detected in it.
 */
class RoundTrackingDetector(
    val localRoundId: LocalRoundId,
    private val courseHoles: List<Hole2>,
    getHoleBoundaryDetector: (hole: Hole2, holeIndex: Int) -> HoleAnalyzer,
) {
    fun interface RoundTrackingListener {
        fun onHoleDetected(detector: RoundTrackingDetector, detectedHoleIndex: Int?)
    }

    private val lock = Any()
    // Following state is created only once it is first needed
    private val galvaTia by lazy { RoutePointMerger() }
    private val swingConfig by lazy { StayAreaDetector.createStrict() }
    private val puttingConfig by lazy { StayAreaDetector.createLoose() }
    private val motionConfig by lazy { SwingAreaDetector() }
    private val listeners by lazy { CopyOnWriteArrayList<WeakReference<RoundTrackingListener>>() }
    private val holeDetections by lazy {
        courseHoles.mapIndexed { holeIndex, hole ->
            HoleRouteDetector(holeIndex, getHoleBoundaryDetector.invoke(hole, holeIndex))
        }
    }
    // Detections that have picked up the player entering their hole
    private val activeDetections by lazy<MutableList<HoleRouteDetector>> { mutableListOf() }
    // Completed hole state, by course hole index
    private val holeStates by lazy { MutableList<RoundRoute?>(holeDetections.size) { null } }
    private var currentState = RoundRoute()
    // All state visible to the user via the (synchronized) [getHoleState] is managed exclusively by
    // the synchronized [processSample] method. State is communicated asynchronously to the UI thread,
    // informed by the registered [RoundTrackingListener] listeners.
    private var reportedHoleIndex: Int? = null
        set(value) {
            field = value
            if (value != null)
                notifyUpdate(value)
        }

    /**
     * Returns null for an out-of-range index, or for a hole that has neither been completed nor
     * entered.
     */
    fun getHoleState(courseHoleIndex: Int): RoundRoute? {
        val holeState = synchronized(lock) {
            // Return null when the hole state is unknown otherwise include whatever state is available
            val detection = holeDetections.getOrNull(courseHoleIndex) ?: return@synchronized null
            val existingState = holeStates.getOrNull(courseHoleIndex)?.copy()
                // Only include the currentState player geometry once the detector has been activated
                ?: if (activeDetections.any { it.holeIndex == courseHoleIndex })
                    currentState.copy() else return@synchronized null
            detection to existingState
        } ?: return null
        val (detection, existingState) = holeState
        return existingState.buildHoleState(detection, true)
    }

    fun addListener(delegate: RoundTrackingListener) {
        listeners.add(WeakReference(delegate))
    }

    fun onSpaceTime(value: SpaceTime) {
        // PlayerInteraction samples never reach the detectors.
        if (value is PlayerInteraction) return
        processSample(value)
    }

    /**
     * Dead listener references are pruned on the calling thread. Callbacks run later on the main
     * thread, without the lock held.
     */
    private fun notifyUpdate(holeIndex: Int? = null) {
        listeners.removeAll { it.get() == null }
        GlobalScope.launch(Dispatchers.Main) {
            for (listener in listeners.mapNotNull { it.get() }) {
                listener.onHoleDetected(this@RoundTrackingDetector, holeIndex)
            }
        }
    }

    private fun processSample(value: SpaceTime) {
        // Exclude putting samples
        if (value is SwingResult && value.isPutting) return

        var notify = false
        // Any non-null area, from any detector, marks the sample for a notification once the lock
        // is released.
        fun addArea(area: SpaceTime?, highPrecision: Boolean = false) {
            if (area != null) {
                notify = true
                currentState.add2(area, highPrecision)
            }
        }

        // Notification sits in finally, outside the lock, so areas already added are announced
        // even if a later step throws.
        try {
            synchronized(lock) {
                value.let {
                    addArea(swingConfig.detect(it))
                    addArea(puttingConfig.detect(it), true) // precision
                    addArea(motionConfig.update(it))
                }
                if (value is RoutePoint) {
                    addArea(galvaTia.accept(value))
                }

                val trackHole = matchDetection(value)
                if (trackHole != null) {
                    val holeIndex = trackHole.holeIndex
                    if (trackHole.isInHole) {
                        // Flush the pending areas into the current state before it is stored
                        addArea(swingConfig.popArea())
                        addArea(puttingConfig.popArea(), true) // precision
                        addArea(motionConfig.popArea())
                        // The stored route is marked inactive, and buildHoleState carries that
                        // flag into what getHoleState returns.
                        currentState.isActive = false
                        holeStates[holeIndex] = currentState
                        // Carry the remaining route over to the next hole when other detections
                        // are still active, otherwise start empty
                        currentState = if (activeDetections.firstOrNull()?.enterPoint?.timestamp != null) {
                            trimBefore(currentState,
                                activeDetections.mapNotNull { it.enterPoint?.timestamp }.minOrNull()!!
                            )
                        } else RoundRoute()
                        // Clearing this lets the next in-progress match be reported even if it is
                        // the same hole index.
                        reportedHoleIndex = null
                    } else if (reportedHoleIndex?.equals(holeIndex) != true)
                        reportedHoleIndex = holeIndex
                }
            }
        } finally {
            if (notify)
                notifyUpdate()
        }
    }

    private fun matchDetection(data: SpaceTime): HoleRouteDetector? {
        // Among the matching active detections, the highest likelihood wins.
        val match = activeDetections.filter { it.update(data) }.maxByOrNull { it.walkSeconds }
        if (match != null) {
            match.exit()
            // Keep only the other detections whose entry point is close to the matched hole's green
            val nearbyDetections = mutableListOf<HoleRouteDetector>()
            for (detection in activeDetections) {
                if (detection.holeIndex != match.holeIndex) {
                    val detector = match.holeBoundaryDetector
                    val middleGreenGeoPoint = detector.hole2.getMiddleGreenGeoPoint(detector.greenName)
                    val enterPoint = detection.enterPoint
                    val distance = if (enterPoint != null) {
                        enterPoint.distanceFromSpaceTime(middleGreenGeoPoint!!)
                    } else Double.MAX_VALUE
                    // Other detections entered within 60 meters of the matched green stay active,
                    // and all others are reset. A detection with no entry point gets
                    // Double.MAX_VALUE, so it is always reset.
                    if (distance < 60.0) {
                        nearbyDetections.add(detection)
                        continue
                    }
                    detection.reset()
                }
            }
            // The matched detection is never added to nearbyDetections, so it leaves the active
            // list here.
            activeDetections.clear()
            activeDetections.addAll(nearbyDetections)
            return match
        }
        // Only reached when no active detection matched. Any hole not yet entered and not in hole
        // whose entry is detected becomes active.
        for (detection in holeDetections) {
            if (!detection.isInHole && detection.enterPoint == null && detection.enter(data)) {
                activeDetections.add(detection)
            }
        }
        return mostLikelyDetection()
    }

    /**
     * Returns null when no detection is active.
     */
    private fun mostLikelyDetection(): HoleRouteDetector? {
        // Prefer the detections that have a leave point
        val withLeavePoint = activeDetections.filter { it.leavePoint != null }
        return (if (withLeavePoint.isEmpty()) activeDetections else withLeavePoint).maxByOrNull { it.walkSeconds }
    }

    private fun RoundRoute.buildHoleState(detection: HoleRouteDetector, mergeHighStays: Boolean): RoundRoute {
        // Keep only the play areas on the green of the detected hole
        val playAreas = this.playAreas.filter { detection.holeBoundaryDetector.hole2.isPointOnHoleGreen(it.central) }.toMutableList()
        if (mergeHighStays) {
            // Add the high stay areas within the hole's outer region which are at least
            // default_radius away from any play area
            this.highSpeedStayAreas.filter { detection.outerRegion.contains(it.central) }
                .forEach {
                    if (it.central.findNearest(playAreas) { p -> p.central }.second >= defaultRadius)
                        playAreas.add(it)
                }

            // High stay areas are appended after the play areas, so the list is re-sorted by
            // timestamp.
            if (playAreas.size > 1)
                playAreas.sortWith { a1, a2 -> compareValues(a1.timestamp, a2.timestamp) }
        }
        // The path and active flag come from the receiver unchanged. Only the play areas are
        // filtered and merged.
        return RoundRoute(routes, playAreas, isActive = isActive)
    }

    companion object
}
