/*
 * Shows a premium tip card that previews a sample green as either a 3D model or a 2D image, with
 * purchase buttons below it. `onInit2` builds the layout, starts loading both samples and
 * registers for inventory events. The title layout's switch callback, `onViewSwitched`, picks the
 * visible map and carries rotation between the two. One loading indicator and one retry view are
 * shared by both maps. The load callbacks act only when their map is visible, and the retry view
 * is always removed before being added, so it never gains a second parent. Closing finishes as
 * cancelled and an inventory update finishes as paid; both post `will_exit_tipcard` first.
 */
package com.raldalin.i8birdies.premium.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.binding.GreenMapBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.selvoza.framework.activity.EventRunnable
import com.selvoza.framework.setPaddings
import com.selvoza.framework.setShown
import com.selvoza.golf.common.bean.domain.course.insights.ComparisonType
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.view.PurchaseButtonsComponent
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.scoring.green3d.GreenMapLoadingStatus
import com.raldalin.i8birdies.scoring.green3d.RetryView
import com.raldalin.i8birdies.util.StatisticsUtil
import app.event.EventBus2
import app.resources.ResourceIds4
import app.util.ViewUtils
import app.view.dpToPxInt
import app.view.isVisible
import app.view.setGone
import app.view.setVisible
import app.view.toColor

