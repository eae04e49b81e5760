package com.raldalin.i8birdies.round.stats.summary.benshmarks

/**
 * The tab MoreStatsActivity opens first, passed as an intent extra.
 */
enum class MoreStatsType {
    Stats, BenchMarks, HoleInsights
}
