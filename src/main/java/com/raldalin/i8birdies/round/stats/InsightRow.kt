package com.raldalin.i8birdies.round.stats

/**
 * value and unit are CharSequence, so styled text can be passed; unit is optional.
 */
class InsightRow(val label: String, val value: CharSequence, val unit: CharSequence? = null)
