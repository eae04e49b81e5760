package com.raldalin.i8birdies.round.stats.view.solidshot

import com.selvoza.golf.common.bean.domain.user.StickUsageStatisticsHelper

/**
 * Turns a player's stick usage into the bars of the stick stats view, one bar per entry in the
 * order given; a null list gives no bars.
 */
class StickStatsTransformation(private val isPreviewMode: Boolean = false) {
    fun toStatsData(stickList: List<StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry>?): StickStatsData =
        StickStatsData(stickList.orEmpty().mapTo(ArrayList()) { it.toStatsEntry(isPreviewMode) })
}
