package com.raldalin.i8birdies.manager

import android.app.Activity
import android.os.Bundle
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable
import com.google.common.collect.Lists
import com.selvoza.framework.isOlderThanClient
import com.selvoza.framework.runDelayed
import com.selvoza.framework.toJson as toJson2
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.apiservice.ClientVersion
import com.selvoza.golf.common.bean.domain.iap.InAppPurchaseReceiptInfo
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.round.Round
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.SplashActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.play.HoleIndexChangeResource
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.scoring.getRound
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.wear.GoPremiumData
import com.raldalin.i8birdies.wear.HoleIndexData
import com.raldalin.i8birdies.wear.ScoringMethod
import com.raldalin.i8birdies.wear.ScoringMethodData
import com.raldalin.i8birdies.wear.UpgradeData
import com.raldalin.i8birdies.wear.UserInfoData
import com.raldalin.i8birdies.wear.UserLogoutData
import com.raldalin.i8birdies.wear.WearSycData
import com.raldalin.i8birdies.manager.MobileSycManager
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.UserManager
import app.lifecycle.ActivityTracker
import app.resources.AppGlobals
import app.util.JsonSerializer
import app.util2.GzipUtils
import app.util2.Utf8
import app.golf.localization.AppLocale
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Object init runs on first access, so none of the watch listeners or event registrations below
 * are active until this object is first touched.
 */
object MobileDataManager : EventBus.EventListener {
    private var userInfoSynced = false

    init {
        MobileSycManager.registerListener()
        listenUserInfo()
        listenHoleIndex()
        listenScoringMethod()
        listenGoPremium()
        // Pushes the current user state, or the logout marker when not logged in, to the watch as
        // soon as this manager starts.
        syncUserDataToWear()
        listenUpgrade()

        EventBus.instance.apply {
            register("EVENT_MEASURE_UNIT_CHANGE", this@MobileDataManager)
            register("EVENT_IAB_INVENTORY_UPDATED", this@MobileDataManager)
            register("EVENT_STROKE_GAIN_CHANGED", this@MobileDataManager)
            register("EVENT_LOGIN_SUCCESS", this@MobileDataManager)
            register("EVENT_FINISH", this@MobileDataManager)
            register("EVENT_LANGUAGE_CHANGED", this@MobileDataManager)
        }
    }

    private fun listenGoPremium() {
        MobileSycManager.registerPathListener(GoPremiumData.PATH_TO_MOBILE, ::onGoPremiumReceived)
    }

    private fun onGoPremiumReceived(jsonStr: String?) {
        // A null or unparsable payload is ignored without logging.
        if (jsonStr == null) return
        val goPremiumData = runCatching { JsonSerializer.INSTANCE.gson.fromJson(jsonStr, GoPremiumData::class.java) }.getOrNull() ?: return
        // Picks between two subscription products depending on whether a Google Play or Apple
        // receipt already exists; nothing happens when no activity is in the foreground.
        ActivityTracker.getCurrentActivity()?.let { activity -> StatisticsUtil.trackExitExploreGoPremium(StatisticsUtil.PremiumSource.Watch_B.source).let { IabUtil.goPurchase(activity, if (IabManager.instance.hasGooglePlayOrAppleReceipt()) "subscription.yearly.winback4.7day" else "subscription.v4.yearly.hi.krnft", null) } }
    }

    private fun listenHoleIndex() {
        MobileSycManager.registerPathListener(HoleIndexData.PATH_TO_MOBILE, ::onHoleIndexReceived)
    }

    private fun onHoleIndexReceived(jsonStr: String?) {
        if (jsonStr == null) return
        val holeIndexData = runCatching { JsonSerializer.INSTANCE.gson.fromJson(jsonStr, HoleIndexData::class.java) }.getOrNull() ?: return
        broadcastHoleIndexChange(holeIndexData.localRoundId, holeIndexData.holeIndex)
    }

    private fun listenScoringMethod() {
        MobileSycManager.registerPathListener(ScoringMethodData.PATH_TO_MOBILE, ::onScoringMethodReceived)
    }

