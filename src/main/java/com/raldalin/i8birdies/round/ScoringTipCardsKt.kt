/*
 * Extension steps run when a round starts: optionally show a premium tip card, then move into the
 * scoring screen and close the calling activity. showRoundTipCards picks at most one card:
 * Green3D, windy, or the next in-round card from the rotation. When a card is launched,
 * openScoring waits until the tip card screen posts its exit event; with no card, scoring opens
 * directly. Timestamps and counters kept in preferences throttle each card.
 */
package com.raldalin.i8birdies.round

import android.os.Bundle
import app.lifecycle.ActivityTracker
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.digitalcaddy.WeatherCondition
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.activity.Green3DTipCardActivity
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.scoring.GameInfoDialog
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.scoring.green3d.isGreen3DEnabled
import com.raldalin.i8birdies.util.DateUtil
import com.raldalin.i8birdies.util.DebugUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import app.view.getLong3 as getLong
import app.view.putLong
import app.util.ThreadUtils
import app.elevation.DigitalCaddyHelper
import activityresult.isScrambleWithSetting

fun BaseActivity.showCoursePreviewTip() {
    // Shown only to non-premium users, at most 5 times in total, and at most once per calendar day
    // against the stored timestamp.
    if (!IabManager.instance.isPremium &&
        DigitalCaddyHelper.getCoursePreviewBuyPremiumCount() < 5) {

        val now = System.currentTimeMillis()
        val lastTime = TipCardManager.COURSE_PREVIEW_TIP_CARD_TIMESTAMP.getLong()
        if (DateUtil.isSameDay(now, lastTime)) {
            return
        }

        // show tip card
        TipCardActivity.launchFromPremiumSource(
            from = StatisticsUtil.PremiumSource.TipCard,
            activity = this,
            type = TipCardManager.Type.STARTER_MSG_HIGHLIGHTS,
            scenario = TipCardManager.Scenario.IN_ROUND
        )

        TipCardManager.COURSE_PREVIEW_TIP_CARD_TIMESTAMP.putLong(now)
        DigitalCaddyHelper.setCoursePreviewBuyPremiumCount(DigitalCaddyHelper.getCoursePreviewBuyPremiumCount() + 1)
    }
}

fun BaseActivity.openScoring(scoringContext: ScoringContext) {
    ScoringActivity.openWithContext(this, scoringContext, 0)
    // The game info dialog appears only for rounds with a game that are not scramble-with-setting;
    // the 350 ms delay gives the scoring activity time to start so the tracker can find it.
    if (!scoringContext.round.isScrambleWithSetting && scoringContext.game != null) {
        // show the game info dialog once the scoring screen is open
        ThreadUtils.postDelayed({
            showRoundSummaryDialog(scoringContext)
        }, 350L)
    }
    // Launching scoring always ends the calling activity.
    finish()
}

private fun showRoundSummaryDialog(scoringContext: ScoringContext) {
    // If no scoring activity is tracked when the delay ends, no dialog is shown.
    val activity: ScoringActivity? = ActivityTracker.findActivity(ScoringActivity::class.java) as ScoringActivity?
    activity?.let {
        GameInfoDialog(it, scoringContext.game!!).show()
    }
}

/**
 * Holds only the latest exit listener; a newer call replaces this reference, while the older
 * listener stays registered until its event arrives.
 */
private var listener: EventBus2.EventListener? = null

private fun BaseActivity.waitForTipCardExit(scoringContext: ScoringContext) {
    listener = object : EventBus2.EventListener {
        override fun onEvent(eventName: String?, eventExtra: Bundle?) {
            if (eventName == "will_exit_tipcard") {
                EventBus2.instance.unregister("will_exit_tipcard", this)
                // Cleared only if no newer listener replaced it in the meantime.
                if (listener == this) {
                    listener = null
                }

                openScoring(scoringContext)
            }
        }
    }

    EventBus2.instance.register("will_exit_tipcard", listener)
}

fun BaseActivity.showRoundTipCards(scoringContext: ScoringContext, weatherCondition: WeatherCondition? = null) {
    // show Green3D and tip cards
    val now = System.currentTimeMillis()
    // 30 days is 30 × 86,400,000 = 2,592,000,000 ms; in test mode it is 30 × 1000 = 30,000 ms.
    val interval = 30 * (if (DebugUtil.isTestMode) 1000L else 86400000L) // 30 days  // test: 30s

    // The in-round timestamp is stamped on every call, whichever branch follows.
    TipCardManager.IN_ROUND_TIP_CARD_TIMESTAMP.putLong(now)
    // Green3D wins when both it and the windy card are due; each card stamps its own timestamp
    // when it launches, so it can return only after the interval.
    if (now - TipCardManager.GREEN3D_TIP_CARD_IN_ROUND.getLong() > interval &&
        scoringContext.isGreen3DEnabled()){
        // green3D
        TipCardManager.GREEN3D_TIP_CARD_IN_ROUND.putLong(now)
        Green3DTipCardActivity.launchWithOptions(
            context = this,
            scenario = TipCardManager.Scenario.IN_ROUND
        )
        waitForTipCardExit(scoringContext)
    }
    else if (now - TipCardManager.WINDY_TIP_CARD_IN_ROUND.getLong() > interval &&
        (weatherCondition?.wind?.speedInMPH ?: 0.0) > 10.0) {
        // windy
        TipCardManager.WINDY_TIP_CARD_IN_ROUND.putLong(now)
        // Reached only when Green3D was skipped; a missing weather condition or wind counts as 0
        // mph, so only wind above 10 mph picks this card.
        TipCardActivity.launchFromPremiumSource(
            from = StatisticsUtil.PremiumSource.TipCard,
            activity = this,
            type = TipCardManager.Type.WINDY,
            scenario = TipCardManager.Scenario.IN_ROUND
        )
        waitForTipCardExit(scoringContext)
    }
    else {
        val scenario = TipCardManager.Scenario.IN_ROUND
        val count = SharedPreferencesManager.instance.getIntWithDefault(scenario.countSp, 0)
        // While the stored count is below the scenario's list size another card is tried;
        // completing it waits for the exit event, while closing it opens scoring at once.
        if (count < scenario.loopList.size) {
            TipCardManager.showNextTipCard(
                scenario = scenario,
                type = 0,
                completeCallback = {
                    waitForTipCardExit(scoringContext)
                },
                closeCallback = {
                    openScoring(scoringContext)
                })
        } else {
            openScoring(scoringContext)
        }
    }
}
