/*
 * Builds the premium sales screen: a close button, a purchase component added to the panel, one
 * row per ProShopItem, and a footer whose background turns white as the content scrolls.
 * AppUtil.isSkillLevelLoaded() selects between two flows. When it is false, the purchase component
 * starts in single-button mode with a plans intro and a view-all-plans expander, and entry and
 * exit events are tracked. When it is true, the pro shop premium source is set and closing goes
 * through Onboarding.launchAfterOnboarding before finishing.
 */
package com.raldalin.i8birdies.proshop

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.lifecycle.ViewBindingProvider
import app.resources.ResourceIds2
import app.resources.ResourceIds4
import app.resources.setClickListener
import app.ui.binding.AvatarRowBinding10
import app.ui.binding.PremiumDetailBinding
import app.util.ViewUtils
import app.view.dpToPx
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import com.selvoza.framework.setMargins
import com.selvoza.framework.setPaddingTop
import app.view.setVisible
import com.selvoza.framework.view.setCornerRadii
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.view.PurchaseButtonsComponent
import com.raldalin.i8birdies.round.BaseFragment
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import kotlin.math.abs
import kotlin.math.min

class ProShopIntroFragment: BaseFragment(), ViewBindingProvider<PremiumDetailBinding> {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {
        return PremiumDetailBinding.inflate(inflater, parent, false)
    }

    override fun onInitialize(savedInstanceState: Bundle?) {
        super.onInitialize(savedInstanceState)
        setLightStatusBar(true)
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)

        requireBinding().ivClose.setClickListener { onCloseClicked() }

        // Availability is read once, right after the component is added, and drives both the
        // free-trial subtitle and the entry event.
        val purchaseButton = PurchaseButtonsComponent(context!!)
        requireBinding().panel.addView(purchaseButton)
        val hasFreeTrialProduct = purchaseButton.hasAvailableProduct()
        setupPurchaseButtons(hasFreeTrialProduct, purchaseButton)

        for ((index, item) in ProShopItem.entries.withIndex()) {
            val avatarRow = AvatarRowBinding10.inflate(layoutInflater)
            avatarRow.nameText.setText(item.textResId)
            // Only items flagged isFree show the free label.
            if (item.isFree) {
                avatarRow.free.setVisibleOrGone(true)
            } else {
                avatarRow.free.setVisibleOrGone(false)
            }
            // The last row gets rounded bottom corners.
            if (index == ProShopItem.entries.size - 1) {
                avatarRow.avatarImage.setCornerRadii(bottomRight = 8.dpToPx(), bottomLeft = 8.dpToPx())
            }
            // Rows are added in ProShopItem declaration order, each filling the container's width.
            requireBinding().row.addView(avatarRow.root, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        setupScrollHeader()
        // The entry event is sent only in the flow where the skill level is not loaded, like the
        // exit event in onCloseClicked.
        if (!AppUtil.isSkillLevelLoaded()) {
            StatisticsUtil.trackExploreGoPremium(hasFreeTrialProduct)
        }
        setTitleBarId(ResourceIds2.bg_explore_go_premium)
    }

    private fun setupPurchaseButtons(hasFreeTrialProduct: Boolean, purchaseButton: PurchaseButtonsComponent) {
        requireBinding().freeTrialSubTitleTv.setVisible(hasFreeTrialProduct)

        if (!AppUtil.isSkillLevelLoaded()) {
            // The flow starts in single-button mode. Tapping view all plans turns that off,
            // relabels the continue button and hides the intro and the link. It then sets the
            // extended buy-page source before the tracking call.
            purchaseButton.setSingleButtonMode(true)

            requireBinding().plansIntro.setVisible()
            requireBinding().plansIntro.text = TipCardManager.getPlansIntroText()

            requireBinding().viewAllPlans.setVisible()
            requireBinding().viewAllPlans.setOnClickListener {
                purchaseButton.setSingleButtonMode(false)
                purchaseButton.setContinueText(ResourceIds4.offering_view_all_plans)
                requireBinding().plansIntro.setGone()
                requireBinding().viewAllPlans.setGone()

                StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.onboarding_buypage_main_extended)
                StatisticsUtil.trackExploreGoPremiumWithPlans(purchaseButton.hasAvailableProduct(), null)
            }
        } else {
            StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.onboarding_buypage_proshop_v2)
        }

        // With no available product, the continue button shows the got-it text instead and the
        // description is disabled.
        if (!purchaseButton.hasAvailableProduct()) {
            purchaseButton.setContinueText(ResourceIds4.explore_go_premium_got_it)
            requireBinding().description.setEnabledState(false)
        }
    }

    private fun onCloseClicked() {
        if (!AppUtil.isSkillLevelLoaded()) {
            StatisticsUtil.trackExitExploreGoPremium("top_right_x")
        }
        // When the skill level is loaded, the activity finishes only from the callback given to
        // launchAfterOnboarding; otherwise it finishes at once after the exit is tracked.
        if (AppUtil.isSkillLevelLoaded()) {
            Onboarding.launchAfterOnboarding(getTActivity() as BaseActivity) {
                (getTActivity() as BaseActivity).finish()
            }
        } else {
            (getTActivity() as BaseActivity).finish()
        }
    }

    private fun setupScrollHeader() {
        if (ViewUtils.hasStatusBar(getTActivity())) {
            // The content padding and the close button's top margin both equal the status bar
            // height, so neither is drawn under it.
            requireBinding().contentLayout.setPaddingTop(ViewUtils.getStatusBarHeight(getTActivity()))
            requireBinding().ivClose.setMargins(top = ViewUtils.getStatusBarHeight(getTActivity()))
        }
        // The background turns opaque white over the first 9/16 of the screen width scrolled.
        val scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // On a 1080 px wide screen, maxOffset is 1080*9/16 = 607 after integer division. A 300
            // px scroll gives a fraction of 0.49 and alpha 126, and any scroll of 607 px or more
            // is capped at 255. abs keeps a negative scroll value from producing a negative alpha.
            val maxOffset = AppUtil.displayMetrics.widthPixels * 9 / 16
            val fraction = 1f * requireBinding().scroll.getScrollY() / maxOffset
            val alpha = (min(1f, abs(fraction)) * 255).toInt()
            requireBinding().footerPanel.setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, alpha))
        }
        requireBinding().scroll.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        requireBinding().scroll.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing before adding means a reattach never registers the listener twice on
                // the tree observer, and the removal on detach stops a detached scroll view from
                // driving the footer.
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            }
        })
    }
}
