/*
 * Turns a drill count into localized text through AppUtil.formatString: a label whose string
 * depends on whether the count is one, and a hint.
 */
package com.raldalin.i8birdies.school.drill

import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.R

fun Int.getDrillLabel(): String {
    // A count of one uses its own string
    return if (this == 1) {
        AppUtil.formatString(R.string.drill_thumbnail, this)!!
    } else {
        AppUtil.formatString(R.string.drill_video, this)!!
    }
}

fun Int.getDrillHint(): String {
    return AppUtil.formatString(R.string.drill_further, this)
}
