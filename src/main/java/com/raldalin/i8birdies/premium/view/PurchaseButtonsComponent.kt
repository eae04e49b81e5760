/*
 * Renders a vertical column of three plan buttons (yearly, monthly, weekly) and a continue button
 * that starts a purchase of whichever product is currently selected. Construction builds the
 * views, wires the continue click, queues an endless pulse on the continue button, and loads the
 * win-back group when a store receipt exists, or the normal group otherwise. setProductGroup
 * resets the selection to yearly and reinstalls each button's click handler. A button click
 * records its product id and label, marks only that button selected, and notifies onSelectProduct.
 */
package com.raldalin.i8birdies.premium.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.selvoza.framework.inflaterOf
import com.selvoza.framework.spacerDrawable
import com.selvoza.golf.common.bean.domain.iap.PartnerCampaignId
import com.raldalin.i8birdies.premium.IabUtil
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.util.StatisticsUtil
import app.ui.binding.PurchaseOptionsBinding
import product.ProductGroup
import app.resources.ResourceIds4
import app.resources.halfBaseSize
import app.resources.onClick
import app.view.dpToPxInt
import app.view.setVisibleOrGone

class PurchaseButtonsComponent : LinearLayout {

  private val binding = PurchaseOptionsBinding.inflate(inflaterOf(this), this)
  /**
   * The constructor's setProductGroup call overwrites this with the chosen group's yearly id
   * before construction finishes.
   */
  var selectedProductId: String = "subscription.v4.yearly.hi.krnft"

  /** The user already holds an unexpired purchase of the selected product (from the billing receipts). */
  val isOwned: Boolean
    get() = selectedProductId == IabManager.instance.currentProductId2
  private val purchaseButtons: MutableList<PurchaseButton> = ArrayList()
  private var partnerCampaignId: PartnerCampaignId? = null
  private var singleButtonMode = false

  /**
   * Always "continue_with_" plus a ProductType's text, and sent to tracking when continue is
   * clicked.
   */
  private var continueLabel = "continue_with_yearly"

  private val normalProductGroup = ProductGroup(
      ProductMetaGroup.Normal,
      "subscription.v4.yearly.hi.krnft",
      "subscription.v4.monthly.hi.krnft",
      "subscription.v4.weekly.hi.krnft"
  )
  private val winBackProductGroup = ProductGroup(
      ProductMetaGroup.WinBack,
      "subscription.yearly.winback4.7day",
      "subscription.monthly.winback4.nft",
      "subscription.weekly.winback4"
  )

