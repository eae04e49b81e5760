/*
 * Shows a "more" screen of profile-related menu entries, each opening another screen. onInit2
 * styles the title bar, sets the content view, wires back and retry actions, and calls fetchData.
 * fetchData requests the current user's profile through RequestMerger. A successful response goes
 * to bindProfile, which sets the icon, title and click action of every panel. A failed one shows
 * the load-failed state, whose retry runs fetchData again. Until a profile arrives, no panel has
 * its icon, title or click action, and each click records a statistics event before starting its
 * target.
 */
package com.raldalin.i8birdies.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import com.raldalin.i8birdies.R.id as ToolbarIds
import app.resources.getBaseSize
import app.resources.setDebouncedClickListener as setDebouncedClick
import app.view.getStringFromContextDefault
import app.view.setLeftDrawableRes
import app.view.setVisibleOrGone
import app.ui.binding.ConstraintPanelsBinding
import app.ui.binding.IncludedViewBinding
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.golf.common.bean.domain.exception.AbsException
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.request.ApiResponseData
import com.selvoza.golf.common.bean.request.user.GetProfile2RequestData
import com.selvoza.golf.common.bean.request.user.GetProfile2ResponseData
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.ProgressIndicator
import com.raldalin.i8birdies.activity.WithTitlebar.TitlebarStyle
import com.raldalin.i8birdies.activity.setting.FeedbackActivity
import com.raldalin.i8birdies.activity.setting.HelpActivity
import com.raldalin.i8birdies.activity.setting.SettingActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.community.activity.GroupsActivity
import com.raldalin.i8birdies.digitalcaddy.bag.BottomMenuDialog
import com.raldalin.i8birdies.digitalcaddy.bag.OperationItem
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.practice.PracticeActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.activity.BuyPremiumActivity
import com.raldalin.i8birdies.premium.activity.PremiumInfoActivity
import com.raldalin.i8birdies.profile.InviteLinkActivity
import com.raldalin.i8birdies.profile.activity.EditProfileActivity
import com.raldalin.i8birdies.profile.activity.PrivacySettingActivity
import com.raldalin.i8birdies.profile.activity.YearSummaryActivity
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.round.stats.StatsChartHelper
import com.raldalin.i8birdies.util.StatisticsUtil

/**
 * Opened through the companion's start, which builds a plain Intent with no extras.
 */
