/*
 * Describes one detected swing, labelled by kind and scored, spanning an index range and a time
 * range, optionally tagged with a location and hole.
 */
package com.raldalin.i8birdies.roundtracking

import com.selvoza.golf.common.bean.domain.geo.GeoPoint

data class SwingResult(val label: Label,
                       val startIndex: Int,
                       val endIndex: Int,
                       val score: Double,
                       val startTimestamp: Long,
                       val endTimestamp: Long,
                       var location: LocationBrief? = null,
                       var holeIndex: Int? = null) : SpaceTime {

    /**
     * Counts indices, not milliseconds: startIndex 10 and endIndex 25 give 15.
     */
    val duration get() = endIndex - startIndex
    val id get() = startTimestamp

    /**
     * Without a location, the position falls back to GeoPoint.UNKNOWN.
     */
    override val latitude: Double get() = location?.latitude ?: GeoPoint.UNKNOWN.latitude

    override val longitude: Double get() = location?.longitude ?: GeoPoint.UNKNOWN.longitude

    override val timestamp get() = startTimestamp

    val isPutting get() = label == Label.PUTTING

    /**
     * Equality uses id, label and the index range only; score, end time, location and hole are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwingResult) return false

        if (id != other.id) return false
        if (label != other.label) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    /**
     * Leaves out id, which stays consistent with equals since equal objects share these three
     * fields.
     */
    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + startIndex
        result = 31 * result + endIndex
        return result
    }

    enum class Label { SWINGING, PUTTING, CHIPPING, CHIPPINIG2 }
}
