/*
 * Shows a full-screen tip card whose artwork, title, description and colours come from a
 * TipCardManager.Type. The type is resolved lazily from the "EXTRA_NAME_TIP_CARD_TYPE" extra that
 * every launcher in the companion writes. onInit2 first applies the generic styling, then per-type
 * overrides, embeds a PurchaseButtonsComponent and subscribes to "EVENT_IAB_INVENTORY_UPDATED". A
 * purchase update, a close tap or a back press all end in finishWithResult. That method sets the
 * result code, posts "will_exit_tipcard" with a payment flag and finishes. For WIN_BACK, the
 * launcher's callback turns RESULT_CANCELED into the manage-subscriptions screen and
 * RESULT_WIN_BACK_SUCCESS into a WinBackPurchaseDialog, and onDestroy bumps a stored win-back
 * counter.
 */
package com.raldalin.i8birdies.premium.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.selvoza.framework.activity.EventRunnable
import app.view.setVisible
import com.selvoza.framework.util.JkLog
import com.selvoza.framework.util.SharedPreferencesManager
import com.selvoza.golf.common.bean.domain.user.Survey
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.activity.WithTitlebar
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.manager.UserManager.instance as UserManager
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.TipCardManager.Scenario
import com.raldalin.i8birdies.premium.TipCardManager.Type
import com.raldalin.i8birdies.premium.view.ProductType
import com.raldalin.i8birdies.premium.view.PurchaseButtonsComponent
import com.raldalin.i8birdies.round.OverlayTrackingActivity
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatisticsUtil.PremiumSource
import com.raldalin.i8birdies.util.StatsigUtil
import app.ui.binding.LoadingButtonCardBinding
import app.ui.binding.PremiumDetailsBinding
import app.dialog3.showTitledConfirmDialog
import app.event.EventBus2
import app.view.makeVisible
import extensions.toPlainText
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.premium.activity.WinBackPurchaseDialog
import product.isProductOfType
import com.raldalin.i8birdies.R
import ui.createBottomSheetWithBinding
import ui.getConfigValueA
import ui.getConfigValueV2
import app.resources.setClickCallback

class TipCardActivity : OverlayTrackingActivity(), EventRunnable {
    /**
     * Holds the component's hasAvailableProduct() result; it is only passed to
     * trackExploreGoPremium.
     */
    private var wasPremium = false

    private val TAG = "TipCardActivity"

    /**
     * Both lazies resolve on first access: type from the intent extra, binding when onInit2 calls
     * setContentView.
     */
    private val typeLazy = lazy { resolveTipCardType() }
    private val bindingLazy = lazy { inflateBinding() }
    private val binding get() = bindingLazy.value
    private val type get() = typeLazy.value

    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setSkipWrap(true)
        setExcludedViewIds(R.id.constraintLayout)
        setContentView(binding.root)
        // For WIN_BACK this callback is replaced further down, so that close goes through
        // onWinBackCloseClicked instead.
        binding.layoutClose.setClickCallback {
            closeTipCard()
        }
        binding.icon.setImageResource(type.ivTopResId)

        // A resource id of 0 or less means the type has no such asset; the header then falls back
        // to plain white.
        if (type.ivBottomResId > 0) {
            binding.topPanel.setBackgroundResource(type.ivBottomResId)
        } else {
            binding.topPanel.setBackgroundColor(Color.WHITE)
        }

        // The title view is made visible only here; the description uses the same isTitleBlack
        // flag for its colour.
        if (type.titleResId > 0) {
            binding.tvTitle.makeVisible()
            binding.tvTitle.setText(type.titleResId)
            if (type.isTitleBlack) {
                binding.tvTitle.setTextColor(getConfigValueA())
            } else {
                binding.tvTitle.setTextColor(getConfigValueV2())
            }
        }

        if (type.descResId > 0) {
            binding.tvDesc.makeVisible()
            binding.tvDesc.setText(type.descResId)
            if (type.isTitleBlack) {
                binding.tvDesc.setTextColor(getConfigValueA())
            } else {
                binding.tvDesc.setTextColor(getConfigValueV2())
            }
        }