    private fun onScoringMethodReceived(jsonStr: String?) {
        if (jsonStr == null) return
        val scoringMethodData = runCatching { JsonSerializer.INSTANCE.gson.fromJson(jsonStr, ScoringMethodData::class.java) }.getOrNull() ?: return
        // Any scoring method other than STROKES_GAINED turns stroke gain off.
        RoundManager.instance.setStrokeGainEnabled(scoringMethodData.scoringMethod == ScoringMethod.STROKES_GAINED)
    }

    private fun listenUpgrade() {
        MobileSycManager.registerPathListener(UpgradeData.PATH_TO_MOBILE, ::onUpgradeReceived)
        // Announces the phone's app version to the watch with no upgrade verdict (null) on
        // startup.
        sendUpgradeData(null)
    }

    private fun onUpgradeReceived(jsonStr: String?) {
        if (jsonStr == null) return
        val upgradeData = runCatching { JsonSerializer.INSTANCE.gson.fromJson(jsonStr, UpgradeData::class.java) }.getOrNull() ?: return
        // The flag is a nullable Boolean, so null is treated the same as false.
        if (upgradeData.isNeedUpgrade == true) {
            // Waits 2000 ms when a SplashActivity is found and 100 ms otherwise before showing the
            // upgrade dialog.
            val delay = if (ActivityTracker.findActivity(Activity::class.java) is SplashActivity) {
                2000L
            } else {
                100L
            }
            runDelayed(delay) { openUpgradeActivity() }
        } else if (upgradeData.clientVersion.isOlderThanClient(ClientVersion.VERSION_16_9)) {
            // Tell an outdated watch app that it needs an upgrade
            sendUpgradeData(true)
        }
    }

    private fun openUpgradeActivity() {
        ApiManager.showUpgradeDialog(ActivityTracker.findActivity(Activity::class.java), null)
    }

    private fun sendUpgradeData(isNeedUpgrade: Boolean?) {
        MobileSycManager.sendToWear(
            WearSycData(
                UpgradeData.PATH_TO_WEAR,
                UpgradeData(CommonApiRequestUtil.getHost().getAppVersion(), isNeedUpgrade).toJson2()
            )
        )
    }

    private fun listenUserInfo() {
        MobileSycManager.registerPathListener(UserInfoData.PATH_TO_MOBILE, ::onUserInfoReceived)
    }

    private fun onUserInfoReceived(jsonStr: String?) {
        // Becomes true on the first user-info message from the watch and never resets; the payload
        // itself is not read.
        if (userInfoSynced.not()) {
            userInfoSynced = true
        }

        // Every user-info message from the watch triggers a full resend of the user snapshot.
        syncUserDataToWear()
    }

    fun isUserInfoSynced(): Boolean {
        return userInfoSynced
    }

    fun broadcastHoleIndexChange(localRoundId: LocalRoundId?, holeIndex: Int) {
        val data = Bundle()
        data.putSerializable("EVENT_BUNDLE_HOLE_INDEX", holeIndex)
        data.putSerializable(
            "EVENT_BUNDLE_LOCAL_ROUND_ID",
            localRoundId
        )
        // Marks the change as coming from the watch so event listeners can tell it apart from
        // changes made on the phone.
        data.putSerializable(
            "EVENT_BUNDLE_HOLE_INDEX_SOURCE",
            HoleIndexChangeResource.WEAR
        )
        EventBus.instance.post("EVENT_HOLE_INDEX_CHANGED", data)
    }

    fun sendHoleIndexToWear(localRoundId: LocalRoundId, holeIndex: Int) {
        MobileSycManager.sendToWear(
            WearSycData(
                HoleIndexData.PATH_TO_WEAR,
                HoleIndexData(localRoundId, holeIndex).toJson2()
            )
        )
    }

