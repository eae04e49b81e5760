/*
 * HoleRegions derives the regions of one hole from Hole2 data and optional traced green info: the
 * tee area, the green, the green approach polygons and the traced zones. Most regions are built in
 * lazy delegates on first access and then cached. startPoint and middleGreenPoint are recomputed
 * on every read instead. containsPoint checks a point against the cached tee region first and then
 * against each green approach polygon.
 */
package com.raldalin.i8birdies.roundtracking

import activityresult.getGreenApproachPoints
import app.elevation.PolygonContains
import com.selvoza.golf.common.bean.domain.course.Green
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.UnitConversions
import kotlin.math.max

class HoleRegions(
    private val hole2: Hole2,
    private val greenName: String?,
    private val greenInfo: ScoringContext.Green2DImageMetaInfo?,
) {
    /**
     * A null tee list becomes empty. Entries can be null or unavailable, and their index is the
     * tee index used by getTeePoint.
     */
    val teePoints: List<GeoPoint?>
        get() = hole2.teeGeoPoints ?: emptyList()

    private val teeRegionLazy = lazy { createTeeRegion() }

    private val middleRegionLazy = lazy { createMiddleRegion() }

    private val greenRegionLazy = lazy { createGreenRegion() }

    val greenRegion: SurveyingRegion
        get() = greenRegionLazy.value

    private val greenListLazy = lazy { createGreenList() }

    val greenList: List<List<GeoPoint>>
        get() = greenListLazy.value

    private val fairwayRegionLazy = lazy { createFairwayRegion() }

    val fairwayRegion: UnionRegion?
        get() = fairwayRegionLazy.value

    val middleGreenPoint: GeoPoint
        get() = hole2.getMiddleGreenGeoPoint(greenName).orUnknown()

    private val teeboxRegionLazy = lazy { createTeeboxRegion() }

    private val bunkerRegionLazy = lazy { createBunkerRegion() }

    private val bunkerTraceRegionLazy = lazy { createBunkerTraceRegion() }

    /**
     * Returns true on the first hit: the tee region first, then each green polygon in order.
     */
    fun containsPoint(point: GeoPoint): Boolean {

        if (teeRegion contains point) {
            return true
        }

        if (greenList.isEmpty()) {
            return false
        }

        for (green in greenList) {

            if (PolygonContains.containsGeoPoint(point, green, true)) {
                return true
            }
        }

        return false
    }

    fun getTeePoint(teeIndex: Int?): GeoPoint? {

        if (teeIndex == null) {
            return null
        }

        // getOrNull returns null for a negative or out-of-range index instead of throwing.
        val point = teePoints.getOrNull(teeIndex)

        return point?.takeIf { it.isAvailable }
    }

    /**
     * startPoint itself can be GeoPoint.UNKNOWN, so this result is not guaranteed to be available.
     */
    fun getTeePointOrStart(teeIndex: Int?): GeoPoint = getTeePoint(teeIndex) ?: startPoint

    private fun createGreenList(): List<List<GeoPoint>> {

        // Uses the larger of the men's and ladies' par. For example, par 4 and par 5 give 5.
        val totalPar = max(hole2.menPar, hole2.ladiesPar)

        // Produces one polygon per green, in the same order as hole2.greens.
        return hole2.greens.map { green ->
            getGreenApproachPoints(
                green = green,
                parThisHole = totalPar,
            )
        }
    }

    private fun createFairwayRegion(): UnionRegion? {

        val info = greenInfo ?: return null

        return getZones(info, BoundaryType.FAIRWAY_TRACE)
    }

    private fun createBunkerTraceRegion(): UnionRegion? {

        val info = greenInfo ?: return null

        // Bunker traces are widened by five yards, converted to meters.
        return getZones(
            greenMetaInfo = info,
            boundaryType = BoundaryType.BUNKER_TRACE,
            nearGreenDistance = UnitConversions.yardsToMeters(5),
        )
    }

    private fun createBunkerRegion(): UnionRegion? {

        val info = greenInfo ?: return null

        return getZones(info, BoundaryType.BUNKER_TRACE)

    }

    private fun createTeeboxRegion(): UnionRegion? {

        val info = greenInfo ?: return null

        return getZones(info, BoundaryType.TEEBOX_TRACE)
    }

    /**
     * middleGreenPoint only serves as the fallback centre when no green point can be found.
     */
    private fun createGreenRegion(): SurveyingRegion = createRegion(hole2, middleGreenPoint, greenInfo)

    private fun createMiddleRegion(): PolygonRegion? {

        val point = middleGreenPoint

        // Returns null for an unavailable middle point, or when there is no green info.
        if (!point.isAvailable) {
            return null
        }

        val info = greenInfo ?: return null

        return info.findGreen(point)
    }

    private fun createTeeRegion(): SurveyingRegion {

        val teeGeoPoints = teePoints.filter { it?.isAvailable == true }.filterNotNull()

        return when {
            // Without any usable tee, the tee region is a 50-yard circle around the start point.
            teeGeoPoints.isEmpty() -> CircleRegion(startPoint, UnitConversions.yardsToMeters(50))
            else -> {

                // Each tee gets a 20-yard circle. The union also rejects any point 200 yards or
                // more from the centroid of the tee centres.
                val halfYardsAsMeters = UnitConversions.yardsToMeters(20)
                val circles = teeGeoPoints.map { CircleRegion(center = it, radius = halfYardsAsMeters) }
                UnionRegion(
                    regions = circles,
                    radius = UnitConversions.yardsToMeters(200),
                )
            }
        }
    }

    val teeRegion: SurveyingRegion
        get() = teeRegionLazy.value

    /**
     * Not cached, so each call builds a new region. It uses 40-yard tee circles or a 100-yard
     * start circle.
     */
    fun createTeeRegionOrStart(): SurveyingRegion {

        return when {
            teePoints.any { it?.isAvailable == true } -> {

                // Unavailable tees keep their index as an empty region.
                fun createCircle(geoPoint: GeoPoint?): SurveyingRegion = when {
                    geoPoint?.isAvailable == true -> {
                        CircleRegion(
                            center = geoPoint,
                            radius = UnitConversions.yardsToMeters(40),
                        )
                    }
                    else -> EmptyRegion()
                }

                // An unavailable tee becomes an EmptyRegion, which keeps the region list the same
                // length as teePoints.
                UnionRegion(teePoints.map(::createCircle))
            }
            else -> {
                CircleRegion(
                    center = startPoint,
                    radius = UnitConversions.yardsToMeters(100),
                )
            }
        }
    }

    /**
     * Resolves on every access through getStartGeoPoint, falling back to GeoPoint.UNKNOWN.
     */
    val startPoint: GeoPoint
        get() = hole2.getStartGeoPoint(greenName).orUnknown()
}

/** The green's approach points for a hole of par [parThisHole], without the missing ones. */
private fun getGreenApproachPoints(green: Green, parThisHole: Int): List<GeoPoint> =
    green.getGreenApproachPoints(parThisHole).filterNotNull()

/** The traced zones of [boundaryType], widened by [nearGreenDistance] meters when given. */
private fun getZones(
    greenMetaInfo: ScoringContext.Green2DImageMetaInfo,
    boundaryType: BoundaryType,
    nearGreenDistance: Double? = null,
): UnionRegion = greenMetaInfo.getZones(boundaryType, nearGreenDistance)
