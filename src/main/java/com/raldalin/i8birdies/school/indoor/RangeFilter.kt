/*
 * Builds the display label for a practice-log range filter from its value and limit type, and
 * exposes it as a StatisticItem.
 */
package com.raldalin.i8birdies.school.indoor

import app.resources.ResourceIds4
import app.view.ContextDefault
import com.raldalin.i8birdies.round.stats.statistics.StatisticItem

class RangeFilter(val value: Int, val type: PracticeLogLimit): StatisticItem {
    /** title of this filter */
    override val label = when (type) {
        // Counts 0 and 1 have their own strings; any other count, e.g. 5, is formatted into the
        // general string.
        PracticeLogLimit.LOG_COUNT -> when (value) {
            0 -> ContextDefault.getString(ResourceIds4.range_filter_log_count_zero)
            1 -> ContextDefault.getString(ResourceIds4.range_filter_log_count_one)
            else -> ContextDefault.getAppString(ResourceIds4.range_filter_log_count, value)
        }
        PracticeLogLimit.RECENT_DAYS -> ContextDefault.getAppString(ResourceIds4.range_filter_recent_days, value)
    }

    /**
     * No layout ratio is supplied, and premium is not required.
     */
    override val layoutRatio: Float? = null
    override val requirePremium = false
}