    fun syncNewRoundToWear(round: Round) {
        // Runs on the IO dispatcher because Tasks.await blocks, and it must not be called on the
        // main thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = Wearable.getCapabilityClient(MyApplication.instance)
                    .getCapability("wear", CapabilityClient.FILTER_REACHABLE)
                val nodes = Tasks.await(result).nodes
                for (node in nodes) {
                    Wearable.getMessageClient(MyApplication.instance).sendMessage(
                        node.id,
                        "/start-activity",
                        runCatching {
                            // If compression fails, the failure is logged and the message goes out
                            // with a null payload.
                            GzipUtils.compress(Utf8.getUtf8Bytes(JsonSerializer.INSTANCE.gson.toJson(round)))
                        }.onFailure {
                            JkLog.log("SycManager", "toZipByte fail:$it")
                        }.getOrNull()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sendScoringMethodToWear() {
        val scoringMethod =
            if (RoundManager.instance.isStrokeGainEnabled()) ScoringMethod.STROKES_GAINED else ScoringMethod.CLASSIC
        MobileSycManager.sendToWear(
            WearSycData(
                ScoringMethodData.PATH_TO_WEAR,
                ScoringMethodData(scoringMethod).toJson2()
            )
        )
    }

    /**
     * Sends a full snapshot when logged in with name card, AES key and token all present; if any
     * is missing, the watch gets the logout marker instead.
     */
    private fun syncUserDataToWear() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val userManager = UserManager
                val nameCard = userManager.nameCard
                val aesKey = userManager.aesKey
                val token = userManager.token
                if (
                    userManager.isLoggedIn &&
                    nameCard != null &&
                    aesKey != null &&
                    token != null

                ) {
                    val userData = userManager.userData
                    // A null receipt list becomes empty, so the watch always receives a list.
                    val receiptInfos = IabManager.instance.receiptInfos ?: Lists.newArrayList<InAppPurchaseReceiptInfo>()
                    val allInAppPurchaseReceiptInfoList =
                        Lists.newArrayList(receiptInfos)

                    val playingRoundId = RoundManager.instance.getPlayingRoundId()
                    val playingRoundId1=RoundManager.instance.getPlayingRoundId()
                    val playingRound= if (playingRoundId1!=null){
                        getRound(playingRoundId1)
                    }else{
                        null
                    }
                    val strokeGained = RoundManager.instance.isStrokeGainEnabled()
                    val scoringMethod =
                        if (strokeGained) ScoringMethod.STROKES_GAINED else ScoringMethod.CLASSIC
                    val distanceUnit = SettingManager.getInstance().getDistanceUnit()
                    val temperatureUnit = SettingManager.getInstance().getTemperatureUnit()
                    val serverEnvironment =  AppGlobals.getServerEnvironment()
                    val serverBaseUrl =  AppGlobals.getApiServerUrl()
                    val apiBaseUrl =  CommonApiRequestUtil.getServerUrlString()
                    val languageTag = AppLocale.getLocale().toLanguageTag()
                    val userDataStr = UserInfoData(
                        nameCard,
                        userData,
                        allInAppPurchaseReceiptInfoList,
                        playingRoundId,
                        playingRound,
                        scoringMethod,
                        distanceUnit,
                        temperatureUnit,
                        token,
                        serverEnvironment,
                        serverBaseUrl,
                        apiBaseUrl,
                        aesKey,
                        languageTag
                    ).toJson2()

                    MobileSycManager.sendToWear(WearSycData(UserInfoData.PATH_TO_WEAR, userDataStr))
                } else {
                    // A WearSycData with only a path and no JSON acts as the logout signal.
                    MobileSycManager.sendToWear(WearSycData(UserLogoutData.PATH_TO_WEAR))
                }
            }
        }
    }


    override fun onEvent(event: String, arg: Bundle?) {
        when (event) {

            "EVENT_MEASURE_UNIT_CHANGE",
            "EVENT_IAB_INVENTORY_UPDATED",
            "EVENT_LOGIN_SUCCESS",
            "EVENT_LANGUAGE_CHANGED",
            -> syncUserDataToWear()

            "EVENT_FINISH" -> if (arg?.getString(
                    "EVENT_BUNDLE_FINISH_REASON") == "FINISH_REASON_LOGOUT"
            ) syncUserDataToWear()
            "EVENT_STROKE_GAIN_CHANGED" -> sendScoringMethodToWear()
        }
    }
}
