/*
 * Maps comparison types to string resource ids for labels, and main tab indexes to tracking names.
 */
package app.dialog3

import com.selvoza.framework.StringIds
import com.selvoza.golf.common.bean.domain.course.insights.ComparisonType

/**
 * Only three types have short labels; STROKES, UP_AND_DOWN and any other type get the default
 * short label.
 */
fun ComparisonType.getShortLabelRes(): Int = when (this) {
    ComparisonType.PUTTS_PER_HOLE -> StringIds.comparisonPuttsPerHoleShort
    ComparisonType.FAIRWAYS_HIT -> StringIds.comparisonFairwaysHitShort
    ComparisonType.GIR -> StringIds.comparisonGirShort
    else -> StringIds.comparisonDefaultShort
}

/**
 * useAbbreviation changes only the GIR label; any type not listed falls back to the strokes label.
 */
fun ComparisonType.getLabelRes(useAbbreviation: Boolean = false): Int = when (this) {
    ComparisonType.STROKES -> StringIds.comparisonStrokes
    ComparisonType.PUTTS_PER_HOLE -> StringIds.comparisonPuttsPerHole
    ComparisonType.FAIRWAYS_HIT -> StringIds.comparisonFairwaysHit
    ComparisonType.GIR -> if (useAbbreviation) StringIds.comparisonGirAbbreviation else StringIds.comparisonGir
    ComparisonType.UP_AND_DOWN -> StringIds.comparisonUpAndDown
    else -> StringIds.comparisonStrokes
}

// Maps a main tab index to its tracking name.
fun Int.toTabName(): String = when (this) {
    // Any other index, negative ones included, maps to others.
    0 -> "community_tab"
    1 -> "courses_tab"
    2 -> "play_tab"
    3 -> "tips_tab"
    4 -> "me_tab"
    else -> "others"
}
