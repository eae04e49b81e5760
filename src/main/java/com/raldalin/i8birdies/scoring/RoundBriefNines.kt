package com.raldalin.i8birdies.scoring

import com.selvoza.golf.common.bean.domain.round.RoundBrief

/**
 * An eighteen-hole round of which exactly one nine, front or back, was completed.
 */
fun RoundBrief.isSoloNineHoleCompleted(): Boolean = !play9Holes && front9Completed != back9Completed
