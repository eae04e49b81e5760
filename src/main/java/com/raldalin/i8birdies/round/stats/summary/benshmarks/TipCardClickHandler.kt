/*
 * Handles a tap on the premium tip link: it records the tip-card source, resolves the Activity
 * behind the stored context and opens the stats-rank tip card.
 */
package com.raldalin.i8birdies.round.stats.summary.benshmarks

import android.app.Activity
import android.content.Context
import android.view.View
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import utils.ActivityContextUtil

internal class TipCardClickHandler(private val context: Context) : Function1<View, Unit> {
    override fun invoke(it: View) {
        StatisticsUtil.trackPremiumSource(StatisticsUtil.PremiumSource.TipCardStatsRank)
        val activity: Activity = ActivityContextUtil.getTActivity(context)
        // The resolved activity must be a BaseActivity, or this cast throws.
        TipCardActivity.startTipCard(activity as BaseActivity, TipCardManager.Type.STATS_RANK)
    }
}
