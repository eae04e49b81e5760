/*
 * Splits one hole's tracked play into a tee shot, intermediate shot positions and green play,
 * using the hole's tee, fairway and green regions. A HoleRegions detector is built lazily, and the
 * tee and green zones are read from it on first use. analyze picks the tee area, drops everything
 * up to the last tee-region area, strips out green areas, and clusters the rest so that each
 * group's latest swing stands for one shot. selectStroke applies the same per-tee-box logic to
 * recorded strokes.
 */
package app.scoring

import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.play.StrokeRecord
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.HoleRegions
import com.raldalin.i8birdies.roundtracking.RoutePoint
import com.raldalin.i8birdies.roundtracking.RoundRoute
import com.raldalin.i8birdies.roundtracking.UnionRegion
import com.raldalin.i8birdies.roundtracking.Zone
import com.raldalin.i8birdies.roundtracking.findNearest
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea
import com.raldalin.i8birdies.util.domainLocationToGeoPoint
import com.raldalin.i8birdies.util.yardsToMeters

/**
 * selectedTeeIndex puts one sub-region of a multi-box tee region first; an index at or past the
 * number of sub-regions is ignored.
 */
class HoleAnalyzer(
    val hole2: Hole2,
    val greenMetaInfo: ScoringContext.Green2DImageMetaInfo?,
    private val selectedTeeIndex: Int?,
    val greenName: String?
) {
    /**
     * greens holds green-region areas and putting swings in time order, centers holds one area per
     * group, and the private centerGroups are used only by equality, hashing and text output.
     */
    class Result(
        val tee: PlayArea?,
        val centers: List<PlayArea>,
        val greens: List<PlayArea>,
        val routes: List<RoutePoint>,
        private val centerGroups: List<List<PlayArea>>
    ) {
        val hasAreas: Boolean
            get() = tee != null || centers.isNotEmpty() || greens.isNotEmpty()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false
            if (tee != other.tee) return false
            if (centers != other.centers) return false
            if (greens != other.greens) return false
            if (routes != other.routes) return false
            if (centerGroups != other.centerGroups) return false
            return true
        }

        override fun hashCode(): Int {
            var result = tee?.hashCode() ?: 0
            result = 31 * result + centers.hashCode()
            result = 31 * result + greens.hashCode()
            result = 31 * result + routes.hashCode()
            result = 31 * result + centerGroups.hashCode()
            return result
        }

        override fun toString(): String {
            return "Result(tee=$tee, centers=$centers, greens=$greens, routes=$routes, centerGroups=$centerGroups)"
        }
    }

    /**
     * No region work happens until a property or method needs the detector.
     */
    private val detector: HoleRegions by lazy { HoleRegions(hole2, greenName, greenMetaInfo) }
    val teePoint: GeoPoint by lazy { detector.getTeePointOrStart(selectedTeeIndex) }
    private val defaultRegion: Zone by lazy { detector.greenRegion }
    /**
     * May be a UnionRegion of several tee boxes, which the selection logic below handles box by
     * box.
     */
    private val activeRegion: Zone by lazy { detector.createTeeRegionOrStart() }

    /**
     * Returns the shot nearest a box center among shots starting in that box, trying boxes in
     * priority order. With three boxes and selectedTeeIndex 2 the order is box 2, box 0, box 1, so
     * if box 2 holds no shots the nearest one in box 0 wins; no match anywhere gives null.
     */
    private fun <T> pickClosestShots(
        shots: List<T>,
        startPointFactory: (T) -> GeoPoint
    ): T? {
        val inZone = shots.filter { activeRegion.contains(startPointFactory(it)) }
        val nearest = ArrayList<T>()
        // The selected tee region is checked first
        val accumulation = when (val region = activeRegion) {
            is UnionRegion -> region.regions.toMutableList().apply {
                // Moves the selected box to the front and keeps the others in their original
                // order.
                selectedTeeIndex?.takeIf { it < size }?.also { index -> add(0, removeAt(index)) }
            }
            else -> mutableListOf(region)
        }
        for (teeRegion in accumulation) {
            teeRegion.center.findNearest(inZone.filter { teeRegion.contains(startPointFactory(it)) }, startPointFactory)
                .first?.also {
                nearest.add(it)
            }
        }
        return nearest.firstOrNull()
    }

    fun selectStroke(items: List<StrokeRecord>): StrokeRecord? =
        pickClosestShots(items) { it.startLocation.domainLocationToGeoPoint() }

    /**
     * With several tee boxes the choice is made per box; otherwise it is the latest swing in the
     * tee region, or the latest area if none is a swing.
     */
    private fun pickTeeArea(areas: List<PlayArea>): PlayArea? {
        val region = activeRegion as? UnionRegion
        return if (region != null) areas.selectRegionArea(region, selectedTeeIndex) else areas.selectArea(true, true)
    }

    fun containsPoint(point: GeoPoint) = detector.containsPoint(point)

    fun analyze(detected: RoundRoute): Result {
        var nonPuttingAreas = detected.nonPuttingAreas.toMutableList()
        val teeShots = nonPuttingAreas.filter { activeRegion.contains(it.central) }
        var tee: PlayArea? = null
        var moveToGreenByGiveUp: PlayArea? = null
        if (teeShots.isNotEmpty()) {
            val teeArea = pickTeeArea(teeShots)
            // Everything up to the last tee-region area in list order counts as tee play and is
            // dropped below.
            val moveToGreenStartTime = teeShots.last().timestamp
            if (teeArea != null) {
                tee = teeArea
                val fairway = detector.fairwayRegion
                if (fairway != null) {
                    // Latest area in the fairway between the tee shot and the last tee-region area
                    val firstAreaInFairway = nonPuttingAreas
                        .filter { it.timestamp > teeArea.timestamp && it.timestamp <= moveToGreenStartTime }
                        .filter { fairway.contains(it.central) }
                        .selectArea(true, true)
                    moveToGreenByGiveUp = firstAreaInFairway
                }
                nonPuttingAreas = nonPuttingAreas.filter { it.timestamp > moveToGreenStartTime }.toMutableList()
                // Putting the fairway area back keeps a shot played between tee-region areas. Tee
                // areas at t=10 (swing) and t=14 (not a swing) with a fairway area at t=12 give
                // tee t=10; everything through t=14 is dropped, then t=12 is re-inserted at the
                // front.
                if (moveToGreenByGiveUp != null) {
                    nonPuttingAreas.add(0, moveToGreenByGiveUp)
                }
            }
        }
        // Green areas are taken out before grouping, so they appear only in greens and never in
        // centers.
        val green = nonPuttingAreas.removeMatching(defaultRegion)
        // Grouping backwards anchors each group at its latest swing.
        val centerGroups = nonPuttingAreas.groupByDistance(yardsToMeters(20), true)
        val centerGroupsLatest: MutableList<PlayArea> = mutableListOf()
        for (g in centerGroups) {
            // Falls back to the group's latest area when it holds no swing.
            val last = g.lastOrNull { it is SwingArea } ?: g.lastOrNull()
            last?.also { centerGroupsLatest.add(it) }
        }
        // Putting swings outside the green region are left out.
        return Result(tee,
            centerGroupsLatest,
            (green + detected.puttingSwings.filter { defaultRegion.contains(it.central) }).sortedBy { it.timestamp },
            detected.routes, centerGroups)
    }
}
