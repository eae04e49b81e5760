/*
 * Bottom sheet offering a purchase of swing review quota. It looks up the premium and non-premium
 * prices by product key in IabManager, using empty text when a price is unknown. Premium users see
 * the premium price, and the label gets the non-premium price struck through. Other users see only
 * the non-premium price. The continue button runs the caller's callback and then starts a one-time
 * purchase of productId.
 */
package com.raldalin.i8birdies.school.coach

import android.text.SpannableStringBuilder
import app.resources.ResourceIds4
import app.resources.appendColoredSpan
import app.resources.appendFormattedResource
import app.resources.applyStrikethrough
import app.resources.getOriginalPriceColor
import app.resources.getPremiumPriceColor
import app.resources.getPriceColor
import app.resources.setDebouncedClickListener as setOnClick
import app.resources.setupBottomSheet
import com.raldalin.i8birdies.R.style as ThemeIds
import app.ui.binding.ActionPanelBinding2
import app.view.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.raldalin.i8birdies.activity.BaseActivity
import com.raldalin.i8birdies.premium.IabManager
import com.raldalin.i8birdies.premium.IabUtil

class ReviewQuotaDialog(activity: BaseActivity, productId: String, paySuccessCallback: () -> Unit): BottomSheetDialog(activity, ThemeIds.BottomSheetDialogStyle) {
    private val binding: ActionPanelBinding2 = ActionPanelBinding2.inflate(layoutInflater, null, false)

    init {
        setContentView(binding.root)
        setupBottomSheet(binding.root)

        binding.close.setOnClick {
            dismiss()
        }
        // A price that is not found becomes an empty string, so the text views show nothing rather
        // than failing.
        val premiumPrice = IabManager.instance.getPrice("consumable.swingreviewquota.premium") ?: ""
        val nonPremiumPrice = IabManager.instance.getPrice("consumable.swingreviewquota.nonpremium") ?: ""
        val spannable = SpannableStringBuilder().appendFormattedResource(ResourceIds4.swing_review_price)

        if (IabManager.instance.isPremium) {
            binding.detailText.text = premiumPrice
            binding.detailText.setTextColor(getPremiumPriceColor())
            spannable.append(": ")
            // Only premium users get ": " and the struck-through non-premium price after the
            // label, shown as the original price.
            spannable.appendColoredSpan(nonPremiumPrice.applyStrikethrough(), getOriginalPriceColor())
        } else {
            binding.detailText.text = nonPremiumPrice
            binding.detailText.setTextColor(getPriceColor())
        }

        binding.continueBtn.setOnClick {
            // The callback runs before the purchase flow starts, whatever the purchase turns out
            // to be.
            paySuccessCallback()
            IabUtil.goOneTimePurchase(activity, productId, "coach_marketplace")
        }

        // The premium tip is shown only to premium users, matching the price branch above.
        binding.premiumTips.setVisibleOrGone(IabManager.instance.isPremium)
        binding.priceText.text = spannable
    }
}
