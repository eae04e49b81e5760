/*
 * Handles account sign-in and registration and keeps a saved copy of the account details. A vendor
 * sign-in or an auth-token request ends in loginWithRequest, which unwraps the request's cipher
 * and passes the server payload to handleLoginResponse. That method loads the user into
 * UserManager and the other managers, posts the success event after a delay, updates analytics,
 * opens or skips HomeActivity, and stores an AccountInfo last. The saved AccountInfo lives in
 * shared preferences and is read back fresh on every access. The object also builds, lazily and
 * once, the push filter that lets onboarding new-round pushes through.
 */
package com.raldalin.i8birdies.login2

import android.util.ArrayMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.crypto.AesCipher
import app.resources.registerPushListener
import app.util.ThreadUtils
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.geo.GeoPoint
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.Setting
import com.selvoza.golf.common.bean.domain.vendor.AuthToken
import com.selvoza.golf.common.bean.domain.vendor.Vendor
import com.selvoza.golf.common.bean.request.user.AuthedUserResponseData
import com.selvoza.golf.common.bean.request.user.LoginRequestData
import com.selvoza.golf.common.bean.request.user.LoginResponseData
import com.selvoza.golf.common.bean.request.user.RegisterResponseData
import com.raldalin.i8birdies.MyApplication
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.api.ActivityApiCallback
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.ErrorCodeHandler
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.login.activity.AccountInfo
import com.raldalin.i8birdies.login.vendor.GoogleSignInHelper
import com.raldalin.i8birdies.login.vendor.VendorAccountLinker
import com.raldalin.i8birdies.login.vendor.VendorCallback
import com.raldalin.i8birdies.manager.AppManagers
import com.raldalin.i8birdies.manager.BagStickManager
import com.raldalin.i8birdies.manager.ClubManager
import com.raldalin.i8birdies.manager.ConfigManager
import com.raldalin.i8birdies.manager.FollowingGroupManager.INSTANCE as FollowingGroupManager
import com.raldalin.i8birdies.manager.GivingStrokeManager
import com.raldalin.i8birdies.manager.PlayerManager
import com.raldalin.i8birdies.manager.RoundManager.INSTANCE as RoundManager
import com.raldalin.i8birdies.manager.SettingManager
import com.raldalin.i8birdies.manager.TournamentManager
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.manager.UserTargetManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.round.GameSettingManager.INSTANCE as GameSettingManager
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatsigUtil
import push.NewRoundOnboardingPushHandler
import push.PushWorkScheduler
import app.event.EventBus2

object LoginManager {
    /**
     * Built lazily on the first read of filters, so the map and its filter object are created once
     * and then shared by every caller.
     */
    private val filterHolder = lazy { createFilters() }

    private fun createFilters(): PassThroughPushFilter {
        val filterClazzMap = ArrayMap<PushMessage.Type, Class<*>>()
        // Only the onboarding new-round push type is registered, so this filter accepts no message
        // of any other type.
        filterClazzMap[PushMessage.Type.NEW_ROUND_FOR_ON_BOARDING] = NewRoundOnboardingPushHandler::class.java

        return PassThroughPushFilter(
            filterClazzMap
        )
    }

    val filters: PushMessageFilter
        get() = filterHolder.value

    private val loginInfoPref = SharedPreferencesManager.PrefKey.of(
        "cache.login",
        "loginInfo",
        AccountInfo::class.java, true, true
    )

    /**
     * The getter reads the preference on every access instead of caching it. The setter is
     * private, so only fillAccountInfo and handleLoginResponse write it.
     */
    var accountInfo: AccountInfo?
        get() = SharedPreferencesManager.get(loginInfoPref)
        private set(loginInfo) {
            SharedPreferencesManager.put(loginInfoPref, loginInfo)
        }

    /**
     * Copies the current user's name card into the given account info, or into a new one when none
     * is given or stored, and saves the result. With no name card, the stored value is set to null
     * and nothing else happens. When loginMethod is null, the existing method is kept, so a call
     * with no arguments refreshes only the name, email, mobile and avatar.
     */
    fun fillAccountInfo(accountInfo: AccountInfo? = LoginManager.accountInfo, loginMethod: Int? = null) {
        var accountInfo = accountInfo
        if (accountInfo == null) {
            accountInfo = AccountInfo()
        }
        val user = UserManager.myNameCard
        if (user == null) {
            LoginManager.accountInfo = null
            return
        }

        if (loginMethod != null) accountInfo.loginMethod = loginMethod

        accountInfo.firstName = user.firstName
        accountInfo.lastName = user.lastName
        accountInfo.email = user.email
        accountInfo.mobile = user.mobile
        accountInfo.avatar = user.photoId

        LoginManager.accountInfo = accountInfo
    }

