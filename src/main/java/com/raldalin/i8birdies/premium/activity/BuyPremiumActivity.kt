/*
 * Shows the premium purchase screen and provides the static entry points that open it, optionally
 * after asking the server whether a partner campaign applies. checkPartnerCampaign sends the
 * request through RequestMerger and, whatever the outcome, ends in openPurchaseScreen; campaign id
 * and product ids are passed only when the response is usable. openPurchaseScreen packs the
 * campaign id, product id array and onboarding flag into Intent extras, and the activity reads
 * them back lazily. onInit2 picks one of three layouts: partner campaign, onboarding, or regular.
 * It also sets IabUtil.hidePurchaseTab, which onDestroy clears, and closes itself with RESULT_OK
 * when the IAB inventory event arrives.
 */
package com.raldalin.i8birdies.premium.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import com.selvoza.framework.api.ApiRequest
import com.selvoza.framework.api.ApiRequestListener
import com.selvoza.framework.api.ApiResponse
import com.selvoza.framework.api.RequestMerger
import com.selvoza.framework.truncate
import com.selvoza.framework.updateMargins as updateInsets
import com.selvoza.framework.util.JkLog
import com.selvoza.golf.common.bean.domain.exception.ServerException
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.selvoza.golf.common.bean.request.iap.CheckPartnerCampaignRequestData
import com.selvoza.golf.common.bean.request.iap.CheckPartnerCampaignResponseData
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.api.ApiManager
import com.raldalin.i8birdies.api.CommonApiRequestUtil
import com.raldalin.i8birdies.login2.Onboarding
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.premium.TipCardManager
import com.raldalin.i8birdies.premium.view.ProductMetaGroup
import com.raldalin.i8birdies.premium.view.ProductType
import com.raldalin.i8birdies.premium.view.PurchaseButtonsComponent
import com.raldalin.i8birdies.util.AppUtil
import com.raldalin.i8birdies.util.StatisticsUtil
import com.raldalin.i8birdies.util.StatsigUtil
import app.ui.binding.PremiumPageBinding
import statusbar.StatusBarUtil.getStatusBarHeight
import com.selvoza.framework.event.EventBus
import kotlinx.coroutines.launch
import app.golf.localization.AppLocale
import product.ProductGroup
import product.isProductType
import app.resources.appendLightResource
import app.resources.appendMediumColoredText
import app.resources.appendMediumSizedText
import app.resources.applyStrikethrough
import app.resources.getConfigValueB
import res.getConfigValueL
import app.view.dpToPxInt
import app.view.getAppString
import extensions.getStringFromContextDefault
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Every launcher in the companion starts this class. Only openPurchaseScreen sets the campaign,
 * product-list and onboarding extras, so screens started through launchForResult take the regular,
 * non-onboarding layout.
 */
class BuyPremiumActivity : BaseActivity() {
    private val TAG = "BuyPremiumActivity"

    /**
     * Null when the screen was not opened for a valid campaign; onInit2 uses this null check to
     * choose the partner layout.
     */
    private val partnerCampaignId: PartnerCampaignId? by lazy {
        getSerializableExtra(EXTRA_PARTNER_CAMPAIGN_ID)
    }

    /**
     * Lazy so inflation happens at setContentView in onInit2, after super.onInit2 has run.
     */
    private val binding by lazy {
        PremiumPageBinding.inflate(layoutInflater)
    }

