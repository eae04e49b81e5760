/*
 * Lists the categories a round can be ranked in, each tied to the string resource for its title.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import androidx.annotation.StringRes
import com.raldalin.i8birdies.R.string as Strings

/**
 * The GIR and FAIRWAY_HITS titles reuse the same string resources as StatsType.
 */
enum class RankingType(@param:StringRes val titleResId: Int) {
    GROSS(Strings.gross),
    NET(Strings.net),
    FRONT_9(Strings.front_9),
    BACK_9(Strings.back_9),
    PAR_OR_BETTER(Strings.par_or_better),
    FAIRWAY_HITS(Strings.fairway_hits),
    GIR(Strings.gir),
    PUTTS_PER_HOLE(Strings.putts_per_hole),
    TOTAL_PUTTS(Strings.total_putts),
    HOLES_WITH_3_PUTTS(Strings.holes_with_3_putts),
    UP_DOWN(Strings.up_down),
    SAND_SAVES(Strings.sand_saves),
    PENALTIES(Strings.penalties),
}
