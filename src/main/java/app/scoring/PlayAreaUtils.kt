/*
 * Helpers for HoleAnalyzer that pull out areas matching a zone, point or area, cluster an ordered
 * area list into nearby groups, and choose one representative area, preferring swings. selectArea,
 * selectRegionArea and groupByDistance are the public entry points over private helpers;
 * createAnalyzer takes the player's tee index and green name from the round.
 */
package app.scoring

import com.selvoza.golf.common.bean.domain.course.Club2
import com.selvoza.golf.common.bean.domain.course.Hole2
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.round.Round
import activityresult.getTeeIndex
import com.raldalin.i8birdies.round.ScoringContext
import com.raldalin.i8birdies.roundtracking.UnionRegion
import com.raldalin.i8birdies.roundtracking.Zone
import com.raldalin.i8birdies.roundtracking.distanceMeters
import com.raldalin.i8birdies.roundtracking.playareadetector.PlayArea
import com.raldalin.i8birdies.roundtracking.playareadetector.SwingArea

// Removes and returns the areas matching the target: inside a zone, or within distance of a point or another area
fun MutableList<PlayArea>.removeMatching(target: Any, distance: Double? = null): MutableList<PlayArea> {
    val result = mutableListOf<PlayArea>()
    val it = iterator()
    while (it.hasNext()) {
        val c = it.next()
        // A null distance makes point and area targets match nothing; an area with the target's
        // class and timestamp is treated as the target itself and is never removed.
        val accepted = when (target) {
            is Zone -> target.contains(c.central)
            is GeoPoint -> distance != null && target.distanceMeters(c.central) < distance
            is PlayArea -> distance != null && (c::class.java.simpleName != target::class.java.simpleName || c.timestamp != target.timestamp) && target.central.distanceMeters(c.central) < distance
            else -> false
        }
        if (accepted) {
            result.add(c)
            // Removing through the iterator changes the receiver in place; matches come back in
            // their original order.
            it.remove()
        }
    }
    return result
}

fun Hole2.createAnalyzer(round: Round, club2: Club2, greenMetaInfo: ScoringContext.Green2DImageMetaInfo?, player: Int) =
    HoleAnalyzer(this, greenMetaInfo, round.getTeeIndex(player, club2), round.getGreenName(player))

// Groups consecutive areas lying close to the group's first swing (or first area)
private fun List<PlayArea>.clusterByDistance(dist: Double): List<List<PlayArea>> {
    val result = mutableListOf<List<PlayArea>>()
    var current = mutableListOf<PlayArea>()
    forEach {
        val first = current.firstOrNull()
        // An area joins the open group while strictly closer than dist to the group's first swing,
        // or to its first area until a swing joins; otherwise it opens a new group. Groups stay
        // contiguous and the order is never changed.
        if (first == null ||
            it.central.distanceMeters((current.firstOrNull { s -> s is SwingArea } ?: first).central) < dist
        ) {
            current.add(it)
        } else {
            if (current.isNotEmpty()) {
                result.add(current.toList())
                current = mutableListOf()
            }
            current.add(it)
        }
    }
    if (current.isNotEmpty()) {
        result.add(current.toList())
    }
    return result
}

/**
 * With non-swing areas at 0 m, 15 m and 30 m and dist 20, forward clustering gives [0, 15], [30],
 * while reversed gives [0], [15, 30]; groups and their contents are turned back into the original
 * order.
 */
private fun List<PlayArea>.groupAreasOptionallyReversed(dist: Double, reversed: Boolean): List<List<PlayArea>> =
    if (reversed) reversed().clusterByDistance(dist).map {
        it.reversed()
    }.reversed() else clusterByDistance(dist)

fun List<PlayArea>.groupByDistance(dist: Double, reversed: Boolean = true): List<List<PlayArea>> =
    groupAreasOptionallyReversed(dist, reversed)

fun List<PlayArea>.selectArea(shallLastArea: Boolean = true, matchShallLast: Boolean = true) =
    selectSwingArea(shallLastArea, matchShallLast)

fun List<PlayArea>.selectRegionArea(region: UnionRegion, preSelectedTeeIndex: Int?) =
    selectTeeArea(region, preSelectedTeeIndex)

/**
 * If matchShallLast is false only swings qualify, so a list without swings yields null.
 */
private fun List<PlayArea>.selectSwingArea(shallLastArea: Boolean, matchShallLast: Boolean): PlayArea? {
    val swings = filterIsInstance<SwingArea>()
    val areas = if (!matchShallLast || swings.isNotEmpty()) swings else this
    return if (shallLastArea) areas.maxByOrNull { it.timestamp } else areas.minByOrNull { it.timestamp }
}

/**
 * Takes the latest swing, or area, per tee box; a swing in the preselected box wins outright, then
 * the earliest swing over all boxes, then the preselected box's non-swing area, then the earliest
 * area found.
 */
private fun List<PlayArea>.selectTeeArea(activeRegion: UnionRegion, preselectedIndex: Int?): PlayArea? {
    val swingsInRegions = activeRegion.regions.map {
        filter { item -> it.contains(item.central) }.selectSwingArea(true, true)
    }
    val preselected = preselectedIndex?.takeIf { it < activeRegion.regions.size }?.let { swingsInRegions.getOrNull(it) }
    if (preselected is SwingArea) {
        return preselected
    }
    val all = swingsInRegions.filterNotNull()
    val refined = all.selectArea(false, false)
    return refined ?: preselected ?: all.selectSwingArea(false, true)
}
