/*
 * Drives a new user through a chain of onboarding screens and hands off pending AppsFlyer
 * invitation links. Each screen reports back through proceedFromActivity, whose when-branch on the
 * finished activity's type picks the next open* or check* helper. The open* helpers start their
 * screen and then run the optional completion passed down the chain. A persisted boolean
 * preference records whether onboarding is finished: initOnboardingFlag seeds it as false,
 * markOnboardingFinished sets it true and shouldShowOnboarding reads it. The premium-page branches
 * go through openOnboardingPage, which tries handleAppsFlyerLink first; an invitation opens home
 * through the skipped welcome path and shows its dialog about 200 ms later on the tracked
 * HomeActivity, and with no invitation the permission steps run instead.
 */
package com.raldalin.i8birdies.login2

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.lifecycle.ActivityTracker
import app.lifecycle.ViewBindingProvider
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.finishDelayed
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.selvoza.golf.common.bean.domain.play.PlayingRoundInfo.CanNotJoinReasonCode
import com.selvoza.golf.common.bean.domain.push.PushId
import com.selvoza.golf.common.bean.domain.push.PushMessage
import com.selvoza.golf.common.bean.domain.round.LocalRoundId
import com.selvoza.golf.common.bean.domain.user.Gender
import com.selvoza.golf.common.bean.domain.user.NameCard
import com.selvoza.golf.common.bean.domain.user.UserId
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkRequestData
import com.selvoza.golf.common.bean.request.golfschool.CheckCoachLinkResponseData
import com.selvoza.golf.common.bean.request.league2.GetLeague2ForAcceptResponseData
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundRequestData
import com.selvoza.golf.common.bean.request.play.AcceptRecommendedRoundResponseData
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefRequestData
import com.selvoza.golf.common.bean.request.play.GetNearbyClubBriefResponseData
import com.selvoza.golf.common.bean.request.play.GetRoundInvitationInfoRequestData
import com.selvoza.golf.common.bean.request.play.GetRoundInvitationInfoResponseData
import com.selvoza.golf.common.bean.request.scheduledround.GetScheduledRoundForAcceptResponseData
import com.selvoza.golf.common.bean.request.tournament.GetTournament2ForAcceptResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.deeplink.DeepLinkActivity
import com.raldalin.i8birdies.digitalcaddy.bag.GolfBagRecommendActivity
import com.raldalin.i8birdies.digitalcaddy.bag.HomeBagActivity
import com.raldalin.i8birdies.digitalcaddy.bag.SetupHomeBagFinishActivity
import com.raldalin.i8birdies.digitalcaddy.bag.SetupHomeBagStickActivity
import com.raldalin.i8birdies.leaderboard.sendApiRequestData
import com.raldalin.i8birdies.location.LocationService
import com.raldalin.i8birdies.login.activity.Guide2Activity
import com.raldalin.i8birdies.login.activity.MatchContactsFriendsActivity
import com.raldalin.i8birdies.login2.activity.ContactsPermissionHelper
import com.raldalin.i8birdies.login2.activity.OnboardingAddAvatarActivity
import com.raldalin.i8birdies.login2.activity.OnboardingFindFriendsActivity
import com.raldalin.i8birdies.login2.activity.PermissionLocationActivity
import com.raldalin.i8birdies.login2.activity.PermissionNotificationActivity
import com.raldalin.i8birdies.login2.activity.SetGolfBagConfirmActivity
import com.raldalin.i8birdies.login2.premium.PremiumWelcomeActivity
import com.raldalin.i8birdies.manager.RoundManager.INSTANCE as RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.premium.activity.TipCardActivity
import com.raldalin.i8birdies.proshop.ProShopActivity
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.round.scoring.goal.GoalSettingActivity
import com.raldalin.i8birdies.round.summary.SummaryActivity
import com.raldalin.i8birdies.school.coach.CoachConnectDialog
import com.raldalin.i8birdies.scheduler.ScheduledRoundInviteDialog
import com.raldalin.i8birdies.scoring.ScoringActivity
import com.raldalin.i8birdies.tournament2.TournamentInviteDialog
import com.raldalin.i8birdies.tournament2.TournamentShare
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.AppsFlyerUtil
import com.raldalin.i8birdies.util.DialogUtil
import com.raldalin.i8birdies.util.MediaUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatsigUtil
import com.raldalin.i8birdies.util.permission.PermissionUtils
import com.raldalin.i8birdies.view.RemoteAvatarImageView
import com.raldalin.i8birdies.R.drawable as Drawables
import com.raldalin.i8birdies.R.string as Strings
import com.raldalin.i8birdies.R.string as Titles
import app.resources.isPlayerSubscribed
import app.resources.postDelayedBlock
import app.resources.startActivityAnimated
import app.resources.startActivityAnimated as startActivityWithExtras
import app.ui.binding.RemoteImageCardBinding
import app.view.getResourceString
import app.view.getStringFromContext
import app.view.setGone
import app.view.setVisible
import pushes.NewRoundDialog
import kotlinx.coroutines.launch
import app.league.ui.LeagueInviteDialog
import app.league.ui.fetchInvite
import app.util.AppUtils
import app.scheduledround.ScheduledRoundInvitations

