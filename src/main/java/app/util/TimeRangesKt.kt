package app.util

import com.selvoza.golf.common.bean.domain.misc.TimeRange

/** A separate range with the same start and end, so later changes to either leave the other. */
fun TimeRange.copy(): TimeRange = TimeRange(start, end)
