/*
 * Lists the classic stat categories, each carrying the string resource id of its display title.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import androidx.annotation.StringRes
import com.raldalin.i8birdies.R.string as Strings

enum class StatsType(@param:StringRes val titleResId: Int) {
    SCORE(Strings.score),
    DRIVING_DIS(Strings.driving_distance),
    GIR(Strings.gir),
    PUTTS(Strings.putts),
    FH(Strings.fairway_hits),
}