/**
 * Routes the user through the onboarding steps and any pending deep-link invitation.
 *
 * Each onboarding activity calls [proceedFromActivity], which picks the next step
 * from the type of the activity that just completed.
 */
object Onboarding {

    /**
     * Stored under the "userManager.user" group. shouldShowOnboarding reads a missing key as true,
     * so the flow is only offered after initOnboardingFlag has written false.
     */
    private val ONBOARDING_FINISHED_KEY =
        SharedPreferencesManager.PrefKey.ofBoolean("userManager.user", "isOnboardingFinished")

    /**
     * Runs the completion right after starting the screen, not when that screen closes. The
     * location page later comes back through proceedFromActivity, which sends it on to
     * checkNotificationPermission.
     */
    private fun openLocationPermissionPage(activity: BaseActivity, completion: (() -> Unit)?) {
        activity.startActivityAnimated(PermissionLocationActivity::class.java)
        completion?.invoke()
    }

    /**
     * Tags the launch with SOURCE_TAG "onboarding". When GoalSettingActivity reports back,
     * proceedFromActivity continues to the golf bag confirmation.
     */
    private fun openGoalSettingPage(activity: BaseActivity, completion: (() -> Unit)?) {
        activity.startActivityWithExtras(GoalSettingActivity::class.java, "SOURCE_TAG" to "onboarding")
        completion?.invoke()
    }

    /**
     * Follows goal setting. When the bag confirmation screen reports back, proceedFromActivity
     * sends it to checkContactsPermissionAndFindFriends.
     */
    private fun openSetGolfBagConfirm(activity: BaseActivity, completion: (() -> Unit)?) {
        activity.startActivityAnimated(SetGolfBagConfirmActivity::class.java)
        completion?.invoke()
    }

    /**
     * Public entry to the home bag setup. proceedFromActivity routes HomeBagActivity and each of
     * its setup steps to the find-friends check.
     */
    fun openHomeBagSetup(activity: BaseActivity, completion: (() -> Unit)? = null) {
        HomeBagActivity.startFromOnboarding(activity)
        completion?.invoke()
    }

