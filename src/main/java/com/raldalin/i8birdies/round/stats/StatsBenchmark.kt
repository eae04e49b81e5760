/*
 * Holds one benchmark figure, numeric and as text, for an optional handicap range.
 */
package com.raldalin.i8birdies.round.stats

import com.selvoza.golf.common.bean.domain.play.HandicapRangeType

class StatsBenchmark(val handicapRangeType: HandicapRangeType?, val value: Float, val valueText: String)
