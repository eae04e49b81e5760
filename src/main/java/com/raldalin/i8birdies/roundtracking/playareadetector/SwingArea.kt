/*
 * Groups swing results detected at one spot into a play area. Every appended swing is kept in
 * points in arrival order. last is the swing that stands for the area and supplies its start
 * timestamp, position and putting flag. A putt after a non-putting swing is recorded but does not
 * move last, so the area keeps the non-putting swing's position and label.
 */
package com.raldalin.i8birdies.roundtracking.playareadetector

import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.raldalin.i8birdies.roundtracking.SwingResult
import com.raldalin.i8birdies.roundtracking.toGeoPoint

class SwingArea(point: SwingResult) : PlayArea {
    val points = mutableListOf<SwingResult>()

    /**
     * Changed only by append and merge.
     */
    var last = point
        private set

    /**
     * This is last's start, not the earliest start, so timestamp, equals and hashCode change
     * whenever append or merge replaces last.
     */
    override val startTimestamp: Long
        get() = last.startTimestamp

    override val stayDurationMs: Long
        get() {
            // Spans the earliest start to the latest end over all points: swings at 1000–1500 and
            // 4000–4800 give 3800 ms.
            return (points.maxByOrNull { it.endTimestamp }?.endTimestamp
                ?: 0) - (points.minByOrNull { it.startTimestamp }?.startTimestamp ?: 0)
        }

    fun isPutting(): Boolean {
        return last.isPutting
    }

    override val central: GeoPoint
        get() = toGeoPoint(last)

    init {
        points.add(point)
    }

    fun append(swing: SwingResult) {
        points.add(swing)
        // Any other combination replaces last, including a putt after a putt or a full swing after
        // putts.
        if (last.label != SwingResult.Label.PUTTING && swing.label == SwingResult.Label.PUTTING) {
            // a putting swing does not replace a non-putting last swing
            return
        }
        last = swing
    }

    fun contains(swing: SwingResult): Boolean {
        // Matching is by id, not by equality.
        return points.isNotEmpty() && points.any { it.id == swing.id }
    }

    fun getLastShot(): SwingResult? {
        // Walks back from the end and returns the newest non-putting swing in append order, or
        // null when every swing is a putt.
        val iterator = points.listIterator(points.size)
        while (iterator.hasPrevious()) {
            val swing = iterator.previous()
            if (swing.label != SwingResult.Label.PUTTING) {
                return swing
            }
        }
        return null
    }

    override fun <T : PlayArea> merge(another: T): PlayArea {
        // Unlike StayArea.merge, this mutates and returns this, and an argument of another kind is
        // ignored. The other area's swings go after this area's own, and last becomes the final
        // swing of the combined list whatever its label.
        if (another !is SwingArea) {
            return this
        }

        points.addAll(another.points)
        last = points.lastOrNull() ?: last
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SwingArea) {
            return false
        }

        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        return timestamp.hashCode()
    }

    override fun toString(): String {
        return "$startTimestamp [SwingArea] ${stayDurationMs}ms ${points.map { it.label.name }}"
    }
}
