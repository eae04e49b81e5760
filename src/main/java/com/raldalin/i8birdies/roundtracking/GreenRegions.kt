/*
 * Builds the surveying region for a hole's greens. Green points come from each green's available
 * middle point, or else from the hole's fourth geo point. Each point is matched with the nearest
 * unused green info whose centre lies within defaultRadius, and that info's green polygon is used,
 * or else a 20-yard circle. One region is returned as it is, several are returned as a
 * UnionRegion, and none gives a circle around the given central point.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.util.UnitConversions

/**
 * A null or unavailable point becomes GeoPoint.UNKNOWN, so callers always get a non-null point.
 */
fun GeoPoint?.orUnknown(): GeoPoint = this?.takeIf { it.isAvailable } ?: GeoPoint.UNKNOWN

private fun GeoPoint.defaultGreenRegion(): CircleRegion = CircleRegion(
    center = this,
    radius = UnitConversions.yardsToMeters(20),
)

// Falls back to the average of the first green boundary when no center is recorded.
private fun getGreenCenter(greenMetaInfo: ScoringContext.Green2DImageMetaInfo): GeoPoint {

    val greenCenter = greenMetaInfo.findLocation("GreenCenter")

    return when {
        greenCenter != null -> greenCenter
        else -> {
            // Only the first boundary polygon is used. If it is missing or has no available
            // points, the centre is GeoPoint.UNKNOWN.
            greenMetaInfo
                .getPolygons("GreenBoundary")
                .firstOrNull()
                ?.averageCenter()
                ?: GeoPoint.UNKNOWN
        }
    }
}

private fun List<GeoPoint>.averageCenter(): GeoPoint? = filter(GeoPoint::isAvailable)
    .takeIf(List<GeoPoint>::isNotEmpty)
    ?.let { validGeoPoints ->

        val size = validGeoPoints.size

        // Takes the plain mean of the coordinates, with longitude first. For example, longitudes
        // 10 and 12 give 11.
        GeoPoint(
            validGeoPoints.sumOf { it.longitude } / size.toDouble(),
            validGeoPoints.sumOf { it.latitude } / size.toDouble(),
        )
    }

private fun getGreenPoints(hole: Hole2): List<GeoPoint> {

    val greenPoints = hole
        .greens
        .orEmpty()
        .mapNotNull { green ->
            green
                .middleGreenGeoPoint
                ?.takeIf { it.isAvailable }
        }

    return when {
        greenPoints.isNotEmpty() -> greenPoints
        else -> hole.geoPoints?.getOrNull(3)?.takeIf { it.isAvailable }?.let { listOf(it) } ?: emptyList()
    }
}

fun createRegion(
    hole: Hole2,
    greenCentralPoint: GeoPoint,
    greenInfo: ScoringContext.Green2DImageMetaInfo?,
): SurveyingRegion = buildRegion(
    hole = hole,
    greenCentralPoint = greenCentralPoint,
    defaultGreenInfo = greenInfo,
)

private fun buildRegion(
    hole: Hole2,
    greenCentralPoint: GeoPoint,
    defaultGreenInfo: ScoringContext.Green2DImageMetaInfo?,
): SurveyingRegion {

    val regions = buildRegions(hole, defaultGreenInfo)

    return when {
        // Greens are checked in this order: several green regions are joined, exactly one is
        // returned unwrapped, and none falls back to a circle.
        regions.size > 1 -> UnionRegion(regions = regions)
        regions.isNotEmpty() -> regions.single()
        else -> greenCentralPoint.orUnknown().defaultGreenRegion()
    }
}

// Each green point takes the nearest unused green info within the default radius.
private fun buildRegions(
    hole: Hole2,
    defaultGreenInfo: ScoringContext.Green2DImageMetaInfo?,
): List<SurveyingRegion> {

    val greenPoints = getGreenPoints(hole)

    if (greenPoints.isEmpty()) {
        return emptyList()
    }

    // At most one info is ever present here, so only one green point can claim it.
    val availableGreenInfo = defaultGreenInfo.let { listOfNotNull(it).toMutableList() }

    if (availableGreenInfo.isEmpty()) {
        return greenPoints.map { it.defaultGreenRegion() }
    }

    val regions = mutableListOf<SurveyingRegion>()

    for (greenPoint in greenPoints) {

        val (nearestInfo, minimalDistance) = greenPoint.findNearest(
            list = availableGreenInfo,
            selector = ::getGreenCenter,
        )

        // When no info has a valid centre, minimalDistance is still Double.MAX_VALUE and this test
        // fails.
        if (nearestInfo != null && minimalDistance < defaultRadius) {

            val nearestRegion = nearestInfo.findGreen(greenPoint)

            // The info is removed even when findGreen returns null, so each info is consumed at
            // most once.
            availableGreenInfo.remove(nearestInfo)

            regions.add(nearestRegion ?: greenPoint.defaultGreenRegion())
        } else {
            regions.add(greenPoint.defaultGreenRegion())
        }
    }

    return regions
}
