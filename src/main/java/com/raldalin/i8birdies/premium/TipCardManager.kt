package com.raldalin.i8birdies.premium

import android.text.SpannableStringBuilder
import app.lifecycle.ActivityTracker
import app.view.getAppString
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.framework.util.SharedPreferencesManager.PrefKey

/**
 * Tip cards offered to non-premium users. Every entry point reads the premium state from
 * IabManager first, so a premium user never sees a card. All state lives in the "TipCardManager"
 * preference group, which AppManagers clears on sign-out.
 */
object TipCardManager {

    private const val TAG = "TipCardManager"

    private const val GROUP = "TipCardManager"

    @JvmField
    val instance: TipCardManager = this

    /** When the last app-open popup or tip card was shown; shared by the daily gates. */
    @JvmField
    val lastShownTimestampKey: PrefKey = PrefKey.ofLong(GROUP, "lastShownTimestamp")

    /** Set once the one-time app-open premium tip (find friends) has been shown. */
    @JvmField
    val premiumTipShownKey: PrefKey = PrefKey.ofBoolean(GROUP, "premiumTipShown")

    @JvmField
    val POST_ROUND_TIP_CARD_TIMESTAMP: PrefKey = PrefKey.ofLong(GROUP, "postRoundTipCardTimestamp")

    @JvmField
    val COURSE_PREVIEW_TIP_CARD_TIMESTAMP: PrefKey = PrefKey.ofLong(GROUP, "coursePreviewTipCardTimestamp")

    @JvmField
    val IN_ROUND_TIP_CARD_TIMESTAMP: PrefKey = PrefKey.ofLong(GROUP, "inRoundTipCardTimestamp")

    @JvmField
    val GREEN3D_TIP_CARD_IN_ROUND: PrefKey = PrefKey.ofLong(GROUP, "green3DTipCardInRound")

    @JvmField
    val WINDY_TIP_CARD_IN_ROUND: PrefKey = PrefKey.ofLong(GROUP, "windyTipCardInRound")

    @JvmField
    val ENJOY_TIP_CARD_SHOWN: PrefKey = PrefKey.ofBoolean(GROUP, "enjoyTipCardShown")

    @JvmField
    val INVITE_CARD_SHOWN: PrefKey = PrefKey.ofBoolean(GROUP, "inviteCardShown")

    @JvmField
    val PREF_KEY_PARTNER_CAMPAIGN_OPEN_TIME: PrefKey = PrefKey.ofLong(GROUP, "partnerCampaignOpenTime")

    private val WIN_BACK_COUNT_KEY: PrefKey = PrefKey.ofInt(GROUP, "winBackCount")

    private val POSITION_KEY: PrefKey = PrefKey.ofInt(GROUP, "tipCardPosition")

    /**
     * The tip cards and what they show. A resource id of 0 means the card has no such part
     * (TipCardActivity then leaves the view hidden or white).
     */
    enum class Type(
        val ivTopResId: Int = R.drawable.tipcardicon,
        val ivBottomResId: Int = 0,
        val titleResId: Int = 0,
        val descResId: Int = 0,
        val isTitleBlack: Boolean = true,
        val tileBarStyle: WithTitlebar.TitlebarStyle? = null,
    ) {
        FREE_VS_PREMIUM,
        WIN_BACK(descResId = R.string.campaign_premium_win_back),
        STATS_RANK,
        ROUND_STATS,
        SHOT_STATS,
        STROKE_GAIN_STATS,
        TIPS_PERFORMANCE,
        GIR_INSIGHTS,
        FH_INSIGHTS,
        STARTER_MSG_HIGHLIGHTS,
        WINDY,
        GREEN_3D(R.drawable.green3dicon, titleResId = R.string.green3DTitle, descResId = R.string.green3DContent),
        SHOT_ACCURACY,
        DISTANCE_ARCS_LONG(R.drawable.distancearcicon),
        SMART_TRACKING,
        TRUE_DISTANCE,
        AFTER_SET_BAG,
        COURSE_STRATEGY(
            R.drawable.coursestrategyimage,
            titleResId = R.string.courseStrategyTitle,
            descResId = R.string.courseStrategyDescription
        ),
        INSTANT_SWING,
        AI_ROBOT(R.drawable.aiswinganalyzericon),
        GOLF_SCHOOL_HOME(R.drawable.golfschoolicon, titleResId = R.string.golfSchoolTitle, descResId = R.string.golfSchoolContent),
        GOLF_SCHOOL_ON_BOARDING(R.drawable.golfschoolicon, titleResId = R.string.golfSchoolTitle, descResId = R.string.golfSchoolContent);

        /** The name logged as tipcard_type and used as the premium context, e.g. "tipcard_stats_rank". */
        val tipCardType: String
            get() = "tipcard_" + name.lowercase()
    }

    /**
     * Where a card is offered. Each scenario loops through its own cards once: countSp counts the
     * cards already shown, and no more are offered once it reaches loopList.size.
     */
    enum class Scenario(val context: String, val loopList: List<Type>) {
        APP_OPEN("app_open", listOf(Type.FREE_VS_PREMIUM, Type.STATS_RANK, Type.COURSE_STRATEGY, Type.GOLF_SCHOOL_HOME)),
        OUTSIDE_ROUND("outside_round", listOf(Type.ROUND_STATS, Type.STROKE_GAIN_STATS, Type.SHOT_STATS, Type.TRUE_DISTANCE)),
        IN_ROUND("in_round", listOf(Type.STARTER_MSG_HIGHLIGHTS, Type.SHOT_ACCURACY, Type.DISTANCE_ARCS_LONG, Type.SMART_TRACKING)),
        POST_ROUND("post_round", listOf(Type.ROUND_STATS, Type.TIPS_PERFORMANCE, Type.GIR_INSIGHTS, Type.FH_INSIGHTS));

