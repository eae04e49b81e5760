/*
 * Builds the stats tab by inflating its layout and adding one StatsItemView per StatsType, in enum
 * declaration order and leaving out SOLID_SHOT. StatsSummaryView2 is added last, under all the
 * rows.
 */
package com.raldalin.i8birdies.scoring.lscorecard.stats

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.common.collect.Lists
import com.raldalin.i8birdies.scoring.lscorecard.view.ScorecardTabContainer
import app.resources.ResourceIds2
import app.resources.ResourceIds3

class StatsListView(context: Context) : ScorecardTabContainer(context) {

    init {
        inflate(context, ResourceIds3.statsListLayout, this)

        val itemLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val layout: LinearLayout = findViewById(ResourceIds2.statsContainer)
        // The entries are copied into a mutable list so that SOLID_SHOT can be removed without
        // touching the enum.
        val statsTypeList = Lists.newArrayList(*StatsType.entries.toTypedArray()).apply {
            remove(StatsType.SOLID_SHOT)
        }
        statsTypeList.forEach {
            layout.addView(StatsItemView(context, it), itemLayoutParams)
        }
        layout.addView(StatsSummaryView2(context), itemLayoutParams)
    }
}
