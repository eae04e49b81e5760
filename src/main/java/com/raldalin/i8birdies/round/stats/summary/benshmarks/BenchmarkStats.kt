package com.raldalin.i8birdies.round.stats.summary.benshmarks

import com.raldalin.i8birdies.round.stats.StatsType

/**
 * The brief of one stat: its type, the title's string resource (0 for none) and the value shown,
 * null when there is none.
 */
class BenchmarkStats(val statsType: StatsType, val titleResId: Int = 0, val value: String? = null)