        val purchaseButtonsComponent =
            PurchaseButtonsComponent(
                this@TipCardActivity, hasBottomImage = type.ivBottomResId > 0
            )

        binding.contentFrame.addView(purchaseButtonsComponent)
        // The component must be added and queried before tracking at the end of this method uses
        // wasPremium.
        wasPremium = purchaseButtonsComponent.hasAvailableProduct()
        binding.description.setWhiteStyle(!type.isTitleBlack)

        // These overrides run after the generic setup, so they replace its description text,
        // colours and close handler.
        when (type) {
            Type.WIN_BACK -> {
                // Re-reads the same description resource and shows it as plain text, dropping any
                // styling the resource carries.
                binding.tvDesc.text = getString(type.descResId).toPlainText()
                binding.value.setTextColor(getConfigValueV2())
                binding.layoutReviews.setVisible(true)
                binding.layoutClose.setClickCallback {
                    purchaseButtonsComponent.onWinBackCloseClicked()
                }
            }

            Type.GOLF_SCHOOL_ON_BOARDING -> {
                // The stored option id is matched against the first four options of the survey in
                // order; any other value, including no stored value, gets the fallback title.
                val optionId = UserManager.getUserData("golfSchoolOnboardingSurvey2SelectedOptionId")
                val survey = Survey.GOLF_SCHOOL_ONBOARDING_SURVEY_2
                when (optionId) {
                    (survey.options[0] as Survey.Option).id -> {
                        binding.tvTitle.setText(R.string.TipCardActivity6)
                    }

                    (survey.options[1] as Survey.Option).id -> {
                        binding.tvTitle.setText(R.string.TipCardActivity4)
                    }

                    (survey.options[2] as Survey.Option).id -> {
                        binding.tvTitle.setText(R.string.TipCardActivity5)
                    }

                    (survey.options[3] as Survey.Option).id -> {
                        binding.tvTitle.setText(R.string.TipCardActivity3)
                    }

                    else -> {
                        binding.tvTitle.setText(R.string.TipCardActivity7)
                    }
                }
            }

            else -> {}
        }

