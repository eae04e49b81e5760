package com.raldalin.i8birdies.round.stats

/**
 * The stat a brief card shows; each BriefTransformation builds its cards under one or two of these.
 */
enum class BriefStatsType {
    GROSS_SCORE,
    AVG_SCORE,
    PAR_OR_BETTER,
    DOUBLE_OR_WORSE,
    PAR3_AVERAGE,
    PAR4_AVERAGE,
    PAR5_AVERAGE,
    TARGETS,
    PUTTS,
    OVER_3_PUTTS,
    GIR,
    FAIRWAYS_HIT,
    SAND_SAVE,
    UP_AND_DOWN,
    PENALTIES,
    BETTING_HISTORY,
    AVERAGE_FIRST_PUTT_DISTANCE,
    AVERAGE_APPROACH_DISTANCE,
}
