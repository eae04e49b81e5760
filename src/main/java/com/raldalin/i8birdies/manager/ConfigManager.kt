package com.raldalin.i8birdies.manager

import app.golf.localization.AppLocale
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.instruction.AccessPassInfo
import com.selvoza.golf.common.bean.domain.user.AppsFlyerReferral

/**
 * Per-install configuration kept in shared preferences: the influencer share link, the access
 * pass, the scoring panels' state and the location switch live in "configManager" and go with
 * clearCache; the install referral lives in its own group and goes only with
 * clearAppsFlyerReferral.
 */
object ConfigManager : BaseManager() {

    @JvmField
    val instance: ConfigManager = this

    private const val PREFS_NAME = "configManager"
    private const val REFERRAL_PREFS_NAME = "configManager.referral"

    private val marsLocationEnabledPref = SharedPreferencesManager.PrefKey.ofBoolean(PREFS_NAME, "marsLocationEnabled")
    private val influencerLinkPref = SharedPreferencesManager.PrefKey.ofString(PREFS_NAME, "influencerLink")
    private val accessPassInfoPref = SharedPreferencesManager.PrefKey.of(PREFS_NAME, "accessPassInfo", AccessPassInfo::class.java)
    private val panelStatusListPref = SharedPreferencesManager.PrefKey.ofString(PREFS_NAME, "panelStatusList")
    private val appsFlyerReferralPref = SharedPreferencesManager.PrefKey.of(REFERRAL_PREFS_NAME, "appsFlyerReferral", AppsFlyerReferral::class.java)

    /**
     * Off unless switched on in the location settings.
     */
    var isMarsLocationEnabled: Boolean
        get() = SharedPreferencesManager.getBoolean(marsLocationEnabledPref, false)
        set(value) = SharedPreferencesManager.put(marsLocationEnabledPref, value)

    /**
     * The app's language, which stands for the user's country where none is picked.
     */
    val defaultLanguage: String
        get() = AppLocale.getLanguage()

    fun getAppsFlyerReferral(): AppsFlyerReferral? = SharedPreferencesManager.get(appsFlyerReferralPref) as AppsFlyerReferral?

    fun clearAppsFlyerReferral() {
        SharedPreferencesManager.clearPreferences(REFERRAL_PREFS_NAME)
    }

    /**
     * Null until generateInfluencerLink has succeeded once.
     */
    fun getInfluencerLink(): String? = SharedPreferencesManager.getString(influencerLinkPref)

    /**
     * Builds the user's influencer share link once and keeps it; a failure leaves none, so the
     * next call tries again.
     */
    @JvmStatic
    fun generateInfluencerLink(activity: BaseActivity) {
        if (!getInfluencerLink().isNullOrEmpty()) return
        AppsFlyerUtil.ShareLinkBuilder(activity) { link, _, _ ->
            SharedPreferencesManager.put(influencerLinkPref, link)
        }
            .setCampaign(AppsFlyerUtil.Campain.INFLUENCER)
            .generateLink()
    }

    fun setAccessPassInfo(accessPassInfo: AccessPassInfo) {
        SharedPreferencesManager.put(accessPassInfoPref, accessPassInfo)
    }

    /**
     * Once a round is done the scoring panels open in their first state again.
     */
    fun resetPanelStatusList() {
        SharedPreferencesManager.remove(panelStatusListPref)
    }

    fun clearCache() {
        SharedPreferencesManager.clearPreferences(PREFS_NAME)
    }
}
