/*
 * Joins several subregions into one. A point is inside when any subregion contains it, after an
 * optional radius check around the centre. buffer grows every subregion and the radius by the same
 * distance. findRegion reports which subregion matched.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

class UnionRegion(
    override val center: GeoPoint,
    val radius: Double?,
    val regions: List<SurveyingRegion>,
) : SurveyingRegion {

    /**
     * The centre is the centroid of the subregions' centres.
     */
    constructor(
        regions: List<SurveyingRegion>,
        radius: Double? = null,
    ) : this(
        center = regions.map { it.center }.centroid,
        radius = radius,
        regions = regions,
    )

    override fun buffer(distance: Double): UnionRegion {

        val bufferedRegions = regions.map { it.buffer(distance) }

        // A null radius stays null. For example, a radius of 200 buffered by 5 becomes 205.
        val bufferedRadius = radius?.plus(distance)

        // Goes through the secondary constructor, so the centre is recomputed from the buffered
        // subregions.
        return UnionRegion(
            regions = bufferedRegions,
            radius = bufferedRadius,
        )
    }

    override fun contains(point: GeoPoint): Boolean {

        val currentRadius = radius

        // The check is skipped when there is no radius or the centre is unavailable. A point
        // exactly at the radius counts as outside.
        if (currentRadius != null && center.isAvailable && (center distanceMeters point) >= currentRadius) {
            return false
        }

        if (regions.isEmpty()) {
            return false
        }

        for (surveyingRegion in regions) {
            if (surveyingRegion contains point) {
                return true
            }
        }

        return false
    }

    fun findRegion(point: GeoPoint): SurveyingRegion? {

        val currentRadius = radius

        if (currentRadius != null && center.isAvailable && (center distanceMeters point) >= currentRadius) {
            return null
        }

        // Returns the first subregion in list order that contains the point, even when several
        // overlap.
        for (surveyingRegion in regions) {
            if (surveyingRegion contains point) {
                return surveyingRegion
            }
        }

        return null
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is UnionRegion) return false

        if (center != other.center) return false
        if (radius != other.radius) return false
        // List equality depends on order, so the same subregions in a different order are not
        // equal.
        if (regions != other.regions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = center.hashCode()
        result = 31 * result + (radius?.hashCode() ?: 0)
        result = 31 * result + regions.hashCode()
        return result
    }

    override fun toString(): String = "UnionRegion(center=$center, radius=$radius, regions=$regions)"
}
