package com.raldalin.i8birdies.scoring

import com.raldalin.i8birdies.round.stats.describeHandicapRange
import com.selvoza.golf.common.bean.domain.play.HandicapRangeType

/** The handicap range as shown to the user, such as "HCP 10~20". */
@JvmName("formatHandicapRangeOf")
fun HandicapRangeType?.formatHandicapRange(): String = describeHandicapRange()

fun formatHandicapRange(range: HandicapRangeType?): String = range.describeHandicapRange()

fun HandicapRangeType?.getHandicapRangeTitle(): String = describeHandicapRange()
