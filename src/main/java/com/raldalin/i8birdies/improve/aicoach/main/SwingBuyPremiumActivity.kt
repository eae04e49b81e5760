/*
 * A full-screen premium purchase page. start records the premium source before opening the page
 * with an animation. onInit2 puts a SwingBuyPremiumView in as the content and tracks whether
 * premium is already owned. The view hides its close footer when its host is a HomeActivity. It
 * sets the shared IabUtil.hidePurchaseTab flag and listens for the inventory-updated event, which
 * finishes the host unless that host is the home activity.
 */
package com.raldalin.i8birdies.improve.aicoach.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.AttributeSet
import android.view.View
import com.raldalin.i8birdies.R.string as Strings
import app.resources.setClickListener
import app.ui.binding.VideoPurchaseBinding
import app.util.ViewUtils
import app.view.isVisible
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.RoundedLinearLayout
import com.selvoza.framework.view.applyTypefaceStyle
import com.raldalin.i8birdies.activity.HomeActivity
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2

class SwingBuyPremiumActivity : OverlayTrackingActivity() {
    /**
     * Kept so onInit2 can ask the new view about ownership.
     */
    private var premiumView: SwingBuyPremiumView? = null
    companion object {
        fun start(activity: BaseActivity, source: StatisticsUtil.PremiumSource) {
            StatisticsUtil.setPremiumSource(source)
            val intent = Intent(activity, SwingBuyPremiumActivity::class.java)
            activity.overrideTransition(1)
            activity.startActivityWithAnimation(intent, 1)
        }

        fun launch(activity: BaseActivity, source: StatisticsUtil.PremiumSource) = start(activity, source)
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        premiumView = SwingBuyPremiumView(this)
        setContentView(premiumView)
        // Ownership is read from the purchase buttons right after the view is built.
        StatisticsUtil.trackExploreGoPremium(premiumView?.isPremiumOwned() ?: false)
    }

    class SwingBuyPremiumView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : RoundedLinearLayout(context, attrs, defStyleAttr), EventRunnable {
        /**
         * The host activity must be an OverlayTrackingActivity, or the cast throws while the view
         * is built.
         */
        private val activity: OverlayTrackingActivity = iViewHelper.hostActivity as OverlayTrackingActivity
        private val isHomeActivity = activity is HomeActivity
        private val binding = VideoPurchaseBinding.inflate(inflaterOf(), this, true)
        init {
            binding.footerLayout.apply {
                setVisible(!isHomeActivity)
                // Status bar padding and the close listener are set up only when the footer is
                // shown, which means only outside HomeActivity.
                if (isVisible) {
                    ViewUtils.addStatusBarPadding(this)
                    binding.closeIm.setClickListener { onCloseClick(it) }
                }
            }
            binding.titleTv.apply {
                setText(Strings.lowercase_price)
                applyTypefaceStyle()
            }
            binding.titleText.text = Html.fromHtml(getStringFormatted(Strings.premium_charge_amount))
            EventBus2.registry.register("EVENT_IAB_INVENTORY_UPDATED", this)
            // This sets a shared static flag, not per-view state.
            IabUtil.hidePurchaseTab = true
        }

        private fun onCloseClick(v: View) {
            StatisticsUtil.trackPremiumIntroClick("close")
            activity.finish()
        }

        override fun getOccurType(): EventRunnable.EventOccurType {
            return EventRunnable.EventOccurType.IMMEDIATELY
        }

        fun isPremiumOwned(): Boolean {
            return binding.purchaseButtons.isOwned
        }

        override fun onEvent(event: String, extra: Bundle?) {
            // Inside HomeActivity the event is ignored, so the home screen is not finished.
            if ("EVENT_IAB_INVENTORY_UPDATED" == event && !isHomeActivity) {
                activity.finish()
            }
        }
    }
}