        //set trigger upon purchase completes
        EventBus2.register("EVENT_IAB_INVENTORY_UPDATED", this@TipCardActivity)
        // Registration happens at the end of setup, so inventory updates arriving after this point
        // call onEvent.
        StatisticsUtil.trackExploreGoPremium(wasPremium)
    }

    override fun isTitlebarShown(): Boolean {
        // The title bar shows only for types whose style is WHITE.
        return type.tileBarStyle == WithTitlebar.TitlebarStyle.WHITE
    }

    override fun getOccurType(): EventRunnable.EventOccurType {
        return EventRunnable.EventOccurType.IMMEDIATELY
    }

    /**
     * When the skill level is loaded, onboarding starts before any finish. Non-WIN_BACK cards
     * close with RESULT_OK only if the user is now premium, otherwise they stay open and log.
     * WIN_BACK closes with code 2 only when the event bundle carries a receipts entry.
     */
    override fun onEvent(event: String?, extra: Bundle?) {
        if ("EVENT_IAB_INVENTORY_UPDATED" == event) {
            JkLog.logInfo(TAG, "onEvent: EVENT_IAB_INVENTORY_UPDATED")
            if (AppUtil.isSkillLevelLoaded()) {
                goToOnboarding()
            }
            if (type !== Type.WIN_BACK) {
                if (IabManager.instance.isPremium) {
                    finishWithResult(true, Activity.RESULT_OK)
                } else {
                    JkLog.logInfo(TAG, "IabManager.instance.isPremium is false after purchase!!!")
                }
            } else {
                val receipts = extra?.get("EVENT_BUNDLE_PURCHASE_RECEIPTS_REQUEST")
                if (receipts != null) {
                    finishWithResult(true, RESULT_WIN_BACK_SUCCESS)
                }
            }
        }
    }

    /**
     * super is not called. While the skill level is loaded, back is ignored entirely; otherwise it
     * closes as a cancel.
     */
    override fun onBackPressed() {
        if (AppUtil.isSkillLevelLoaded()) {
            return
        }
        finishWithResult(false, Activity.RESULT_CANCELED)
    }

    /**
     * Go back to the onboarding flow.
     */
    private fun goToOnboarding() {
        Onboarding.startOnboarding(this@TipCardActivity)
    }

    private fun finishWithResult(successPay: Boolean, resultCode: Int) {
        // setResult must come before finish so that the launcher's ActivityResult callback
        // receives this code.
        setResult(resultCode)
        EventBus2.post(
            "will_exit_tipcard",
            Bundle().apply { putBoolean("PREMIUM_PAYMENT_RESULT", successPay) }
        )
        finish()
    }

    override fun hasAnimationType(): Boolean {
        return true
    }

    /**
     * The counter starts from 0 if absent, so the first WIN_BACK card destroyed stores 1; other
     * types leave it untouched.
     */
    override fun onDestroy() {
        if (type === Type.WIN_BACK) SharedPreferencesManager.put(
            TipCardManager.winBackCountKey(), SharedPreferencesManager.getIntWithDefault(
                TipCardManager.winBackCountKey(), 0
            )!! + 1
        )
        super.onDestroy()
    }

    /**
     * Closing always starts onboarding and then finishes as a cancel, with RESULT_CANCELED.
     */
    private fun closeTipCard() {
        StatisticsUtil.trackPremiumIntroClick("close")
        goToOnboarding()
        finishWithResult(false, Activity.RESULT_CANCELED)
    }

    companion object {
        /**
         * A custom code distinct from RESULT_OK (-1) and RESULT_CANCELED (0), used only by the
         * WIN_BACK path.
         */
        private const val RESULT_WIN_BACK_SUCCESS = 2

        /**
         * Sets the premium source and context in StatisticsUtil and tracks the card view before
         * launching, so the card's own tracking runs with them already set.
         */
        fun PremiumSource.launchFromPremiumSource(
            activity: BaseActivity,
            type: Type,
            animType: Int = 1,
            scenario: Scenario = Scenario.OUTSIDE_ROUND,
            callback: ((ActivityResult) -> Unit)? = null,
        ) {
            StatisticsUtil.setPremiumSource(this)
            StatisticsUtil.premiumContext = type.tipCardType
            StatisticsUtil.trackViewTipcard(scenario.context, -1, type.tipCardType, "", 0)
            launch(activity, type, animType, callback)
        }

        /** The same launch with the source passed first, as most screens call it. */
        @JvmName("launchFromPremiumSourceOf")
        fun launchFromPremiumSource(
            from: PremiumSource,
            activity: BaseActivity,
            type: Type,
            animType: Int = 1,
            scenario: Scenario = Scenario.OUTSIDE_ROUND,
            callback: ((ActivityResult) -> Unit)? = null,
        ) = from.launchFromPremiumSource(activity, type, animType, scenario, callback)

        /**
         * Starts with animation type 0 and no result callback; startTipCardWithAnim is identical
         * except for animation type 1.
         */
        fun startTipCard(activity: BaseActivity, tipCardType: Type) {
            val intent = Intent(activity, TipCardActivity::class.java)
            intent.putExtra(
                "EXTRA_NAME_TIP_CARD_TYPE", tipCardType.name
            )
            activity.startActivityWithAnimation(intent, 0)
        }

        @JvmStatic
        fun startWinBack(activity: BaseActivity) {
            startWinBackWithAnim(activity)
        }

        /**
         * The product id is captured before launch, so the dialog gets the pre-purchase id next to
         * the latest receipt's id. RESULT_OK gets no handling in this callback.
         */
        fun startWinBackWithAnim(activity: BaseActivity, animType: Int = 1) {
            val currentProductId2 = IabManager.instance.currentProductId2
            launch(activity, Type.WIN_BACK, animType) {
                if (it.resultCode == Activity.RESULT_CANCELED) {
                    IabUtil.showManageSubscriptions(activity)
                } else if (it.resultCode == RESULT_WIN_BACK_SUCCESS) {
                    val dialog = WinBackPurchaseDialog(
                        activity,
                        IabManager.instance.latestPurchaseReceiptInfo?.productId,
                        currentProductId2,
                    )
                    // Dismissing the dialog, by any route, opens the subscriptions page.
                    dialog.setOnDismissListener { AppUtil.openSubscriptionsPage(activity) }
                    dialog.show()
                }
            }
        }

        fun startTipCardWithAnim(activity: BaseActivity, tipCardType: Type) {
            val intent = Intent(activity, TipCardActivity::class.java)
            intent.putExtra(
                "EXTRA_NAME_TIP_CARD_TYPE", tipCardType.name
            )
            activity.startActivityWithAnimation(intent, 1)
        }

        /** Opens the default tip card (FREE_VS_PREMIUM, as with a missing type extra). */
        fun launch(activity: BaseActivity) = launch(activity, Type.FREE_VS_PREMIUM)

        private fun launch(
            activity: BaseActivity,
            type: Type,
            animType: Int = 1,
            callback: ((ActivityResult) -> Unit)? = null,
        ) {
            val intent = Intent(activity, TipCardActivity::class.java)
            intent.putExtra(
                "EXTRA_NAME_TIP_CARD_TYPE", type.name
            )
            // The callback is wrapped only when given; with null, the result is not delivered to
            // any callback here.
            activity.launchActivityForResult(
                intent,
                animType,
                callback?.let { ActivityResultCallback(it) },
            )
        }
    }

    private fun inflateBinding() = PremiumDetailsBinding.inflate(layoutInflater)

    /**
     * A missing extra yields FREE_VS_PREMIUM, but a present name that matches no Type makes
     * valueOf throw IllegalArgumentException.
     */
    private fun resolveTipCardType() = (getSerializableExtra2("EXTRA_NAME_TIP_CARD_TYPE") as String?)
        ?.let { TipCardManager.Type.valueOf(it) }
        ?: Type.FREE_VS_PREMIUM

    /**
     * Only a yearly selection can get an extra prompt: group B of "winback_prompt_v1615" sees a
     * confirm dialog, group C sees a bottom sheet, and everyone else closes at once. The dialog is
     * given closeTipCard and clickContinue as its two actions.
     */
    private fun PurchaseButtonsComponent.onWinBackCloseClicked() {
        val isYearlyPay = isProductOfType(selectedProductId, ProductType.Yearly)
        if (isYearlyPay && StatsigUtil.isInGroupB("winback_prompt_v1615")) {
            showTitledConfirmDialog(
                R.string.TipCardActivity11,
                R.string.TipCardActivity10,
                R.string.Overall9,
                R.string.PremiumShopsuccessV25,
                ColorRes.primaryColor,
                this@TipCardActivity::closeTipCard,
                this::clickContinue,
            )
        } else if (isYearlyPay && StatsigUtil.isInGroupC("winback_prompt_v1615")) {
            val (bottomSheet, dialogBinding) = LoadingButtonCardBinding.inflate(
                this@TipCardActivity.layoutInflater
            ).createBottomSheetWithBinding()
            // Touching outside does not dismiss the sheet, so it ends through one of its three
            // buttons.
            bottomSheet.behavior.setFitToContents(false)
            bottomSheet.setCanceledOnTouchOutside(false)
            with(dialogBinding) {
                // Only confirm dismisses the sheet itself before continuing the purchase; the
                // other two buttons close the whole card.
                confirm.setClickCallback { _ ->
                    bottomSheet.dismiss()
                    clickContinue()
                }
                notNow.setClickCallback { _ ->
                    closeTipCard()
                }
                close.setClickCallback { _ ->
                    closeTipCard()
                }
            }
        } else {
            closeTipCard()
        }
    }
}