class Green3DTipCardActivity : OverlayTrackingActivity(),
    EventRunnable {

    private val binding by lazy { createBinding(this) }

    /**
     * A single `RetryView` is reused for both maps. A view can have only one parent, so every
     * `addTo` call is preceded by `removeSelf`.
     */
    private val errorView by lazy { createErrorView(this) }

    /**
     * A result for the hidden 3D map is ignored here, so it cannot clear the spinner or error of
     * the visible 2D map. `onViewSwitched` reads `modelLoadingStatus` instead when the 3D map is
     * shown later.
     */
    private fun onGreen3DLoaded(loaded: Boolean) {
        if (binding.green3DLayout.isVisible) {
            binding.loading.setGone()
            errorView.removeSelf()
            if (!loaded) {
                errorView.addTo(binding.contentLayout)
            }
        }
    }

    /**
     * Mirrors `onGreen3DLoaded` for the 2D image. It returns `false` in every case.
     */
    private fun onGreen2DImageLoaded(loaded: Boolean): Boolean {
        if (binding.green2DLayout.isVisible) {
            binding.loading.setGone()
            errorView.removeSelf()
            if (!loaded) {
                errorView.addTo(binding.contentLayout)
            }
        }
        return false
    }

    private fun onGreen2DTouched() {
        StatisticsUtil.trackGreenMapAction("buy_page", "green_heatmap")
    }

    private fun loadGreen3DMap() {
        binding.green3DLayout.setupSample(lifecycle) { onGreen3DLoaded(it) }
    }

    /**
     * Only the visible map is reloaded. The 3D map goes through `loadGreen3DMap` so its completion
     * callback is attached again. The 2D map is set up without a callback because its result comes
     * through the image-download listener registered in `onInit2`.
     */
    private fun onRetryClicked() {
        binding.loading.setVisible()
        if (binding.green3DLayout.isVisible) {
            loadGreen3DMap()
        } else {
            binding.green2DLayout.setupSample(lifecycle)
        }
    }

    private fun createErrorView(activity: Green3DTipCardActivity) =
        RetryView(activity).also { view -> view.setOnRetryClickListener { onRetryClicked() } }

    /**
     * Expands from single-button mode to the full set of plans. It hides the intro and the link
     * that opened it, and caps the scroll view at 422 dp converted to pixels.
     */
    private fun onViewAllPlansClicked(buttonsComponent: PurchaseButtonsComponent, view: View) {
        buttonsComponent.setSingleButtonMode(false)
        binding.plansIntro.setShown(false)
        binding.viewAllPlans.setShown(false)
        binding.scrollView.maxHeight = dpToPxInt(422)
    }

    /**
     * Tracks the close, then finishes with a cancelled result. It returns `true` after doing so.
     */
    private fun onCloseClicked(): Boolean {
        StatisticsUtil.trackPremiumIntroClick("close")
        finishWithResult(false)
        return true
    }

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)

        setSkipWrap(true)
        setContentView(binding.root)
        // Only `PUTTS_PER_HOLE` swaps in the putts caption and subtitle. Any other value, or a
        // missing extra, keeps the layout's default texts.
        if (getSerializableExtra<ComparisonType>("EXTRA_DATA") == ComparisonType.PUTTS_PER_HOLE) {
            binding.captionText.setText(ResourceIds4.puttsPerHoleCaption)
            binding.subtitleText.setText(ResourceIds4.puttsPerHoleSubtitle)
        }

        val buttonsComponent = PurchaseButtonsComponent(this)
        buttonsComponent.setSingleButtonMode(true)
        binding.progressFrame.addView(buttonsComponent)
        // Availability is read once, right after the component is created, and reported by
        // `trackPremiumIntroShown` at the end of init.
        val hasProduct = buttonsComponent.hasAvailableProduct()
        binding.premiumDescription.setWhiteStyle(!TipCardManager.Type.GREEN_3D.isTitleBlack)
        // Top padding is the status bar height plus 20 dp. For example, a 24 px status bar at
        // density 2 gives 24 + 40 = 64 px.
        binding.titleLayout.setPaddings(
            top = ViewUtils.getStatusBarHeight(this) + dpToPxInt(
                20
            )
        )
        // Every switch between the 3D and 2D views goes through `onViewSwitched`.
        binding.titleLayout.setup(lifecycle, null, 0) { onViewSwitched(it) }
        binding.titleLayout.setOnCloseListener { onCloseClicked() }

        // Both samples start loading at once, so whichever view is switched to is already loaded,
        // loading or failed.
        loadGreen3DMap()
        binding.green2DLayout.setupSample(lifecycle)
        binding.green2DLayout.setOnImageDownloadFinishedListener { onGreen2DImageLoaded(it) }
        binding.green2DLayout.setOnTouchEndedListener { onGreen2DTouched() }
        // `onEvent` on this activity receives the event. It finishes the card as paid when
        // inventory updates.
        EventBus2.register("EVENT_IAB_INVENTORY_UPDATED", this)
        binding.plansIntro.setShown(true)
        binding.viewAllPlans.setShown(true)
        binding.plansIntro.text = TipCardManager.getPlansIntro()
        binding.viewAllPlans.setOnClickListener { onViewAllPlansClicked(buttonsComponent, it) }
        // The spinner is shown last, after the loads have started. It is hidden by the load
        // callback for whichever map is visible, or by a view switch.
        binding.loading.setVisible()
        StatisticsUtil.trackPremiumIntroShown(hasProduct)
    }

    // Shows either the 3D or the 2D green map together with its loading state.
    private fun onViewSwitched(is3D: Boolean) {
        // The previous view's error and spinner are cleared first, then restored from the newly
        // shown map's own status. This stops a state from leaking across the switch.
        errorView.removeSelf()
        binding.loading.setGone()
        if (is3D) {
            binding.green3DLayout.setVisible()
            binding.green2DLayout.setGone()

            binding.badgeText.setBackgroundColor(ColorRes.green3DBackground.toColor())
            // The 3D model takes the 2D image's current rotation, so both views face the same way.
            binding.green3DLayout.green3DModelAzimuth = binding.green2DLayout.currentRotation
            if (binding.green3DLayout.modelLoadingStatus == GreenMapLoadingStatus.LOADING) {
                binding.loading.setVisible()
            } else if (binding.green3DLayout.modelLoadingStatus == GreenMapLoadingStatus.ERROR) {
                errorView.addTo(binding.contentLayout)
            }
        } else {
            binding.green3DLayout.setGone()
            binding.green2DLayout.setVisible()
            // The 2D image is scaled to 0.8 and rotated to the model's azimuth, pivoting on the
            // centre of the 3D layout's size. For example, a 1080×900 layout pivots at (540, 450).
            binding.green2DLayout.scaleTo(
                0.8f,
                binding.green3DLayout.width / 2f,
                binding.green3DLayout.height / 2f,
                false
            )
            binding.green2DLayout.rotateTo(
                binding.green3DLayout.green3DModelAzimuth,
                binding.green3DLayout.width / 2f,
                binding.green3DLayout.height / 2f
            )
            binding.badgeText.setBackgroundColor(ColorRes.green2DBackground.toColor())

            if (binding.green2DLayout.loadingStatus == GreenMapLoadingStatus.LOADING) {
                binding.loading.setVisible()
            } else if (binding.green2DLayout.loadingStatus == GreenMapLoadingStatus.ERROR) {
                errorView.addTo(binding.contentLayout)
            }
        }
    }

    override fun isTitlebarShown() = false

    /**
     * The activity result and the posted payment flag always carry the same value, and both are
     * set before `finish`.
     */
    private fun finishWithResult(successPay: Boolean) {
        setResult(if (successPay) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        EventBus2.post(
            "will_exit_tipcard",
            Bundle().apply { putBoolean("PREMIUM_PAYMENT_RESULT", successPay) }
        )
        finish()
    }

    override fun hasAnimationType() = true

    override fun getOccurType() = EventRunnable.EventOccurType.IMMEDIATELY

    /**
     * Only the inventory-updated event is handled, and it is treated as a successful payment. Any
     * other event, or a null one, is ignored.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        when (event) {
            "EVENT_IAB_INVENTORY_UPDATED" -> {
                finishWithResult(true)
            }
        }
    }

    companion object {

        private fun createBinding(activity: Green3DTipCardActivity) =
            GreenMapBinding.inflate(activity.layoutInflater)

        /**
         * Uses every default: `OUTSIDE_ROUND`, hole 0, animation type 1 and no result callback.
         */
        fun launch(context: BaseActivity) {
            launchWithOptions(context)
        }

        /**
         * Java-friendly entry point. It exposes scenario and hole number but always uses animation
         * type 1 and no callback.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: BaseActivity,
            scenario: TipCardManager.Scenario = TipCardManager.Scenario.OUTSIDE_ROUND,
            holeNumber: Int = 0
        ) = launchWithOptions(context, scenario, holeNumber)

        fun launchWithOptions(
            context: BaseActivity,
            scenario: TipCardManager.Scenario = TipCardManager.Scenario.OUTSIDE_ROUND,
            holeNumber: Int = 0,
            animType: Int = 1,
            callback: ((ActivityResult)->Unit)? = null) {
            // The `GREEN_3D` tip card type is stored in the shared `StatisticsUtil.premiumContext`
            // and then passed as the tip card name in the view tracking.
            StatisticsUtil.premiumContext = TipCardManager.Type.GREEN_3D.tipCardType
            StatisticsUtil.trackViewTipcard(
                scenario.context,
                holeNumber,
                StatisticsUtil.premiumContext, "", 0
            )
            // The result callback is wrapped only when one is given; otherwise null is passed.
            context.launchActivityForResult(
                Intent(
                    context,
                    Green3DTipCardActivity::class.java
                ),
                animType,
                callback?.let { ActivityResultCallback<ActivityResult>(it) }
            )
        }
    }
}

/** Takes the view out of its parent, if it has one. */
private fun View.removeSelf() {
    (parent as? ViewGroup)?.removeView(this)
}

private fun View.addTo(parent: ViewGroup) {
    parent.addView(this)
}