    /**
     * Removes the preference entry itself, unlike the null path of fillAccountInfo, which goes
     * through the setter.
     */
    fun clearLoginInfo() {
        SharedPreferencesManager.remove(loginInfoPref)
    }

    /**
     * Maps method codes 2, 1 and 0 to Google, Email and Mobile. Null or any other code, such as 5,
     * also gives Mobile.
     */
    fun toSignUpInMethod(logInMethod:Int?):StatisticsUtil.SignUpInMethod{
        return if (logInMethod == 2) StatisticsUtil.SignUpInMethod. Google
        else if (logInMethod == 1) StatisticsUtil.SignUpInMethod.Email
        else if (logInMethod == 0) StatisticsUtil.SignUpInMethod.Mobile
        else StatisticsUtil.SignUpInMethod. Mobile
    }

    /**
     * checkSupported runs before any state is touched, and the callback is attached to the
     * activity before the sign-in starts. Only the GOOGLE branch starts a sign-in; for any other
     * vendor the method ends after that setup.
     */
    public fun signInWithVendor(activity: BaseActivity, vendor: Vendor) {
        VendorAccountLinker.checkSupported(vendor)
        val action = VendorCallback.Action.SIGN_IN
        val callback = VendorCallback(activity, action)
        callback.setVendor(vendor)
        activity.setVendorCallback(callback)
        setLoggingIn(false)
        when (vendor) {
            Vendor.GOOGLE -> {
                val result = GoogleSignInHelper.INSTANCE.silentSignIn()
                // A silent result that is present and done is handled directly; otherwise
                // the full vendor flow runs.
                if (result != null && result.isDone()) {
                    GoogleSignInHelper.INSTANCE.handleSignInResult(activity, action, result.get())
                } else {
                    VendorAccountLinker.signInWithVendor(activity, vendor, callback)
                }
            }
            else -> {}
        }
    }

    private var loggingIn = false

    public fun setLoggingIn(loggingIn: Boolean) {
        LoginManager.loggingIn = loggingIn
    }

    /**
     * The activity's secondary presenter is refreshed here when the token or its vendor is
     * missing, below when sendRequestIfOnline returns false, and otherwise in LoginApiCallback
     * once the reply arrives.
     */
    fun loginByAuthToken(activity: BaseActivity, token: AuthToken?) {
        if (token == null || token.vendor == null) {
            activity.refreshSecondaryPresenter()
            return
        }
        // When no location is known, the request carries GeoPoint.UNKNOWN instead of null.
        val data = LoginRequestData.byAuthToken(token, LocationService.getLastGeoPoint() ?: GeoPoint.UNKNOWN)
        data.appsFlyerReferral = ConfigManager.getAppsFlyerReferral()
        data.appOpenAppsFlyerReferral = AppsFlyerUtil.getAppOpenReferral()
        if (!ApiManager.sendRequestIfOnline(data, LoginApiCallback(activity, token))) {
            activity.refreshSecondaryPresenter()
        }
    }

    /**
     * Keeps the activity and the token, so that a successful reply can finish login with the
     * token's vendor. The reply's isRegisterFromVendorAccount flag decides which branch of
     * handleLoginResponse runs.
     */
    class LoginApiCallback(
        private val activity: BaseActivity,
        private val token: AuthToken,
    ) : ActivityApiCallback() {
        override fun onError(request: ApiRequest, error: AbsException) {
            super.onError(request, error)
            activity.refreshSecondaryPresenter()
        }

        override fun onSuccess(request: ApiRequest, response: ApiResponse) {
            // The cast assumes this callback is attached only to login requests; any other
            // response data type would throw ClassCastException.
            val data = response.apiResponseData as LoginResponseData
            if (data.isSuccess) {
                LoginManager.loginWithRequest(
                    activity, request, data, data.isRegisterFromVendorAccount,
                    token.vendor, token
                )
            } else {
                ErrorCodeHandler.showLoginError(data.errorCode)
            }
            activity.refreshSecondaryPresenter()
        }
    }

    /**
     * The request's encrypter must be an AesCipher for the cast to succeed. Every other argument
     * passes to handleLoginResponse unchanged.
     */
    fun loginWithRequest(
        activity: BaseActivity,
        request: ApiRequest,
        response: AuthedUserResponseData,
        isRegistration: Boolean = false,
        vendor: Vendor? = null,
        authToken: AuthToken? = null,
        signUpInMethod: StatisticsUtil.SignUpInMethod? = null,
        countryCode: String? = null
    ) {
        val encrypter = request.encrytper
        handleLoginResponse(
            activity, response, encrypter as AesCipher, isRegistration, vendor, authToken, signUpInMethod,
            countryCode
        )
    }

