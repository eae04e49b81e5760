/*
 * Wraps FilterDialog so that each filter pick is first passed to the caller, then logged as a
 * stats-filter event with its source, label and stats type.
 */
package com.raldalin.i8birdies.round.stats.statistics

import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.round.stats.StatsType
import com.raldalin.i8birdies.util.StatisticsUtil

class StatsFilterDialog<T : StatisticItem>(
    activity: BaseActivity,
    title: String,
    filters: List<T>,
    defaultFilter: T,
    private val source: String,
    private val statsType: StatsType? = null,
    isPremium: Boolean,
    columnNum: Int = 2,
    filterChangeCallback: ((T) -> Unit)
) :
    FilterDialog<T>(
        activity,
        title,
        filters,
        defaultFilter,
        isPremium,
        columnNum,
        {
            filterChangeCallback(it)
            /**
             * Tracking runs after the callback and sends the picked item's label as text.
             */
            StatisticsUtil.trackOpenStatsFilter(source, it.label.toString(), statsType)
        }
    )