    companion object {
        private const val EXTRA_PARTNER_CAMPAIGN_ID = "PARTNER_CAMPAIGN_ID"
        private const val KEY_ON_BOARDING = "is_on_boarding"
        private const val EXTRA_SELECTED_PRODUCT_ID_LIST = "PRODUCT_ID_LIST"

        /**
         * Same as checkPartnerCampaign with isOnBoarding left false.
         */
        fun launchWithCampaign(
            context: BaseActivity,
            premiumSource: StatisticsUtil.PremiumSource,
            partnerCampaignId: String,
        ) = checkPartnerCampaign(context, premiumSource, partnerCampaignId)

        /**
         * Opens the purchase screen after a campaign check; every branch of handleResponse ends in
         * openPurchaseScreen, so a failed check only drops the campaign pricing.
         */
        fun checkPartnerCampaign(
            context: BaseActivity,
            premiumSource: StatisticsUtil.PremiumSource,
            partnerCampaignId: String,
            isOnBoarding: Boolean = false,
        ) {
            val partnerCampaignId = PartnerCampaignId(partnerCampaignId)
            val requestData = CheckPartnerCampaignRequestData(partnerCampaignId)
            // the request is not bound to any lifecycle
            val lifecycle: Lifecycle? = null

            // Shown in onStart and dismissed in handleResponse before any branching, so no path
            // leaves it visible once a response arrives.
            val loadingHint = context.mainPresenter
            val request = CommonApiRequestUtil.createRequest(requestData)

            request.setApiRequestExecutor(null)
            RequestMerger.instance.submit(request, object : ApiRequestListener {
                override fun onStart(request: ApiRequest?) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            loadingHint?.show()
                        }
                    } else {
                        loadingHint?.show()
                    }
                }

                override fun onResponse(request: ApiRequest?, response: ApiResponse) {
                    if (lifecycle != null) {
                        lifecycle.coroutineScope.launch {
                            handleResponse(request, response)
                        }
                    } else {
                        handleResponse(request, response)
                    }
                }

                // Sets the premium source on every path before opening the screen, so statistics
                // always carry the caller's source.
                private fun handleResponse(request: ApiRequest?, response: ApiResponse) {
                    val responseData = response.apiResponseData
                    val exception = response.exception
                    loadingHint?.dismiss()
                    if (exception == null) {
                        // success
                        if (responseData == null) {
                            // A missing body counts as an error but still falls through to the
                            // plain purchase screen.
                            ApiManager.handleError(request, ServerException("response data is null"))
                            StatisticsUtil.setPremiumSource(premiumSource)
                            openPurchaseScreen(context, isOnBoarding)
                            return
                        }

                        val campaignDetailsData = responseData as CheckPartnerCampaignResponseData
                        StatisticsUtil.setPremiumSource(premiumSource)
                        // Campaign pricing needs exactly three product ids; a list of 2 or 4, or
                        // null, opens the plain screen without the campaign id.
                        if (campaignDetailsData.productIds == null || campaignDetailsData.productIds?.size != 3) {
                            openPurchaseScreen(context, isOnBoarding)
                        } else {
                            // Recorded only when the campaign is actually applied.
                            StatisticsUtil.partnerCampaignId = partnerCampaignId.id
                            openPurchaseScreen(context, isOnBoarding, partnerCampaignId, campaignDetailsData.productIds)
                        }
                    } else {
                        // Error
                        ApiManager.handleError(request, exception)
                        StatisticsUtil.setPremiumSource(premiumSource)
                        openPurchaseScreen(context, isOnBoarding)
                    }
                }
            })
        }

        /**
         * Opens the screen with every default: not onboarding, no campaign, no product list.
         */
        @JvmStatic
        fun launchDefault(context: BaseActivity) {
            openPurchaseScreen(context)
        }

        // The names other screens open the purchase screen by.

        @JvmStatic
        fun start(context: BaseActivity) = launchDefault(context)

        @JvmStatic
        fun start(context: BaseActivity, premiumSource: StatisticsUtil.PremiumSource, partnerCampaignId: String) =
            launchWithCampaign(context, premiumSource, partnerCampaignId)

        @JvmStatic
        fun launch(context: BaseActivity) = launchDefault(context)

        @JvmStatic
        fun launchWithOptions(context: BaseActivity) = launchDefault(context)

        /**
         * Passes only the callback, so the default animation type 1 is used.
         */
        @JvmStatic
        fun launchForResultWithOptions(activity: BaseActivity, callback: ActivityResultCallback<ActivityResult>?) =
            launchForResult(activity, callback = callback)

        /**
         * Caller-facing launcher that builds the Intent and its extras.
         */
        fun openPurchaseScreen(
            context: BaseActivity,
            isOnBoarding: Boolean = false,
            partnerCampaignId: PartnerCampaignId? = null,
            productIdList: List<String>? = null,
        ) {
            // Onboarding opens with animation type 0; all other entries use 1.
            val animationType = if (isOnBoarding) 0 else 1
            val intent = Intent(context, BuyPremiumActivity::class.java)
            intent.putExtra(EXTRA_PARTNER_CAMPAIGN_ID, partnerCampaignId)
            // A null list stores a null extra, which onInit2 turns into an empty array.
            intent.putExtra(EXTRA_SELECTED_PRODUCT_ID_LIST, productIdList?.toTypedArray())
            intent.putExtra(KEY_ON_BOARDING, isOnBoarding)
            context.startActivityWithAnimation(intent, animationType)
        }

        /**
         * Starts the screen with no extras, so the campaign and onboarding values read as absent.
         */
        fun launchForResult(
            activity: BaseActivity,
            animationType: Int = 1,
            callback: ActivityResultCallback<ActivityResult>? = null,
        ) {
            activity.launchActivityForResult(
                Intent(activity, BuyPremiumActivity::class.java),
                animationType,
                callback,
            )
        }
    }

    /**
     * Missing extra means false.
     */
    private val isOnBoarding: Boolean by lazy {
        getSerializableExtra(KEY_ON_BOARDING) ?: false
    }

    private fun isOnBoardingFlow(): Boolean { return isOnBoarding }


    /**
     * Header height matching a 16:9 area across the screen width; for 1080 px it is 1080 * 9 / 16
     * = 607 px after integer division.
     */
    private var headerHeight = AppUtil.resources.displayMetrics.widthPixels * 9 / 16

    /**
     * No-op outside onboarding, so callers may invoke it in any case.
     */
    private fun startOnboarding() {
        if (!isOnBoardingFlow()) return
        Onboarding.startOnboardingFlow(this, partnerCampaignId)
    }

    /**
     * Builds a price string for zero in the store's currency, used in the "free trial for price"
     * button text.
     */
    private fun formatZeroPrice(): String {
        val zero = 0.0
        // The currency code, cut by truncate(2), serves as a country code; with no code "US" is
        // used.
        val countryCode = IabManager.instance.currencyCode?.truncate(2) ?: "US"
        // Currency.getInstance(Locale) throws for an unknown country and can return null for a
        // country without a currency; both cases fall back to USD.
        val localCurrency = runCatching { Currency.getInstance(Locale("", countryCode)) }.getOrNull()
            ?: Currency.getInstance("USD")
        val numberFormat = NumberFormat.getCurrencyInstance()
        numberFormat.currency = localCurrency
        val defaultFractionDigits = localCurrency.defaultFractionDigits
        numberFormat.minimumFractionDigits = defaultFractionDigits
        numberFormat.maximumFractionDigits = defaultFractionDigits
        // Fraction digits follow the currency, so USD formats as two decimals; the country code
        // text is then removed from the result.
        return numberFormat.format(zero).replace(countryCode, "")
    }

    /**
     * Runs the setup in order: layout, header, layout variant by flow, then the purchase buttons,
     * close button, event subscription and statistics.
     */
    override fun onInit2(savedInstanceState: Bundle?) {
        super.onInit2(savedInstanceState)
        setToolbarItems(R.id.toolbar_items)
        setExcludedViewIds(R.id.excluded_views)
        setContentView(binding.root)
        // The novice style applies only to onboarding users that AppUtil reports as novices.
        if (isOnBoardingFlow() && AppUtil.isNovice()) {
            binding.advanceView.applyNoviceStyle()
        }
        binding.advanceView.bind(IabManager.instance.isFormerPremium, partnerCampaignId)
        // Makes the header image the 16:9 height that the scroll listener compares against.
        binding.rightIcon.layoutParams.height = headerHeight // 16:9
        // The top divider shows only after the content has scrolled past the header, e.g. at
        // scrollY 608 with a 607 px header.
        binding.scrollView.setOnScrollChangedListener { _, scrollY ->
            if (scrollY > headerHeight) {
                binding.dividerTop.alpha = 1f
            } else {
                binding.dividerTop.alpha = 0f
            }
        }

        // Regular yearly price, shown struck through when a campaign discount exists.
        val originalYearlyRegularPrice = IabManager.instance.getPrice("subscription.v4.yearly.hi.krnft")

        val purchaseComponent = PurchaseButtonsComponent(this)
        // Partner layout: one button, free-trial text and a price summary built from the
        // campaign's yearly product.
        if (partnerCampaignId != null) {
            val derivedProductIds = (getSerializableExtra<Array<String>>(EXTRA_SELECTED_PRODUCT_ID_LIST) ?: emptyArray())
            // Yearly, monthly and weekly ids must each be in the list; if any one is absent,
            // onInit2 returns here, before the purchase buttons are added and the close button,
            // event subscription and statistics are set up.
            val derivedYearlyProductId = derivedProductIds.firstOrNull { it.isProductType(ProductType.Yearly) } ?: return
            val derivedMonthlyProductId = derivedProductIds.firstOrNull { it.isProductType(ProductType.Monthly) } ?: return
            val derivedWeeklyProductId = derivedProductIds.firstOrNull { it.isProductType(ProductType.Weekly) } ?: return
            val productGroup = ProductGroup(ProductMetaGroup.Partner, derivedYearlyProductId, derivedMonthlyProductId, derivedWeeklyProductId)
            val yearlyDiscountPercent = IabManager.instance.getPromoDiscountPercent(derivedYearlyProductId)
            val derivedProductIdPrice = IabManager.instance.getPrice(derivedYearlyProductId)
            val isEligibleYearlyFreeTrial = IabManager.instance.isEligibleForFreeTrial(derivedYearlyProductId)
            // The component must be in single-button mode before the product group is set.
            purchaseComponent.setSingleButtonMode(true)
            purchaseComponent.setContinueText(R.string.start_free_trial)
            purchaseComponent.setProductGroup(productGroup, partnerCampaignId)
            binding.plansIntro.setVisibleOrGone(yearlyDiscountPercent > 0)
            binding.plansIntro.setVisible()
            binding.descriptionView.setFreeTrialInfoVisible(false)
            val spannabledText = SpannableStringBuilder()
            // Summary lines in order: discount headline, free-trial notice, then the yearly price
            // with the regular price struck through.
            if (yearlyDiscountPercent > 0) {
                spannabledText.appendMediumColoredText(
                    getAppString(R.string.up_to_p_discount, yearlyDiscountPercent),
                    getConfigValueL(),
                    42
                )
                spannabledText.append("\n")
            }
            if (isEligibleYearlyFreeTrial) {
                spannabledText.appendLightResource(R.string.x_day_free_trial)
                spannabledText.append(" ")
                spannabledText.appendLightResource(R.string.no_payment_due_now)
                spannabledText.append("\n")
            }
            // Price text is size 20, matching the struck-through regular price next to it.
            spannabledText.appendMediumSizedText("$derivedProductIdPrice ${getStringFromContextDefault(R.string.per_year)} ", 20)
            if (yearlyDiscountPercent > 0) {
                // Added only with a discount, so the struck-through price shows just when the
                // campaign price is lower.
                spannabledText.appendMediumColoredText(originalYearlyRegularPrice!!.applyStrikethrough(), getConfigValueB(), 20)
            }
            binding.plansIntro.text = spannabledText
        } else {
            // Onboarding starts with one button and a "view all plans" link; the regular flow
            // shows every plan at once.
            if (isOnBoardingFlow()) {
                purchaseComponent.setSingleButtonMode(true)
                // With an available product the button text depends on the experiment group; users
                // in neither group B nor C keep the component's default text.
                if (purchaseComponent.hasAvailableProduct()) {
                    // has free trial
                    if (AppLocale.isJapanese()) {
                        // Japanese users are bucketed by their own experiment key, separate from
                        // other locales.
                        if (StatsigUtil.isInGroupB("paywall_onboarding_purchase_cta_ja_v1620")) {
                            purchaseComponent.setContinueText(R.string.start_free_trial_without_cost)
                        } else if (StatsigUtil.isInGroupC("paywall_onboarding_purchase_cta_ja_v1620")) {
                            purchaseComponent.setContinueText(R.string.button_continue)
                        }
                    } else {
                        if (StatsigUtil.isInGroupB("paywall_onboarding_purchase_cta_v1620")) {
                            // Group B shows the free trial priced at zero in local currency, for
                            // example a zero USD amount with two decimals.
                            purchaseComponent.setContinueText(getAppString(R.string.free_trial_for_price, formatZeroPrice()))
                        } else if (StatsigUtil.isInGroupC("paywall_onboarding_purchase_cta_v1620")) {
                            purchaseComponent.setContinueText(R.string.button_continue)
                        }
                    }
                } else {
                    // No product for the trial: the free-trial info is hidden and the button asks
                    // for a direct purchase.
                    JkLog.logInfo(TAG, "No Free Trial Product")
                    binding.descriptionView.setFreeTrialInfoVisible(false)
                    purchaseComponent.setContinueText(R.string.purchase_now)
                }
                binding.plansIntro.setVisible()
                binding.viewAllPlans.setVisible()
                binding.plansIntro.text = TipCardManager.getOnboardingPlansIntro()
                // Switching to all plans hides the intro and link and re-tracks the page with the
                // extended-onboarding source.
                binding.viewAllPlans.setOnClickListener {
                    purchaseComponent.setSingleButtonMode(false)
                    binding.plansIntro.setGone()
                    binding.viewAllPlans.setGone()
                    StatisticsUtil.setPremiumSource(StatisticsUtil.PremiumSource.onboarding_buypage_main_extended)
                    StatisticsUtil.trackExploreGoPremiumWithPlans(purchaseComponent.hasAvailableProduct(), null)
                }
            } else {
                // The regular flow hides the intro and link at once and lists every plan.
                purchaseComponent.setSingleButtonMode(false)
                binding.plansIntro.setGone()
                binding.viewAllPlans.setGone()
                // Same fallback as onboarding when no product is available.
                if (!purchaseComponent.hasAvailableProduct()) {
                    JkLog.logInfo(TAG, "No Free Trial Product")
                    binding.descriptionView.setFreeTrialInfoVisible(false)
                    purchaseComponent.setContinueText(R.string.purchase_now)
                }
            }
        }

        // The component is added only after every branch has configured it.
        binding.frame.addView(purchaseComponent)

        // Moves the close button below the status bar, plus 3 dp.
        binding.buyPremiumCloseBtn.updateInsets(top = dpToPxInt(3) + getStatusBarHeight(this))
        binding.buyPremiumCloseBtn.setOnClickListener { view ->
            StatisticsUtil.trackPremiumIntroClick("close")
            StatisticsUtil.trackExitExploreGoPremium("top_right_x")
            // During onboarding the onboarding flow is started before this screen closes; both
            // paths return RESULT_CANCELED.
            if (isOnBoardingFlow()) {
                startOnboarding()
                setResult(RESULT_CANCELED)
                finish()
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        // An inventory update is taken as purchase success: continue onboarding if needed, return
        // RESULT_OK and close.
        EventBus.subscribe(this, "EVENT_IAB_INVENTORY_UPDATED") { bundle ->
            if (isOnBoardingFlow()) {
                startOnboarding()
            }
            setResult(RESULT_OK)
            finish()
        }
        // Stays true for as long as this screen exists; onDestroy resets it.
        IabUtil.hidePurchaseTab = true
        StatisticsUtil.trackExploreGoPremiumWithPlans(purchaseComponent.hasAvailableProduct(), null)
    }

    override fun isTitlebarShown(): Boolean {
        return true
    }

    /**
     * During onboarding back does not close the screen, but the exit is still tracked; only the
     * close button leaves.
     */
    override fun onBackPressed() {
        if (!isOnBoardingFlow()) super.onBackPressed()
        StatisticsUtil.trackExitExploreGoPremium("others")
    }

    /**
     * Resets the flag set in onInit2 so the purchase tab shows again after this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        IabUtil.hidePurchaseTab = false
    }

    /**
     * Animation handling applies only in onboarding, the same flag that made openPurchaseScreen
     * choose animation type 0.
     */
    override fun hasAnimationType(): Boolean {
        return isOnBoardingFlow()
    }
}