        val countSp: PrefKey = PrefKey.ofInt(GROUP, "loopCount_$name")
    }

    /** Counts the win-back cards closed so far; TipCardActivity adds one when a WIN_BACK card goes. */
    @JvmStatic
    fun winBackCountKey(): PrefKey = WIN_BACK_COUNT_KEY

    fun getWinBackTimes(): Int = SharedPreferencesManager.getInt(WIN_BACK_COUNT_KEY, 0)

    /** The stored position of the free-vs-premium test card, appended to its statistics source. */
    fun getPositionKey(): PrefKey = POSITION_KEY

    /**
     * Shows the win-back card for a lapsed subscription; reason is "cancelled" or "expired" and is
     * logged as the win-back scenario together with which showing this is.
     */
    fun showTipCard(reason: String) {
        if (IabManager.instance.isPremium) {
            return
        }
        val activity = ActivityTracker.getCurrentActivity() as? BaseActivity ?: return
        if ("cancelled" == reason) {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.TipcardWinbackUponCancel)
        }
        StatisticsUtil.premiumContext = Type.WIN_BACK.tipCardType
        StatisticsUtil.trackViewTipcard(
            Scenario.APP_OPEN.context, -1, Type.WIN_BACK.tipCardType, reason, getWinBackTimes() + 1
        )
        TipCardActivity.startWinBack(activity)
    }

    /** A lapsed subscription seen by the app ("cancelled" or "expired") leads to the win-back card. */
    fun recordAction(reason: String) = showTipCard(reason)

    /**
     * Offers the scenario's next card to a non-premium user. Cards other than app-open ones follow
     * the shared daily gate; app-open cards are gated by HomeActivity.
     * Returns whether a card was launched.
     */
    fun showTipCard(scenario: Scenario): Boolean {
        if (IabManager.instance.isPremium) {
            return false
        }
        val now = System.currentTimeMillis()
        if (scenario != Scenario.APP_OPEN) {
            val interval = 24L * 3600 * 1000
            if (now - SharedPreferencesManager.getLong(lastShownTimestampKey, 0L) <= interval) {
                return false
            }
        }
        var shown = false
        showNextTipCard(scenario, 1, completeCallback = { shown = true })
        if (shown) {
            SharedPreferencesManager.put(lastShownTimestampKey, now)
        }
        return shown
    }

    fun show(scenario: Scenario) = showTipCard(scenario)

    fun showScenario(scenario: Scenario) = showTipCard(scenario)

    fun trigger(scenario: Scenario) = showTipCard(scenario)

    fun triggerScenario(scenario: Scenario) = showTipCard(scenario)

    /** Called as a screen goes away, to offer the scenario's card on leaving it. */
    fun dismiss(scenario: Scenario) = showTipCard(scenario)

    /**
     * Launches the next card of the scenario's loop with animation type `type` and calls
     * completeCallback; when the user is premium, the loop is done or no screen is showing, calls
     * closeCallback instead.
     */
    fun showNextTipCard(
        scenario: Scenario,
        type: Int = 1,
        completeCallback: (() -> Unit)? = null,
        closeCallback: (() -> Unit)? = null,
    ) {
        val count = SharedPreferencesManager.getInt(scenario.countSp, 0)
        val activity = ActivityTracker.getCurrentActivity() as? BaseActivity
        if (IabManager.instance.isPremium || count >= scenario.loopList.size || activity == null) {
            closeCallback?.invoke()
            return
        }
        val tipType = scenario.loopList[count]
        JkLog.logInfo(TAG, "showNextTipCard: ${scenario.name} ${tipType.name}")
        SharedPreferencesManager.put(scenario.countSp, count + 1)
        with(TipCardActivity) {
            StatisticsUtil.PremiumSource.TipCard.launchFromPremiumSource(
                activity, tipType, animType = type, scenario = scenario
            )
        }
        completeCallback?.invoke()
    }

    /**
     * The yearly product a purchase card starts on in single-button mode: the win-back group's for
     * users who have bought through a store before, else the normal group's (as in
     * PurchaseButtonsComponent).
     */
    private fun singleButtonProductId(): String =
        if (IabManager.instance.hasGooglePlayOrAppleReceipt()) "subscription.yearly.winback4.7day"
        else "subscription.v4.yearly.hi.krnft"

    /**
     * The line above "view all plans" while only one button shows: the free-trial note when the
     * user may still take the trial, then the yearly price.
     */
    @JvmStatic
    fun getPlansIntro(): CharSequence {
        val productId = singleButtonProductId()
        val text = SpannableStringBuilder()
        if (IabManager.instance.isEligibleForFreeTrial(productId)) {
            text.append(R.string.x_day_free_trial.getAppString())
            text.append(" ")
            text.append(R.string.no_payment_due_now.getAppString())
            text.append("\n")
        }
        text.append("${IabManager.instance.getPrice(productId)} ${R.string.per_year.getAppString()}")
        return text
    }

    @JvmStatic
    fun getPlansIntroText(): CharSequence = getPlansIntro()

    @JvmStatic
    fun getOnboardingPlansIntro(): CharSequence = getPlansIntro()
}