    /**
     * Chooses among three outcomes from the READ_CONTACTS state. Not granted with a rationale due
     * skips straight to the welcome screen. Not granted without a rationale opens the find-friends
     * page. Granted goes through ContactsPermissionHelper, whose first lambda leads on to the
     * welcome screen.
     */
    private fun checkContactsPermissionAndFindFriends(activity: BaseActivity, completion: (() -> Unit)?) {
        if (!PermissionUtils.isPermissionGranted(activity, Manifest.permission.READ_CONTACTS)) {
            // shouldShowRequestPermissionRationale is true only after an earlier denial. A user
            // who already refused contacts is therefore not shown the find-friends page.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
                openWelcomeScreen(activity, false, -1, completion)
                return
            }
            // Reached both when the permission was never asked and after a permanent denial,
            // because the platform reports no rationale in either case.
            activity.startActivityAnimated(OnboardingFindFriendsActivity::class.java)
            completion?.invoke()
            return
        }
        // The flag is passed as true. The first lambda continues to the welcome screen, and the
        // plain completion is handed over as a separate callback.
        ContactsPermissionHelper.requestContactsPermission(
            activity,
            true,
            { onContactsGranted(activity, completion) },
            completion
        )
    }

    /**
     * Same destination as the rationale branch above: the non-skipped welcome screen with no
     * preset tab.
     */
    private fun onContactsGranted(activity: BaseActivity, completion: (() -> Unit)?) {
        openWelcomeScreen(activity, false, -1, completion)
    }

    /**
     * End of onboarding: opens [HomeActivity]. Without an explicit tab, the tab depends on
     * whether a club is near the last known location.
     */
    fun launchAfterOnboarding(context: BaseActivity, tabIndex: Int = -1, completion: (() -> Unit)? = null) {
        // Asks the server only when no tab was given (-1) and a last location is known. Any other
        // case goes straight to launchHomeActivity.
        if (LocationService.getLastGeoPoint() != null && tabIndex == -1) {
            // The tab comes from the response: a non-null clubBrief picks tab 2, while a null
            // brief or a failed request picks tab 4. Home therefore opens whether or not the
            // lookup succeeds.
            GetNearbyClubBriefRequestData(LocationService.getLastGeoPoint()).sendApiRequestData<GetNearbyClubBriefResponseData>(
                context.getSecondaryPresenter(),
                onResponseError = { _ -> launchHomeActivity(context, completion, 4) }
            ) { data -> launchHomeActivity(context, completion, if (data.clubBrief != null) 2 else 4) }
            return
        }
        // Example: tabIndex 3 opens tab 3, and tabIndex -1 with no last geo point opens tab 4.
        launchHomeActivity(context, completion, if (tabIndex == -1) 4 else tabIndex)
    }

    /**
     * Starts home, finishes the calling activity and only then runs completion. Invitation
     * callbacks passed down as completion therefore run after HomeActivity has been started.
     */
    private fun launchHomeActivity(activity: BaseActivity, completion: (() -> Unit)?, tabIndex: Int) {
        val extras = HomeActivity.createTabBundle(true, tabIndex)
        val intent = Intent(activity, HomeActivity::class.java)
        intent.putExtras(extras)
        activity.startActivity(intent)
        activity.finish()
        completion?.invoke()
    }

    /** Asks for location first, then notifications, then opens goal setting. */
    private fun checkPermissionsAndNavigate(activity: BaseActivity, completion: (() -> Unit)?) {
        // Writes the finished flag before any permission page opens, so shouldShowOnboarding
        // already returns false while these pages are on screen.
        markOnboardingFinished()
        // A location rationale state counts as answered. A user who denied location before skips
        // the location page and moves on to the notification check.
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The notification page is only considered on Android 13 and later, where
            // POST_NOTIFICATIONS is a runtime permission. As with location, a
            // denied-with-rationale state skips the page and goes to goal setting.
            if (AppUtils.isAndroid13OrLater() && !PermissionUtils.isPermissionGranted(activity, Manifest.permission.POST_NOTIFICATIONS) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                checkNotificationPermission(activity, completion)
            } else {
                openGoalSettingPage(activity, completion)
            }
        } else {
            // Location page first. Its own report back later continues with
            // checkNotificationPermission via proceedFromActivity.
            openLocationPermissionPage(activity, completion)
        }
    }

    /**
     * Seeds the flag before the purchase screen opens. This lets shouldShowOnboarding report true,
     * given saved account info, until markOnboardingFinished runs.
     */
    private fun openPremiumBuyPage(activity: BaseActivity) {
        initOnboardingFlag()
        StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.onboarding_buypage_main)
        BuyPremiumActivity.openPurchaseScreen(activity, true)
    }

    /**
     * With skipped true the welcome page is bypassed and launchAfterOnboarding runs with the given
     * tab. Otherwise the tab is stored in the fragment arguments for WelcomeFragment to use.
     * operationAfter runs either after the home launch or in the callback of
     * FragmentContainerActivity.start.
     */
    private fun openWelcomeScreen(
        context: BaseActivity,
        skipped: Boolean = false,
        tabIndex: Int = -1,
        operationAfter: (() -> Unit)? = null
    ) {
        if (skipped) {
            launchAfterOnboarding(context, tabIndex, operationAfter)
            return
        }
        val extras = Bundle()
        extras.putInt("EXTRA_TAB_INDEX", tabIndex)
        // Turns off swipe-back on the container that hosts the welcome page.
        extras.putBoolean("FragmentContainerActivity:KEY_NO_SWIPE_BACK", true)
        FragmentContainerActivity.start(context, WelcomeFragment::class.java, extras) {
            operationAfter?.invoke()
        }
    }

    /** Welcome screen fragment with Start Exploring / Explore Now actions. */
    class WelcomeFragment : BaseFragment(), ViewBindingProvider<RemoteImageCardBinding> {
        /**
         * Reading this property has side effects. With the skill level loaded it opens home using
         * the stored tab; otherwise it moves the task to the background. It returns true in both
         * cases.
         */
        override val isFullscreen: Boolean
            get() {
                if (AppUtil.isSkillLevelLoaded()) {
                    val activity = tActivity as BaseActivity
                    // A missing argument and a missing arguments bundle both fall back to -1,
                    // which lets launchAfterOnboarding pick the tab.
                    val tabIndex = arguments?.getInt("EXTRA_TAB_INDEX", -1) ?: -1
                    launchAfterOnboarding(activity, tabIndex)
                } else {
                    activity?.moveTaskToBack(true)
                }
                return true
            }

        override fun onInitialize(savedInstanceState: Bundle?) {
            super.onInitialize(savedInstanceState)
            setTitlebarStyle(TitlebarStyle.WHITE)
            setTitle("")
            setLightStatusBar(true)
        }

        override fun initViews(view: View, savedInstanceState: Bundle?) {
            super.initViews(view, savedInstanceState)
            setTitle(getString(Titles.welcome))
            // Marks onboarding finished as soon as the welcome views are built. Paths that never
            // passed through checkPermissionsAndNavigate are covered as well.
            markOnboardingFinished()
            // There are two layouts. A loaded skill level shows the user's own profile with Start
            // Exploring; otherwise a saved account, if present, is shown with Explore Now. With
            // neither, the views keep their layout defaults and no click handler is set.
            if (AppUtil.isSkillLevelLoaded()) {
                val user = UserManager
                val player = user.player
                // With no photo id the avatar is hidden, and a success icon plus a 24 dp, two-line
                // welcome text take its place.
                if (player?.photoId == null) {
                    setGone(binding.avatar)
                    setVisible(binding.logo)
                    binding.logo.setImageResource(Drawables.icon_success)
                    setGone(binding.welcome)
                    binding.priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    binding.priceView.maxLines = 2
                    binding.priceView.text = Strings.welcome.getStringFromContext()
                } else {
                    setGone(binding.logo)
                    setVisible(binding.welcome)
                    binding.welcome.text = Strings.welcome.getStringFromContext()
                    setVisible(binding.avatar)
                    // Only reached when player.photoId was non-null in the check above.
                    val nameCard = user.player
                    binding.priceView.text = nameCard.name
                    // Gender picks the placeholder avatar: FEMALE gets the female default and any
                    // other value gets the male one.
                    binding.avatar.loadImageById(
                        if (nameCard.gender == Gender.FEMALE) RemoteAvatarImageView.femaleAvatar else RemoteAvatarImageView.maleAvatar,
                        MediaUtil.getLargeImageUrl(nameCard.photoId)
                    )
                }
                binding.titleView.text = Strings.start_exploring_title.getStringFromContext()
                // In both layouts the subtitle view, not a button, carries the click action.
                binding.subtitleView.setOnClickListener { onStartExploringClick() }
            } else {
                val accountInfo = LoginManager.accountInfo
                if (accountInfo != null) {
                    setGone(binding.logo)
                    setVisible(binding.welcome)
                    setVisible(binding.avatar)
                    binding.avatar.loadImageById(
                        if (accountInfo.gender == Gender.FEMALE) RemoteAvatarImageView.femaleAvatar else RemoteAvatarImageView.maleAvatar,
                        MediaUtil.getLargeImageUrl(accountInfo.avatar)
                    )
                    binding.priceView.text = accountInfo.name
                    binding.titleView.text = Strings.account_welcome_title.getStringFromContext()
                    binding.subtitleView.text = getResourceString(Strings.explore_now)
                    binding.subtitleView.setOnClickListener { onExploreNowClick() }
                }
            }
        }

        /**
         * Resolves the tab the same way as isFullscreen. A missing argument gives -1, so
         * launchAfterOnboarding chooses the tab.
         */
        private fun onStartExploringClick() {
            val activity1 = tActivity as BaseActivity
            val tabIndex = arguments?.getInt("EXTRA_TAB_INDEX", -1) ?: -1
            launchAfterOnboarding(activity1, tabIndex)
            StatisticsUtil.trackWelcomeClick("Start Exploring")
        }

        /**
         * Leaves onboarding for Guide2Activity with an empty extras bundle and finishes the host.
         * When the fragment has no activity, nothing opens but the click is still tracked.
         */
        private fun onExploreNowClick() {
            val extras = Bundle()
            val activity = activity
            if (activity != null) {
                val intent = Intent(activity, Guide2Activity::class.java)
                intent.putExtras(extras)
                activity.startActivity(intent)
                activity.finish()
            }
            StatisticsUtil.trackSavedAccountLoginClick("Explore Now")
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
            RemoteImageCardBinding.inflate(inflater, parent, false)
    }

    /**
     * Rechecks with areNotificationsEnabled rather than with the permission grant. Below Android
     * 13, or when notifications are already on, it goes straight to goal setting.
     */
    private fun checkNotificationPermission(activity: BaseActivity, completion: (() -> Unit)?) {
        if (AppUtils.isAndroid13OrLater() && !PermissionUtils.areNotificationsEnabled(activity)) {
            activity.startActivityAnimated(PermissionNotificationActivity::class.java)
            completion?.invoke()
            return
        }
        openGoalSettingPage(activity, completion)
    }

    /**
     * Starts the pro shop without finishing the caller. proceedFromActivity later receives
     * ProShopActivity itself.
     */
    private fun openProShop(activity: BaseActivity, completion: (() -> Unit)?) {
        val extras = Bundle()

        val intent = Intent(activity, ProShopActivity::class.java)
        intent.putExtras(extras)
        activity.startActivity(intent)
        completion?.invoke()
    }

    /**
     * Defaults to true when the key is missing, so an install that never ran initOnboardingFlag
     * counts as finished. Saved account info is also required: a false flag with null accountInfo
     * still gives false.
     */
    fun shouldShowOnboarding(): Boolean {
        val finished = SharedPreferencesManager.getBooleanWithDefault(ONBOARDING_FINISHED_KEY, true)
        return !finished && LoginManager.accountInfo != null
    }

    fun markOnboardingFinished() {
        SharedPreferencesManager.put(ONBOARDING_FINISHED_KEY, true)
    }

    /**
     * Writes false only when the key is absent, so a true written by markOnboardingFinished is
     * never reset here.
     */
    fun initOnboardingFlag() {
        if (!SharedPreferencesManager.contains2(ONBOARDING_FINISHED_KEY)) {
            SharedPreferencesManager.put(ONBOARDING_FINISHED_KEY, false)
        }
    }

    /**
     * Moves on to the step that follows [currentActivity].
     * [then] is passed on to the next step, or invoked right away when the skill level isn't loaded.
     */
    fun proceedFromActivity(currentActivity: BaseActivity, partnerCampaignId: PartnerCampaignId? = null, then: (() -> Unit)? = null) {
        // Example: a call made before AppUtil.setSkillLevelLoaded (set in showPremiumFromLink)
        // runs then immediately and opens nothing.
        if (!AppUtil.isSkillLevelLoaded()) {
            then?.invoke()
            return
        }

        // Activity types not listed below match no branch, so nothing opens and then is not
        // invoked.
        when (currentActivity) {
            is TipCardActivity, is BuyPremiumActivity -> {
                // Non-premium users without a partner campaign go to the pro shop first. Premium
                // users and partner-campaign arrivals skip it.
                if (!IabManager.instance.isPremium && partnerCampaignId == null) {
                    StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.onboarding_buypage_proshop)
                    openProShop(currentActivity, then)
                } else if (StatsigUtil.isInGroupA("paywall_onboarding_v1617")) {
                    openOnboardingPage(currentActivity, then)
                } else if (IabManager.instance.isPremium) {
                    val intent1 = Intent(currentActivity, PremiumWelcomeActivity::class.java)
                    intent1.putExtras(Bundle())
                    currentActivity.startActivity(intent1)
                    currentActivity.finish()
                } else {
                    openOnboardingPage(currentActivity, then)
                }

            }
            is ProShopActivity -> {
                // Same decision as the premium branches above, minus the pro shop detour.
                if (StatsigUtil.isInGroupA("paywall_onboarding_v1617")) {
                    openOnboardingPage(currentActivity, then)
                } else if (IabManager.instance.isPremium) {
                    val intent = Intent(currentActivity, PremiumWelcomeActivity::class.java)
                    intent.putExtras(Bundle())
                    currentActivity.startActivity(intent)
                    currentActivity.finish()
                } else {
                    openOnboardingPage(currentActivity, then)
                }
            }

            // Premium Welcome → deep link or permission steps
            is PremiumWelcomeActivity -> openOnboardingPage(currentActivity, then)

            // Location Permission → Notification Permission
            is PermissionLocationActivity -> checkNotificationPermission(currentActivity, then)

            // Notification Permission → Goal Setting
            is PermissionNotificationActivity -> openGoalSettingPage(currentActivity, then)

            // Goal Setting → Golf Bag
            is GoalSettingActivity -> openSetGolfBagConfirm(currentActivity, then)

            // Golf Bag (Confirm or Home Bag) → Find Friends
            is SetGolfBagConfirmActivity, is HomeBagActivity -> checkContactsPermissionAndFindFriends(currentActivity, then)

            // Home Bag setup steps → Find Friends
            is SetupHomeBagStickActivity, is SetupHomeBagFinishActivity,
            is GolfBagRecommendActivity -> checkContactsPermissionAndFindFriends(currentActivity, then)

            // Find Friends / Add Avatar → Welcome
            is OnboardingFindFriendsActivity, is MatchContactsFriendsActivity, is OnboardingAddAvatarActivity ->
                openWelcomeScreen(currentActivity, false, -1, then)
        }
    }

    /**
     * Starts the flow with no completion, routing on the caller's type.
     */
    fun startOnboardingFlow(currentActivity: BaseActivity, partnerCampaignId: PartnerCampaignId? = null) =
        proceedFromActivity(currentActivity, partnerCampaignId)

    /** Returns to the onboarding steps from a page outside them; [context] must be a [BaseActivity]. */
    fun startOnboarding(context: android.content.Context) = proceedFromActivity(context as BaseActivity)

    /** Handles a pending deep link first; without one, continues with the permission steps. */
    private fun openOnboardingPage(currentActivity: BaseActivity, then: (() -> Unit)?) {
        // Passes null as then to the link handler, so invitation paths never run this step's
        // completion. Only the permission fallback receives it.
        handleAppsFlyerLink(currentActivity, null) {
            checkPermissionsAndNavigate(currentActivity, then)
        }
    }

    /**
     * Marks the skill level loaded first, because proceedFromActivity routes nothing until that
     * flag is set.
     */
    fun showPremiumFromLink(activity: BaseActivity) {
        AppUtil.setSkillLevelLoaded()
        val deepLinkUrl = AppsFlyerUtil.getDeepLinking()
        if (deepLinkUrl == null) {
            openPremiumBuyPage(activity)
            return
        }
        // Only links containing "partnerCampaign" are consumed here. Any other link stays stored
        // for handleAppsFlyerLink, and the normal buy page opens.
        if (deepLinkUrl.contains("partnerCampaign")) {
            AppsFlyerUtil.setDeepLinking(null)
            var partnerCampaignId: String? = null
            // Any exception while parsing leaves the id null. That case, like a link without the
            // parameter, falls back to the standard buy page.
            runCatching {
                DeepLinkActivity.getQueryParam(Uri.parse(deepLinkUrl), "partnerCampaignId")
            }.onSuccess { partnerCampaignId = it }
            val partnerCampaignId0 = partnerCampaignId
            if (partnerCampaignId0 == null) {
                openPremiumBuyPage(activity)
                return
            }
            BuyPremiumActivity.checkPartnerCampaign(
                activity,
                StatisticsUtil.PremiumSource.onboarding_buypage_main,
                partnerCampaignId0,
                true
            )
        } else {
            openPremiumBuyPage(activity)
        }
    }

    /**
     * Submits with a null executor through RequestMerger. The listener callbacks move onto the
     * activity lifecycle's coroutine scope, which runs on the main thread and skips the work once
     * the lifecycle is destroyed.
     */
    fun acceptRecommendedRound(activity: BaseActivity, localRoundId: LocalRoundId) {
        val requestData = AcceptRecommendedRoundRequestData(localRoundId, false)
        val lifecycle: Lifecycle? = activity.lifecycle
        val loadingHint = activity.mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            loadingHint?.show()
                        }
                        return
                    }
                    loadingHint?.show()
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch { handleAcceptResponse(request, response) }
                        return
                    }
                    handleAcceptResponse(request, response)
                }

                private fun handleAcceptResponse(request: ApiRequest, response: ApiResponse) {
                    val data = response.apiResponseData
                    val err = response.exception
                    // The loading hint is dismissed before any branch, so errors and alerts appear
                    // without it.
                    loadingHint?.dismiss()
                    if (response.exception == null) {
                        if (data == null) {
                            ApiManager.handleError(request, ServerException("response data is null"))
                            return
                        }
                        val responseData = data as AcceptRecommendedRoundResponseData
                        val reasonCode = responseData.reasonCode
                        // A null reason means the user joined now. ALREADY_JOINED is also treated
                        // as success but leaves the playing round id unchanged. Both cases open
                        // home and then scoring for the round.
                        if (reasonCode == null || reasonCode === CanNotJoinReasonCode.ALREADY_JOINED) {
                            if (responseData.reasonCode == null) {
                                RoundManager.setPlayingRoundId(localRoundId)
                            }
                            HomeActivity.start2(activity, true)
                            ScoringActivity.launchWithOptions(activity, localRoundId)
                            // A HomeActivity caller stays open; any other caller finishes behind
                            // the scoring screen.
                            if (activity !is HomeActivity) {
                                activity.finish()
                            }
                        } else {
                            // Reason codes without a mapped string give -1. The resId > 0 check
                            // then shows no alert, so those outcomes end without any message.
                            val resId = when (responseData.reasonCode) {
                                CanNotJoinReasonCode.ROUND_NOT_EXIST -> Strings.round_not_exist
                                CanNotJoinReasonCode.ROUND_ALREADY_CANCELED -> Strings.round_already_canceled
                                CanNotJoinReasonCode.ROUND_ALREADY_FINISHED -> Strings.round_already_finished
                                CanNotJoinReasonCode.EXCEED_ROUND_PLAYER_COUNT_LIMIT -> Strings.exceed_round_player_count_limit
                                CanNotJoinReasonCode.NOT_ALLOWED_FOR_TOURNAMENT_SETTING -> Strings.not_allowed_for_tournament_setting
                                else -> -1
                            }
                            if (resId > 0) {
                                DialogUtil.showAlertResource(activity, resId)
                            }
                        }
                    } else {
                        // err is the same exception that was checked as non-null above.
                        ApiManager.handleError(request, err!!)
                    }
                }
            })
    }

    /**
     * onb runs once the invitation path has reached home. onError runs on a request error or on
     * empty data and hands control back to the caller's fallback.
     */
    private fun requestRoundInvitation(
        context: BaseActivity,
        localRoundId: LocalRoundId,
        referrerId: UserId,
        onb: (() -> Unit)?,
        onError: (() -> Unit)?
    ) {
        val requestData = GetRoundInvitationInfoRequestData(localRoundId, referrerId)
        val lifecycle: Lifecycle? = context.lifecycle
        val loadingHint = context.mainPresenter
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request,
            object : ApiRequestListener {
                override fun onStart(request: ApiRequest) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            loadingHint?.show()
                        }
                        return
                    }
                    loadingHint?.show()
                }

                override fun onResponse(request: ApiRequest, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch { handleRoundInvitationResponse(request, response) }
                        return
                    }
                    handleRoundInvitationResponse(request, response)
                }

                // Checks a request exception first, then missing data. Each reports through
                // ApiManager.handleError before calling onError.
                private fun handleRoundInvitationResponse(request: ApiRequest, response: ApiResponse) {
                    val data = response.apiResponseData
                    val err = response.exception
                    loadingHint?.dismiss()
                    if (response.exception != null) {
                        ApiManager.handleError(request, err!!)
                        onError?.invoke()
                    } else if (data == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        onError?.invoke()
                    } else {
                        val responseData = data as GetRoundInvitationInfoResponseData
                        // Skips the welcome page and opens home directly. The callback then waits
                        // 200 ms before looking for the tracked HomeActivity, while onb runs
                        // without waiting for that delay.
                        openWelcomeScreen(context, true, -1) {
                            postDelayedBlock(200) {
                                // If no HomeActivity is tracked when the delay ends, the
                                // invitation dialog is not shown.
                                val activity = ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?
                                if (activity != null) {
                                    sendRoundInvitationPush(activity, localRoundId, referrerId, responseData)
                                }
                            }
                            onb?.invoke()
                        }
                    }
                }
            })
    }

    /**
     * Builds a NEW_ROUND push from the invitation data and shows it as a dialog. It returns
     * without showing anything when AppUtil.isNotTablet reports true.
     */
    private fun sendRoundInvitationPush(
        context: BaseActivity,
        localRoundId: LocalRoundId,
        referrerId: UserId,
        resp: GetRoundInvitationInfoResponseData
    ) {
        if (AppUtil.isNotTablet(context)) {
            return
        }
        // The referrer is the sender. The round id and the response fields fill the rest of the
        // message before NewRoundDialog shows it.
        val pushMessage = PushMessage(
            referrerId,
            PushMessage.Type.NEW_ROUND
        )
        pushMessage.localRoundId = localRoundId
        pushMessage.roundCreatorName = resp.referrerName
        pushMessage.clubName = resp.clubName
        pushMessage.tournamentId = resp.tournamentId
        pushMessage.clubId = resp.clubId
        pushMessage.roundHoleCount = resp.roundHoleCount
        NewRoundDialog.show(context, pushMessage, true)
    }

    /** Opens the invitation from a pending AppsFlyer deep link, or calls [onFallback] when there is none. */
    private fun handleAppsFlyerLink(context: BaseActivity, then: (() -> Unit)? = null, onFallback: () -> Unit) {
        // Clears the stored link before branching so it is consumed once. Only an unrecognised
        // link type is put back.
        val appsFlyer = AppsFlyerUtil
        val deepLinking = appsFlyer.getDeepLinking()
        // Needs both a stored link and a referring user. If either is missing, the link is left
        // stored and the fallback runs.
        if (deepLinking == null) {
            onFallback()
            return
        }
        val referringUserId = appsFlyer.getReferringUserId()
        if (referringUserId == null) {
            onFallback()
            return
        }
        // Reads every id before the link is cleared. A branch runs only when its marker text
        // appears in the link and, for most branches, its id is non-null.
        val scheduledRoundId = appsFlyer.getScheduledRoundId()
        val localRoundId = appsFlyer.getLocalRoundId()
        val tournamentId = appsFlyer.getTournamentId()
        val league2Id = appsFlyer.getLeague2Id()
        appsFlyer.setDeepLinking(null)
        // Branch order matters. A link containing several markers is handled by the first match,
        // tested from tournament down to coach link.
        if (deepLinking.contains("tournamentInvitationLink") && tournamentId != null) {
            // A null response or one without a tournamentEntry counts as no invitation and takes
            // the fallback.
            TournamentShare.fetchInvitation(context, tournamentId, referringUserId) { data ->
                if (data != null && data.tournamentEntry != null) {
                    openWelcomeScreen(context, true, -1) { showTournamentInvitationDelayed(then, data) }
                } else {
                    onFallback()
                }
            }
        } else if (deepLinking.contains("inviteLocalPlayer") && localRoundId != null) {
            // Local-player invites open home, then start the round summary for the inviter from
            // the onboarding activity.
            openWelcomeScreen(context, true, -1) {
                showRoundSummaryAfterOnboarding(context, localRoundId, referringUserId, then)
            }
        } else if (deepLinking.contains("roundInvitationLink") && localRoundId != null) {
            // Round invitations need a server lookup first. onFallback doubles as the error
            // callback, so a failed lookup still continues onboarding.
            requestRoundInvitation(context, localRoundId, referringUserId, then, onFallback)
        } else if (deepLinking.contains("league2InvitationLink") && league2Id != null) {
            context.fetchInvite(league2Id, referringUserId) { data ->
                handleLeagueInvitation(onFallback, context, then, data)
            }
        } else if (deepLinking.contains("scheduledRoundInvitationLink") && scheduledRoundId != null) {
            ScheduledRoundInvitations.fetchInvite(context, scheduledRoundId, referringUserId) { data ->
                handleScheduledRoundInvitation(onFallback, context, then, data)
            }
        } else if (deepLinking.contains("coachInvitationLink") || deepLinking.contains("studentInvitationLink")) {
            // Coach and student links carry the other user's id in the userId query parameter. An
            // absent or empty value takes the fallback.
            val userIdStr = DeepLinkActivity.getQueryParam(Uri.parse(deepLinking), "userId")
            if (userIdStr != null && userIdStr.isNotEmpty()) {
                // For coachInvitationLink the linked user is the coach and the current user the
                // student; studentInvitationLink reverses the roles. Both require
                // UserManager.userId to be set, since !! throws otherwise.
                val (coachUserId, studentUserId) = when {
                    deepLinking.contains("coachInvitationLink") ->
                        UserId(userIdStr) to UserManager.userId!!
                    else ->
                        UserManager.userId!! to UserId(userIdStr)
                }
                // A failed coach-connect check takes the fallback. A successful one passes the
                // coach name card to handleCoachConnectCard.
                CoachConnectDialog.checkCoachConnect(context, coachUserId, studentUserId, errorCallback = {
                    onFallback()
                }) { card ->
                    handleCoachConnectCard(context, then, coachUserId, studentUserId, card)
                }
            } else {
                onFallback()
            }
        } else if (deepLinking.contains("coachLinkInvitationLink")) {
            // Coach-link invitations use the referring user id rather than a query parameter.
            checkCoachLink(context, referringUserId, onFallback)
        } else {
            // Restores an unrecognised link so later readers still see it, then continues
            // onboarding normally.
            appsFlyer.setDeepLinking(deepLinking)
            onFallback()
        }
    }

    /**
     * Goes straight to the fallback when AppUtil.isNotTablet reports true. Otherwise it asks the
     * server and opens home only on SUCCESS or a null errorCode.
     */
    private fun checkCoachLink(context: BaseActivity, userId: UserId, onFallback: () -> Unit) {
        if (AppUtil.isNotTablet(context)) {
            onFallback()
            return
        }
        val requestData = CheckCoachLinkRequestData(userId)
        // A request error continues onboarding through onFallback instead of stopping the flow.
        requestData.sendApiRequestData<CheckCoachLinkResponseData>(
            onResponseError = { _ -> onFallback() }
        ) { data ->
            if (data.errorCode == CheckCoachLinkResponseData.ErrorCode.SUCCESS || data.errorCode == null) {
                openWelcomeScreen(context, true, -1) {
                    // Queues a coach-link push on HomeActivity instead of showing a dialog. pushId
                    // is built from the referrer's id string.
                    val pushMessage = PushMessage(
                        userId,
                        PushMessage.Type.NEW_COACH_LINK_INVITATION
                    )
                    pushMessage.nameCard = data.nameCard
                    pushMessage.pushId = PushId(userId.id)
                    HomeActivity.addPushMessage(pushMessage)
                }
            } else {
                onFallback()
            }
        }
    }

    /**
     * Waits 200 ms after home has been started before looking up HomeActivity for the dialog.
     */
    private fun showTournamentInvitationDelayed(onb: (() -> Unit)?, data: GetTournament2ForAcceptResponseData) {
        postDelayedBlock(200) { showTournamentInvitation(onb, data) }
    }

    /**
     * onb runs after the dialog attempt, whether or not a HomeActivity was found.
     */
    private fun showTournamentInvitation(onb: (() -> Unit)?, data: GetTournament2ForAcceptResponseData) {
        val activity = ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?
        if (activity != null) {
            val tournamentEntry = data.tournamentEntry
            val inviterNameCard = data.inviterNameCard
            TournamentInviteDialog(activity, tournamentEntry, inviterNameCard, false, null).show()
        }
        onb?.invoke()
    }

    /**
     * Logs the after_onboarding source, then starts the summary for a result. The caller finishes
     * 200 ms later rather than at once, and onb runs immediately.
     */
    private fun showRoundSummaryAfterOnboarding(context: BaseActivity, localRoundId: LocalRoundId, inviterUserId: UserId, onb: (() -> Unit)?) {
        SummaryActivity.logClick("after_onboarding")
        SummaryActivity.startForResult(context, localRoundId, inviterUserId)
        finishDelayed(context, 200)
        onb?.invoke()
    }

    /**
     * A null response and a response without league2Entry both take the fallback.
     */
    private fun handleLeagueInvitation(onFallback: () -> Unit, context: BaseActivity, then: (() -> Unit)?, data: GetLeague2ForAcceptResponseData?) {
        if (data?.league2Entry == null) {
            onFallback()
        } else {
            openWelcomeScreen(context, true, -1) { showLeagueInvitationDelayed(then, data) }
        }
    }

    private fun showLeagueInvitationDelayed(onb: (() -> Unit)?, data: GetLeague2ForAcceptResponseData) {
        postDelayedBlock(200) { showLeagueInvitation(onb, data) }
    }

    private fun showLeagueInvitation(onb: (() -> Unit)?, data: GetLeague2ForAcceptResponseData) {
        val activity = ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?
        if (activity != null) {
            LeagueInviteDialog(activity, data.league2Entry, data.inviterNameCard, false, null).show()
        }
        onb?.invoke()
    }

    /**
     * Shows the invitation only when the scheduled round exists and isPlayerSubscribed is false
     * for its owner. A subscribed owner or a missing round takes the fallback.
     */
    private fun handleScheduledRoundInvitation(onFallback: () -> Unit, context: BaseActivity, then: (() -> Unit)?, data: GetScheduledRoundForAcceptResponseData?) {
        if (data?.scheduledRound != null) {
            val scheduledRound = data.scheduledRound
            if (!isPlayerSubscribed(scheduledRound?.ownerId)) {
                openWelcomeScreen(context, true, -1) { showScheduledRoundInvitationDelayed(then, data) }
            } else {
                onFallback()
            }
        } else {
            onFallback()
        }
    }

    /**
     * Unlike the tournament and league variants, onb runs immediately, before the delayed dialog.
     */
    private fun showScheduledRoundInvitationDelayed(onb: (() -> Unit)?, data: GetScheduledRoundForAcceptResponseData) {
        postDelayedBlock(200) { showScheduledRoundInvitation(data) }
        onb?.invoke()
    }

    private fun showScheduledRoundInvitation(data: GetScheduledRoundForAcceptResponseData) {
        val activity = ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?
        if (activity != null) {
            val scheduledRound = data.scheduledRound
            val inviterNameCard = data.inviterNameCard
            // Uses the current user's own name card when the response has no inviter card.
            // isInvolved records whether this player is already in the round.
            val nameCard = inviterNameCard ?: UserManager.nameCard
            val isInvolved = data.scheduledRound.containsPlayer(UserManager.playerId)
            ScheduledRoundInviteDialog(activity, scheduledRound, nameCard, isInvolved).show()
        }
    }

    /**
     * Follows the same pattern as the other invitations: home opens through the skipped welcome
     * path, and the coach dialog follows after the delay.
     */
    private fun handleCoachConnectCard(context: BaseActivity, then: (() -> Unit)?, coachUserId: UserId, studentUserId: UserId, coachNameCard: NameCard) {
        openWelcomeScreen(context, true, -1) { showCoachConnectDelayed(then, coachNameCard, coachUserId, studentUserId) }
    }

    /**
     * onb runs at once, before the 200 ms delayed dialog.
     */
    private fun showCoachConnectDelayed(onb: (() -> Unit)?, coachNameCard: NameCard, coachUserId: UserId, studentUserId: UserId) {
        postDelayedBlock(200) { showCoachConnectDialog(coachNameCard, coachUserId, studentUserId) }
        onb?.invoke()
    }

    /**
     * The dialog is not shown when no HomeActivity is tracked once the delay ends.
     */
    private fun showCoachConnectDialog(coachNameCard: NameCard, coachUserId: UserId, studentUserId: UserId) {
        val activity = ActivityTracker.findActivity(HomeActivity::class.java) as HomeActivity?
        if (activity != null) {
            CoachConnectDialog(activity, coachNameCard, coachUserId, studentUserId).show()
        }
    }
}
