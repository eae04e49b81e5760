package com.raldalin.i8birdies.round.stats

/**
 * value and unit are CharSequence, so styled text can be passed; unit is optional.
 */
class InsightRow(title: String, data: CharSequence, val unit: CharSequence? = null) {
    val label: String = title
    val value: CharSequence = data
}
