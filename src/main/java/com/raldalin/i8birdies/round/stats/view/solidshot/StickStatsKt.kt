/*
 * Turns per-stick usage counts into chart bars. The stick's type and iron type pick a
 * StickTypeWrapper, whose background and text fill the bar. Preview mode leaves all text blank so
 * only the colored bars show.
 */
package com.raldalin.i8birdies.round.stats.view.solidshot

import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.golf.common.bean.domain.bag.Stick
import com.selvoza.golf.common.bean.domain.user.StickUsageStatisticsHelper
import com.raldalin.i8birdies.manager.getStickName2 as toName
import com.raldalin.i8birdies.util.AppUtil

/**
 * A zero count gets the empty bar color, an empty description and the unknownPlayerName text
 * color. For example, a count of 5 outside preview gives descText "5" and the wrapper's
 * background.
 */
private fun createEntry(type: StickTypeWrapper, count: Int, isPreviewMode: Boolean) = StickStatsData.StickStatsEntry2(count,
        type.takeIf { count != 0 }?.bgResId ?: ColorRes.emptyBarColor,
        type.takeIf { !isPreviewMode }?.text ?: "",
        count.takeIf { !isPreviewMode && count != 0 }?.toString() ?: "",
        AppUtil.getColor(if(count == 0)  ColorRes.unknownPlayerName else ColorRes.barTextColor))

private fun findTypeWrapper(stickType: Stick.Type, ironType: Stick.IronType?): StickTypeWrapper {
    // first throws when no wrapper has both this stick type and this iron type, so every pair
    // coming from usage data needs a matching wrapper.
    return StickTypeWrapper.entries.first { it.stickType == stickType && it.ironType == ironType }
}

fun StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry.toTypeWrapper(): StickTypeWrapper {
    val stickType = with(stickInfo) {
        findTypeWrapper(type, ironType)
    }

    return stickType
}

fun StickUsageStatisticsHelper.StickUsageByTypeAndNumberEntry.toStatsEntry(isPreviewMode: Boolean = false): StickStatsData.StickStatsEntry2 {
    return createEntry(toTypeWrapper(), count, isPreviewMode).also { statsEntry ->
        takeIf { !isPreviewMode }?.also {
            // Outside preview, the title taken from the wrapper is replaced by the stick's own
            // name.
            statsEntry.apply { titleText = stickInfo.toName() }
        }
    }
}