  /**
   * Used when inflated from XML; the black style and the bottom padding stay off.
   */
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, false)

  constructor(
      context: Context,
      attrs: AttributeSet? = null,
      defStyleAttr: Int = 0,
      isBlackBGStyle: Boolean = false,
      hasBottomImage: Boolean = false
  ) : super(context, attrs, defStyleAttr) {

    this.orientation = VERTICAL
    showDividers = SHOW_DIVIDER_MIDDLE
    // With SHOW_DIVIDER_MIDDLE the spacer goes only between children, never above the first or
    // below the last.
    dividerDrawable = spacerDrawable(halfBaseSize)

    // Over a card with an image below the buttons, the last button keeps clear of the image.
    setPadding(dpToPxInt(30), 0, dpToPxInt(12), if (hasBottomImage) dpToPxInt(12) else 0)

    binding.btnPurchaseYearly.setBlackBGStyle(isBlackBGStyle)
    binding.btnPurchaseMonthly.setBlackBGStyle(isBlackBGStyle)
    binding.btnPurchaseWeekly.setBlackBGStyle(isBlackBGStyle)

    // Yearly, monthly, weekly: the loop in onButtonClicked and the check in hasAvailableProduct
    // both walk this list.
    purchaseButtons.apply {
      add(binding.btnPurchaseYearly)
      add(binding.btnPurchaseMonthly)
      add(binding.btnPurchaseWeekly)
    }

    binding.continueButton.onClick { this.onContinueClicked(context, it) }

    // post runs the animation later on the UI thread, after the constructor has returned.
    binding.continueButton.post { this.startPulseAnimation() }

    // A Google Play or Apple receipt switches the offer to the win-back product ids.
    setProductGroup(if (IabManager.instance.hasGooglePlayOrAppleReceipt()) winBackProductGroup else normalProductGroup)
  }


  /**
   * The view's context must be an Activity, or the cast throws.
   */
  private fun onContinueClicked(context: Context, v: View) {
    StatisticsUtil.trackPremiumIntroClick(this.continueLabel)
    IabUtil.goPurchase(
        context as Activity,
        selectedProductId,
        partnerCampaignId)
  }

  private fun startPulseAnimation() {
    // Both axes shrink to 90% and back over 1500 ms, repeating indefinitely.
    ObjectAnimator.ofPropertyValuesHolder(
        binding.continueButton,
        PropertyValuesHolder.ofFloat(SCALE_X, 1.0f, 0.9f, 1.0f),
        PropertyValuesHolder.ofFloat(SCALE_Y, 1.0f, 0.9f, 1.0f)).apply {
      this.repeatCount = ValueAnimator.INFINITE
      this.duration = 1500
      this.start()
    }
  }

  /**
   * performClick runs the handler installed by setupButton, so onSelectProduct fires for the
   * selected button only.
   */
  private fun updateButtonSelection(button: PurchaseButton) {
    if (button.productId == selectedProductId) {
      button.performClick()
    }
  }

  /**
   * Runs on every setProductGroup call, replacing the button's earlier click handler with one
   * bound to the new group.
   */
  private fun setupButton(
      button: PurchaseButton,
      productGroup: ProductGroup,
      productId: String,
      metaGroup: ProductMetaGroup,
      productType: ProductType) {

    button.configure(productId, metaGroup, productType)

    button.onClick {
      this.onButtonClicked(productType, productId, productGroup, button, it)
    }
  }

  private fun onButtonClicked(
      type: ProductType,
      productId: String,
      productGroup: ProductGroup,
      button: PurchaseButton,
      it: View) {

    // Choosing the monthly button, for example, makes the label "continue_with_" plus
    // ProductType.Monthly.text.
    this.continueLabel = "continue_with_" + type.text
    this.selectedProductId = productId
    for (b in purchaseButtons) {
      b.updateSelection(b == button)
    }
    // The third argument says whether this product is eligible for a free trial.
    onSelectProduct?.invoke(
        productGroup,
        productId,
        IabManager.instance.isEligibleForFreeTrial(productId))
  }

  var onSelectProduct: ((ProductGroup, String, Boolean) -> Unit)? = null
    set(value) {
      // Replays a click on the selected button so a newly set listener hears the current choice at
      // once; if no button holds selectedProductId, nothing fires.
      field = value
      updateButtonSelection(binding.btnPurchaseYearly)
      updateButtonSelection(binding.btnPurchaseMonthly)
      updateButtonSelection(binding.btnPurchaseWeekly)
    }

  /**
   * Omitting partnerCampaignId clears any earlier campaign. Selection is reset through
   * updateSelection rather than a click, so onSelectProduct is not told about the reset.
   */
  fun setProductGroup(productGroup: ProductGroup, partnerCampaignId: PartnerCampaignId? = null) {
    selectedProductId = productGroup.yearlyProductId
    continueLabel = "continue_with_" + ProductType.Yearly.text
    this.partnerCampaignId = partnerCampaignId

    setupButton(
        binding.btnPurchaseYearly,
        productGroup,
        productGroup.yearlyProductId,
        productGroup.metaGroup,
        ProductType.Yearly)
    setupButton(
        binding.btnPurchaseMonthly,
        productGroup,
        productGroup.monthlyProductId,
        productGroup.metaGroup,
        ProductType.Monthly)
    setupButton(
        binding.btnPurchaseWeekly,
        productGroup,
        productGroup.weeklyProductId,
        productGroup.metaGroup,
        ProductType.Weekly)

    binding.btnPurchaseYearly.updateSelection(true)
    binding.btnPurchaseMonthly.updateSelection(false)
    binding.btnPurchaseWeekly.updateSelection(false)
  }

  /**
   * Only the label and button visibility change; continue still tracks and starts a purchase of
   * selectedProductId.
   */
  fun setSingleButtonMode(singleButtonMode: Boolean) {
    this.singleButtonMode = singleButtonMode
    binding.continueButton.setText(if (singleButtonMode) ResourceIds4.RESTORE else ResourceIds4.CONTINUE)
    binding.btnPurchaseYearly.setVisibleOrGone(!singleButtonMode)
    binding.btnPurchaseMonthly.setVisibleOrGone(!singleButtonMode)
    binding.btnPurchaseWeekly.setVisibleOrGone(!singleButtonMode)
  }

  /**
   * Goes through the same tracking and purchase path as a real tap.
   */
  fun clickContinue() {
    binding.continueButton.performClick()
  }

  fun hasAvailableProduct(): Boolean {
    // True when at least one of the three product ids is eligible for a free trial.
    return purchaseButtons.any { IabManager.instance.isEligibleForFreeTrial(it.productId) }
  }

  fun setContinueText(resId: Int) {
    binding.continueButton.setText(resId)
  }

  fun setContinueText(text: String) {
    binding.continueButton.text = text
  }

}
