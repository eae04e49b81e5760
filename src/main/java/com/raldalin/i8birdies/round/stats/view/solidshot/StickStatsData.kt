/*
 * Holds what the stick bar chart draws: an ordered list of bars, each with a value, a background
 * color resource, title, description and text color, plus sizing in dp for minimum width, fixed
 * height and gaps.
 */
package com.raldalin.i8birdies.round.stats.view.solidshot

import com.raldalin.i8birdies.R.color as ColorRes
import com.google.common.collect.Lists
import com.raldalin.i8birdies.util.AppUtil
import java.io.Serializable

class StickStatsData(
        val entries: ArrayList<StickStatsEntry2> = Lists.newArrayList(),
        var itemMinWidthByDp: Int = 0, var itemHeightByDp: Int = 0,
        var divideSizeByDp: Int = 0) : Serializable {

    //限制最多item的height占总的view的多少权重（0~1），设置为0或负数时，不起作用
    var itemMaxHeightByWeight: Float = 0f

    /**
     * value sets the bar's width relative to the largest value in the list, and bgResColor is a
     * resource id, not a resolved color.
     */
    class StickStatsEntry2(
            val value: Int = 0, var bgResColor: Int = ColorRes.emptyBarColor,
            var titleText: CharSequence = "", var descText : CharSequence = "",
            var textColor: Int = AppUtil.getColor(ColorRes.barTextColor))
}