class HomeMoreActivity : OverlayTrackingActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onInit2, so the same instance
     * backs every later panel lookup.
     */
    private val binding by lazy {
        ConstraintPanelsBinding.inflate(layoutInflater)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        titlebarStyle = TitlebarStyle.WHITE
        setToolbarItems(ToolbarIds.homeMore)
        setContentView(binding.root)

        binding.titleView.setBackClickListener {
            finish()
        }

        // After showLoadFailed, retrying puts the default view back into its loading state and
        // submits a fresh profile request through the same fetchData path as the first load.
        binding.defaultView.setRetryHandler {
            binding.defaultView.showLoading()
            fetchData()
        }

        fetchData()
    }

    /** The panels' items are plain views of the included item layout. */
    private fun View.setupItem(iconRes: Int, titleRes: Int, clickCallback: () -> Unit) =
        IncludedViewBinding.bind(this).setupItem(iconRes, titleRes, clickCallback)

    /**
     * Binds one panel: a left drawable at getBaseSize(), the title text and a debounced click. The
     * width limit is posted because views have no measured width before the layout pass, so root
     * and iconView would both read 0.
     */
    private fun IncludedViewBinding.setupItem(
        iconRes: Int,
        titleRes: Int,
        clickCallback: () -> Unit
    ) {
        title.post { updateTitleWidth() }
        title.setLeftDrawableRes(iconRes, getBaseSize())
        title.setText(titleRes)
        // The debounced listener wraps the callback, so rapid repeated taps on a panel do not each
        // start a screen.
        root.setDebouncedClick { clickCallback() }
    }

    // Limits the title so it leaves room for the icon view.
    private fun IncludedViewBinding.updateTitleWidth() {
        // For example, a 360 px row with a 48 px icon view gives the title a maxWidth of 312 px.
        title.maxWidth = root.width - iconView.width
    }

    /**
     * Runs on every successful response, so a retry that succeeds wires all panels again with the
     * latest profile.
     */
    private fun bindProfile(profileData: GetProfile2ResponseData, ) {
        binding.run {
            editProfileLayout.setupItem(ResourceIds.editProfile, StringIds.editProfile) {
                openEditProfile()
            }

            groupsLayout.setupItem(ResourceIds.groups, StringIds.groups) {
                openGroups()
            }

            practiceLogLayout.setupItem(ResourceIds.practiceLog, StringIds.practiceLog) {
                openPracticeLog()
            }

            // The invite panel is visible only when the name card marks the user as an influencer.
            // Otherwise it is gone, but it is still given its item setup below.
            inviteFollowsLayout.setVisibleOrGone(profileData.nameCard.isInfluencer)
            inviteFollowsLayout.setupItem(ResourceIds.inviteFollows, StringIds.inviteFollows) {
                openInviteLink()
            }

            yearSummaryLayout.setupItem(ResourceIds.yearSummary, StringIds.yearSummary) {
                openYearSummary()
            }

            helpFeedbackLayout.setupItem(ResourceIds.helpFeedback, StringIds.helpFeedback) {
                showHelpMenu()
            }

            privacyLayout.setupItem(ResourceIds.privacy, StringIds.privacy) {
                openPrivacy()
            }

            settingLayout.setupItem(ResourceIds.setting, StringIds.setting) {
                openSettings()
            }

            premiumLayout.setupItem(ResourceIds.premium, StringIds.premium) {
                openPremium()
            }
        }
    }

    /**
     * Builds the request from the logged-in user id and the saved overview filter, then hands the
     * request and its listener to RequestMerger.
     */
    private fun fetchData() {
        val requestData = GetProfile2RequestData(
            UserManager.instance.getUserId(),
            StatsChartHelper.loadOverviewFilter(true)
        )
        // The presenter may be null, and then the show and dismiss calls in the listener are
        // skipped.
        val loadingHint: ProgressIndicator? = secondaryPresenter

        val listener = object : ApiRequestListener {
            override fun onStart(request: ApiRequest?) {
                loadingHint?.show()
            }

            // The loading hint is dismissed before the outcome is checked. There are three cases:
            // an exception is passed to ApiManager and the failure state shown; no exception but
            // null data gets a synthesised ServerException and the same failure state; otherwise
            // the data is cast to the profile response and bound.
            override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                val responseData: ApiResponseData? = response.getApiResponseData()
                val exception: AbsException? = response.getException()
                loadingHint?.dismiss()
                if (response.getException() == null) {
                    if (responseData == null) {
                        ApiManager.handleError(request, ServerException("response data is null"))
                        binding.defaultView.showLoadFailed()
                    } else {
                        val profileData = responseData as GetProfile2ResponseData
                        bindProfile(profileData)
                    }
                } else {
                    ApiManager.handleError(request, exception)
                    binding.defaultView.showLoadFailed()
                }
            }
        }

        // The request is created by the shared utility from the typed request data, and its
        // executor is set explicitly before submission.
        val request = CommonApiRequestUtil.createRequest(requestData)
        request.setApiRequestExecutor(null)
        RequestMerger.instance.submit(request, listener)
    }

    private fun openPrivacy() {
        StatisticsUtil.trackProfileMoreAction("Privacy")
        PrivacySettingActivity.start(this)
    }

    private fun openSettings() {
        StatisticsUtil.trackProfileMoreAction("Settings")
        SettingActivity.start(this)
    }

    /**
     * Both click events are recorded first. Premium users see the membership info screen. Everyone
     * else has the premium source set to Setting before the purchase screen opens, so that
     * purchase is attributed to this menu.
     */
    private fun openPremium() {
        StatisticsUtil.trackPremiumMembershipClick()
        StatisticsUtil.trackProfileMoreAction("Premium Membership")
        if (IabManager.instance.isPremium()) {
            PremiumInfoActivity.start(this)
        } else {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.Setting)
            BuyPremiumActivity.launchWithOptions(this)
        }
    }

    private fun openEditProfile() {
        StatisticsUtil.trackProfileMoreAction("Edit Profile")
        EditProfileActivity.startWithPhotoChange(this)
    }

    private fun openGroups() {
        StatisticsUtil.trackProfileMoreAction("Groups")
        GroupsActivity.start(this)
    }

    private fun openPracticeLog() {
        StatisticsUtil.trackProfileMoreAction("Practice Log")
        PracticeActivity.start(this)
    }

    /**
     * Logs both the generic menu action and a dedicated year-summary open event tagged "me_more".
     */
    private fun openYearSummary() {
        StatisticsUtil.trackProfileMoreAction("End of Year Summary")
        StatisticsUtil.trackOpenEndYearSummary("me_more")
        YearSummaryActivity.start(this)
    }

    private fun openInviteLink() {
        // Unlike the other entries, the tracked label comes from the string resource rather than a
        // fixed literal.
        StatisticsUtil.trackProfileMoreAction(StringIds.inviteFollows.getStringFromContextDefault())
        InviteLinkActivity.start(this)
    }

    /**
     * Opens a bottom sheet with two entries, help and feedback, whose labels are read from string
     * resources when the menu is built. Each entry starts its own screen from this activity.
     */
    private fun showHelpMenu() {
        StatisticsUtil.trackProfileMoreAction("Help & Feedback")
        val operations = listOf(
            OperationItem(
                StringIds.help.getStringFromContextDefault()
            ) { v ->
                openHelp(this, v)
            },
            OperationItem(
                StringIds.feedback.getStringFromContextDefault()
            ) { v ->
                openFeedback(this, v)
            }
        )

        BottomMenuDialog(this, operations).show()
    }

    private fun openHelp(activity: HomeMoreActivity, v: View) {
        HelpActivity.start(activity)
    }

    private fun openFeedback(activity: HomeMoreActivity, v: View) {
        FeedbackActivity.start(activity)
    }

    companion object {
        /**
         * Accepts any BaseActivity as the launching context.
         */
        fun start(activity: BaseActivity) {
            activity.startActivity(Intent(activity, HomeMoreActivity::class.java))
        }
    }
}
