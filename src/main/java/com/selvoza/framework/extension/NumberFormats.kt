package com.selvoza.framework.extension

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * One decimal at most, with a trailing ".0" dropped, so 2.0 gives "2" and 1.25 gives "1.3". The
 * magnitude is rounded, so -1.25 gives "-1.3".
 */
fun Float.formatDecimal(): String {
    val rounded = (abs(this) * 10).roundToInt() / 10f
    return (if (this < 0) -rounded else rounded).toString().replace(".0", "")
}
