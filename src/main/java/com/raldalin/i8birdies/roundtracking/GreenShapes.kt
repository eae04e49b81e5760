/*
 * Turns a hole's map metadata into geometric zones and classifies positions against them.
 * getPolygons reads boundaries of one item type as point lists, makeZones turns the usable ones
 * into PolygonRegions, and getZones wraps them in a UnionRegion, optionally buffered. lieAt,
 * findGreen and the per-surface getters sit on that chain and rebuild the zones on every call.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.framework.sizeOrZero
import com.selvoza.golf.common.bean.domain.digitalcaddy.ShotLie
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.round.ScoringContext

/**
 * Surfaces are tested in a fixed order, so where traces overlap the earlier one wins: a point
 * inside both a bunker and a fairway is SAND. The green is checked only when ignoreGreen is false,
 * so with the default a point on the green falls through to the other surfaces.
 */
fun ScoringContext.Green2DImageMetaInfo.lieAt(
    geoPoint: GeoPoint,
    ignoreGreen: Boolean = true
): ShotLie {
    if (!ignoreGreen && getGreens().contains(geoPoint)) {
        return ShotLie.GREEN
    }

    if (getBunkers().contains(geoPoint)) {
        return ShotLie.SAND
    }

    if (getTeeboxes().contains(geoPoint)) {
        return ShotLie.TEE
    }

    if (getFairways().contains(geoPoint)) {
        return ShotLie.FAIRWAY
    }

    return ShotLie.ROUGH
}

/** The same as [centroid], read as a property. */
val Collection<GeoPoint>.centroid: GeoPoint
    get() = centroid()

fun Collection<GeoPoint>.centroid(): GeoPoint {
    // Plain mean of the available points, passed to GeoPoint longitude first: (lon 10, lat 20) and
    // (lon 12, lat 22) give (11, 21). Unavailable points are dropped first, and if none are left
    // the result is UNKNOWN.
    val geoPoints = filter { it.isAvailable }
    if (geoPoints.isEmpty()) {
        return GeoPoint.UNKNOWN
    }
    return GeoPoint(
        geoPoints.sumOf { it.longitude } / geoPoints.size,
        geoPoints.sumOf { it.latitude } / geoPoints.size,
    )
}

fun Zone.scaleZone(meters: Double, metersPoly: Double): Zone {
    // Unions are rebuilt member by member, so polygons nested in a union also get metersPoly,
    // while any other kind of zone gets meters.
    if (this is UnionRegion) {
        return UnionRegion(regions.map { it.scaleZone(meters, metersPoly) })
    }
    if (this is PolygonRegion) {
        return buffer(metersPoly)
    }
    return buffer(meters)
}

fun ScoringContext.Green2DImageMetaInfo.getPolygons(
    boundaryType: String
): List<List<GeoPoint>> {
    val meta = boundaries?.filter { it.item_type == boundaryType }
    if (meta.isNullOrEmpty()) {
        return emptyList()
    }

    // Each matching boundary gives one list, and a boundary without coordinates gives an empty
    // list. Each coordinate pair is read as [0] then [1], and pairs shorter than two are skipped.
    return meta.map { boundary ->
        val points = mutableListOf<GeoPoint>()

        if (boundary.coordinates.sizeOrZero() > 0) {
            boundary.coordinates.forEach { c ->
                if (c.size >= 2) {
                    points.add(GeoPoint(c[0], c[1]))
                }
            }
        }

        return@map points
    }

}

fun ScoringContext.Green2DImageMetaInfo.findLocation(
    locationType: String
): GeoPoint? {
    val location = locations?.firstOrNull { it.location_type == locationType } ?: return null

    // A location with fewer than two coordinates counts as missing, the same as no location of
    // that type.
    if ((location.coordinates?.size ?: 0) < 2) {
        return null
    }

    return GeoPoint(location.coordinates[0], location.coordinates[1])
}

private fun ScoringContext.Green2DImageMetaInfo.makeZones(
    boundaryType: String, tee: GeoPoint = GeoPoint.UNKNOWN
): List<PolygonRegion> {
    val result = mutableListOf<PolygonRegion>()
    // Lists of two or fewer points cannot enclose an area and are left out. The tee point goes to
    // every polygon.
    getPolygons(boundaryType).forEach { points ->
        if (points.size <= 2) {
            return@forEach
        }
        result.add(PolygonRegion(points, tee))
    }
    return result
}

fun ScoringContext.Green2DImageMetaInfo.getBunkers(): UnionRegion {
    return getZones(BoundaryType.BUNKER_TRACE)
}

fun ScoringContext.Green2DImageMetaInfo.getFairways(): UnionRegion {
    return getZones(BoundaryType.FAIRWAY_TRACE)
}

fun ScoringContext.Green2DImageMetaInfo.findGreen(
    middleGreenGeoPoint: GeoPoint?
): PolygonRegion? {
    // Falls back to the given middle point when no GreenCenter location exists; with neither
    // there is no green to find.
    val locationGreenCenter = findLocation("GreenCenter") ?: middleGreenGeoPoint ?: return null

    // Only the first GreenBoundary polygon is used, with the green center as its tee argument. A
    // center outside that polygon gives null.
    val greenZone =
        makeZones("GreenBoundary", locationGreenCenter).firstOrNull() ?: return null
    if (greenZone.contains(locationGreenCenter).not()) {
        return null
    }
    return greenZone
}

fun ScoringContext.Green2DImageMetaInfo.getGreens(): UnionRegion {
    return getZones(BoundaryType.GREEN_TRACE)
}

fun ScoringContext.Green2DImageMetaInfo.getTeeboxes(): UnionRegion {
    return getZones(BoundaryType.TEEBOX_TRACE)
}

fun ScoringContext.Green2DImageMetaInfo.getZones(
    boundaryType: BoundaryType,
    meters: Double? = null
): UnionRegion {
    val regions = makeZones(boundaryType.value)

    // When meters is given, each polygon is buffered on its own before the union is built.
    if (meters != null) {
        return UnionRegion(regions.map { it.buffer(meters) })
    }

    return UnionRegion(regions)
}
