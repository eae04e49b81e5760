/*
 * Gathers route points into a stay area. It keeps running sums instead of the points, so the
 * center is the mean latitude and longitude and the duration runs from the first accepted
 * timestamp to the last. Points come in through append, from the constructor or later, and must be
 * in non-decreasing time order. merge adds two areas into a new one, and equality and hashing use
 * only the start timestamp.
 */
package com.raldalin.i8birdies.roundtracking.playareadetector

import com.google.common.collect.Lists
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.roundtracking.RoutePoint

open class StayArea(points: List<RoutePoint> = Lists.newArrayList()) : PlayArea {
    /**
     * Number of accepted points. central divides by it, so an area with no points gives NaN
     * coordinates.
     */
    private var count = 0
    private var latSum = 0.0
    private var lonSum = 0.0
    private var minSpeed: Double? = null
    /**
     * Zero means no point has been accepted yet. The first point sets both start and end.
     */
    private var _startTimestamp = 0L
    private var endTimestamp = 0L

    override val startTimestamp: Long
        get() = _startTimestamp

    override val stayDurationMs: Long
        get() = endTimestamp - _startTimestamp

    override val central: GeoPoint
        get() {
            return GeoPoint(lonSum / count, latSum / count)
        }

    fun append(point: RoutePoint) {
        // A point earlier than the last accepted one is dropped without error, while an equal
        // timestamp is accepted. Before any point, endTimestamp is 0, so only negative timestamps
        // are rejected here.
        if (point.timestamp < endTimestamp) {
            return
        }

        count++
        latSum += point.latitude
        lonSum += point.longitude
        // keep the lowest known speed; a missing value on either side keeps the other
        val speed = point.speed
        val currentMin = minSpeed
        minSpeed = if (currentMin != null && speed != null) {
            minOf(currentMin, speed)
        } else {
            currentMin ?: speed
        }
        if (_startTimestamp == 0L) {
            _startTimestamp = point.timestamp
            endTimestamp = _startTimestamp
        } else {
            require(point.timestamp >= endTimestamp)
            endTimestamp = point.timestamp
        }
    }

    /**
     * The init block sits after the field initializers because Kotlin runs them in textual order.
     * Placed earlier, the initializers would reset what append had written.
     */
    init {
        points.forEach { append(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is StayArea) {
            return false
        }

        // Areas starting at the same millisecond are equal whatever their points.
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }

    override fun <T : PlayArea> merge(another: T): PlayArea {
        if (another !is StayArea) {
            throw IllegalArgumentException("Can only merge with another StayArea")
        }

        // merge builds a new instance and throws for anything but a StayArea. Counts and sums add,
        // so the center is the mean over both: latSums 10 over 2 points and 18 over 3 points give
        // latitude 28 / 5 = 5.6. Start takes the earlier value and end the later.
        val result = StayArea()
        result.count = count + another.count
        result.latSum = latSum + another.latSum
        result.lonSum = lonSum + another.lonSum
        result._startTimestamp = _startTimestamp.coerceAtMost(another._startTimestamp)
        result.endTimestamp = endTimestamp.coerceAtLeast(another.endTimestamp)
        return result
    }
}