    /**
     * Registration and sign-in differ in two places. Only sign-in resets all managers first and
     * then loads strokes, game settings, groups, clubs and the playing round. At the end,
     * registration records a sign-up and shows premium when a vendor was used, while sign-in opens
     * HomeActivity. Both paths then set friends, round summary, tournament, sticks and targets,
     * and replace the stored AccountInfo last.
     */
    fun handleLoginResponse(
        activity: BaseActivity,
        response: AuthedUserResponseData,
        encrypter: AesCipher? = UserManager.dataPackage,
        isRegistration: Boolean = false,
        vendor: Vendor? = null,
        authToken: AuthToken? = null,
        signUpInMethod: StatisticsUtil.SignUpInMethod? = null,
        countryCode: String? = null
    ) {
        if (isRegistration) {
            UserManager.login(
                response.user, response.token, encrypter,
                response.setting, vendor, response.userData,
                response.linkedVendors, response.myStudents, response.students
            )
            saveUserState(response.user, response.setting)
            if (response is RegisterResponseData && response.tournamentId != null) {
                StatisticsUtil.trackJoinTournamentWithCode(false)
            }
        } else {
            // Sign-in resets all managers before the new user's data is loaded; the registration
            // branch skips this step.
            AppManagers.clearAllManagers()
            UserManager.login(
                response.user, response.token, encrypter,
                response.setting, vendor, response.userData,
                response.linkedVendors, response.myStudents, response.students
            )
            saveUserState(response.user, response.setting)
            GivingStrokeManager.getInstance().setStrokes(response.givingStrokes)
            GameSettingManager.mergeSettings(response.gameSettings)
            FollowingGroupManager.setFollowingGroups(response.groups)
            ClubManager.setFollowingClubs(response.followingClubBrief2s)
            ClubManager.setWishListClubs(response.clubBrief2sInWishList)
            ClubManager.setHomeClubs(response.homeClubBrief2s)
            val round = response.currentPlayingRound
            // A null current round leaves RoundManager's playing round as it is after the reset
            // above.
            if (round != null) RoundManager.setPlayingRound(round)
        }
        PlayerManager.instance
            .setFollowingsFromCards(response.friends, response.followingLocalPlayers)
        RoundManager.saveRoundSummary(response.getMyRoundSummaryResponseData)
        TournamentManager.setTournament(response.tournament)

        BagStickManager.setSticks(response.stickEntries, response.sticksInWarehouse)
        UserTargetManager.getInstance().saveGlobalUserTarget(response.userTarget)

        registerPushListener()

        // The login-success event goes through ThreadUtils with a 200 ms delay instead of being
        // posted within this method.
        ThreadUtils.postDelayed({
            reportLoginSuccess()
        }, 200)

        // These calls read UserManager after the login above, so they see the new user's name card
        // and setting.
        StatisticsUtil.setMoEngageUser(MyApplication.getInstance(), UserManager.myNameCard)
        StatisticsUtil.identifyUser(UserManager.myNameCard)
        StatisticsUtil.setCountryProperty(UserManager.setting)
        StatsigUtil.updateStatsigUser(UserManager.myNameCard)

        if (isRegistration) {
            StatisticsUtil.trackSignUp(vendor, signUpInMethod)
            if (vendor != null) {
                Onboarding.showPremiumFromLink(activity)
            }
        } else {
            HomeActivity.start(activity)
            StatisticsUtil.trackSignIn(vendor, signUpInMethod)
        }
        PushWorkScheduler.getInstance().startWorker()
        IabManager.instance.updateInventory(response.inAppPurchaseReceiptInfos)

        // Built from the response user plus the method, vendor and country code passed in. Unlike
        // fillAccountInfo, this path always stores a non-null value.
        val account = AccountInfo(response.user, signUpInMethod, vendor, countryCode)
        accountInfo = account
    }

    /**
     * Loads the setting into SettingManager and makes the name card's id string the Crashlytics
     * user id, so later crash reports carry this user.
     */
    private fun saveUserState(userCard: NameCard, setting: Setting?) {
        SettingManager.getInstance().loadSetting(setting)
        FirebaseCrashlytics.getInstance().setUserId(userCard.id.id)
    }

    private fun reportLoginSuccess() {
        EventBus2.post("EVENT_LOGIN_SUCCESS")
    }
}
