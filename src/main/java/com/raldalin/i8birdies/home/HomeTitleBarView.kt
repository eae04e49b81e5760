/*
 * Shows the home screen's title bar and sets up its buttons for whichever home tab is selected.
 * The layout is inflated once, on first use of the binding during construction. Each call to
 * updateForTab works out the tab flags again and replaces every click listener, so the handlers
 * only know the tab from the latest call and must be refreshed after a tab change. The
 * redDotVisible flag is shared by three paths: updateRedDot sets it, updateForTab shows it again,
 * and a click on the premium badge clears it.
 */
package com.raldalin.i8birdies.home

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.setGradientBackground
import com.selvoza.framework.setInvisibleOrShow
import app.view.setVisible
import com.selvoza.framework.view.ViewHelperProvider
import com.selvoza.framework.view.ViewHelpers
import com.selvoza.golf.common.bean.domain.golfschool.GolfSchoolIdentity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.FragmentContainerActivity
import com.raldalin.i8birdies.chat.home.ChatHomeFragment
import com.raldalin.i8birdies.community.activity.FriendsActivity
import com.raldalin.i8birdies.manager.RoundManager
import com.raldalin.i8birdies.manager.UserManager
import com.raldalin.i8birdies.notification.NotificationFragment
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.proshop.ProShopActivity
import com.raldalin.i8birdies.school.coach.StudentManagerFragment
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.view.SegmentView2
import app.ui.binding.ItemOverlayBinding
import app.resources.StringRes
import resources.getThemeColor
import app.resources.setClickListener
import tabs.getTabKey
import com.raldalin.i8birdies.R.color as ColorRes
import app.util.ViewUtils
import app.view.isVisible
import app.view.setGone
import app.view.setVisibleOrGone

/** The premium badge is a plain TextView; its helper is the one kept on the view. */
private val View.iViewHelper get() = ViewHelpers.getIViewHelper(this)

class HomeTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewHelperProvider {

    // The first access, made in init, inflates the layout into this view. Later accesses return
    // the same binding.
    private val bindingLazy by lazy { ItemOverlayBinding.inflate(inflaterOf(this), this) }
    private val binding: ItemOverlayBinding
        get() = bindingLazy

    // Remembers that a red dot was requested, so a later updateForTab can show it again. Only a
    // click on the premium badge resets it.
    private var redDotVisible = false

    init {
        // Reading binding here means inflation happens at construction, before any update call.
        ViewUtils.addStatusBarPadding(binding.root)
    }

    // Each call rebuilds all listeners, and they capture the flags computed here. For example,
    // after updateForTab(4), the notification click tracks "click_notification". After
    // updateForTab(0), it does not.
    fun updateForTab(tabIndex: Int) {
        val isMoreTab = tabIndex == 4
        val isToolsTab = tabIndex == 2
        // Is false when the user has no name card, so tab 3 then behaves like an ordinary tab.
        val isCoachSchoolTab = tabIndex == 3 && UserManager.instance.nameCard?.currentIdentity == GolfSchoolIdentity.COACH

        // selectedTabBg is used only on tab 2 with no playing round. Tab 2 while a round id exists
        // falls back to defaultTabBg.
        binding.root.setBackgroundResource(if (isToolsTab && RoundManager.INSTANCE.getPlayingRoundId() == null) ColorRes.selectedTabBg else ColorRes.defaultTabBg)
        binding.toolsLayout.setInvisibleOrShow(isToolsTab)

        binding.notificationIm.setClickListener {
            if (isMoreTab) StatisticsUtil.trackProfileAction(UserManager.instance.userId, "click_notification")
            FragmentContainerActivity.start(iViewHelper.tActivity as BaseActivity, NotificationFragment::class.java)
        }
        binding.dmIm.setClickListener {
            StatisticsUtil.trackProfileAction(UserManager.instance.userId, "click_message")
            StatisticsUtil.trackOpenDmHomepage()
            FragmentContainerActivity.start(iViewHelper.tActivity as BaseActivity, ChatHomeFragment::class.java)
        }
        // Add-friend is hidden on the More tab and on the coach-school tab.
        binding.addFriendIm.setVisible(!isMoreTab && !isCoachSchoolTab)
        binding.addFriendIm.setClickListener {
            StatisticsUtil.trackOpenAddFriendsPage("top")
            FriendsActivity.startWithSegment(iViewHelper.tActivity, SegmentView2.Segment.right)
        }

        binding.premiumIm.setVisible(!isCoachSchoolTab)
        if (IabManager.instance.isPremium) {
            // This depends on the premiumIm visibility set just above, so the order matters. A
            // coach on tab 3 gets a hidden badge and therefore no dot, even with redDotVisible
            // true.
            binding.redDot.setVisible(binding.premiumIm.isVisible && redDotVisible)
            binding.premiumIm.setText(StringRes.premiumActiveText)
            binding.premiumIm.setGradientBackground(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ColorRes.gradientStart, ColorRes.gradientEnd))
        } else {
            binding.premiumIm.setText(StringRes.goPremiumText)
            binding.premiumIm.setBackgroundColor(getThemeColor())
            // For non-premium users the dot is removed but redDotVisible is kept, so a later
            // premium state can show it again.
            binding.redDot.setGone()
        }
        binding.premiumIm.setClickListener {
            // Both the view and the flag are cleared, so a later updateForTab or updateRedDot will
            // not bring the dot back on its own.
            binding.redDot.setGone()
            redDotVisible = false
            StatisticsUtil.trackProfileAction(UserManager.instance.userId, "click_premium")

            if (IabManager.instance.isPremium) {
                ProShopActivity.launchWithOptions(binding.premiumIm.iViewHelper.tActivity, getTabKey(tabIndex))
            } else {
                // The premium source is recorded only on the non-premium path, before the pro shop
                // opens.
                StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.ProShopPremium)
                ProShopActivity.launchWithOptions(binding.premiumIm.iViewHelper.tActivity, getTabKey(tabIndex))
            }
        }

        // Visible on the More tab or the coach-school tab, and hidden otherwise.
        binding.ivMenu.setVisible(isMoreTab || isCoachSchoolTab)
        binding.ivMenu.setClickListener {
            // Uses the isMoreTab value captured at binding time. Because of the visibility rule
            // above, the else branch is reached in the coach-school case.
            if (isMoreTab) {
                StatisticsUtil.trackProfileAction(UserManager.instance.userId, "click_more")
                HomeMoreActivity.start(iViewHelper.tActivity as BaseActivity)
            } else {
                StudentManagerFragment.showOptions(iViewHelper.tActivity as BaseActivity)
            }
        }
    }

    // Sets the flag even for non-premium users, then returns early and leaves their dot untouched.
    // A later updateForTab made while premium will show it.
    fun updateRedDot() {
        redDotVisible = true
        if (!IabManager.instance.isPremium) return
        binding.redDot.setVisibleOrGone(binding.premiumIm.isVisible && redDotVisible)
    }

    // Returns this view to ViewHelperProvider.
    override fun getView() = this
}
