package com.raldalin.i8birdies.round.stats

/**
 * value and suffix are CharSequence, so styled text can be passed; the suffix (e.g. a unit) is optional.
 */
class InsightRow(title: String, data: CharSequence, val suffix: CharSequence? = null) {
    val label: String = title
    val value: CharSequence = data
}
