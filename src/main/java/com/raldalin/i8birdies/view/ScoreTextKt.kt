/*
 * Extension functions that format a number as score, count or distance text, choosing one of two
 * string resources from user settings. The value is truncated with toInt first, e.g. 12.9 becomes
 * 12.
 */
package com.raldalin.i8birdies.view

import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.UnitConversions
import app.resources.StringRes
import app.view.formatThousands

fun Number.toScoreText(): String {
    // Score text also gets thousands grouping; count text below does not.
    return if (UnitConversions.isMetricUnits()) AppUtil.getFormattedString(StringRes.score_metric, this.toInt().formatThousands())!! else AppUtil.getFormattedString(StringRes.score_imperial, this.toInt().formatThousands())!!
}

fun Number.toCountText(): String {
    val value = toInt()
    return if (UnitConversions.isMetricUnits()) AppUtil.getFormattedString(StringRes.count_metric, value.toString())!! else AppUtil.getFormattedString(StringRes.count_imperial, value.toString())!!
}

fun Number.toDistanceText(): String {
    // The distance format is chosen by the isCelsius setting, not by the metric-units setting.
    return if (SettingManager.getInstance().isCelsius) AppUtil.getFormattedString(StringRes.distance_celsius, this.toInt().toString())!! else AppUtil.getFormattedString(StringRes.distance_default, this.toInt().toString())!!
}
