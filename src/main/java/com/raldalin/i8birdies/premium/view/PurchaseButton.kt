/*
 * A ConstraintLayout row for one subscription product. configure stores the product id, offer
 * group and period, then reads the price and free-trial eligibility from IabManager. It uses them
 * to fill the badge text, the detail line, and the icon and discount views. updateSelection sets
 * the check icon and a background from the selection and the stored black-style flag.
 * setBlackBGStyle only records that flag, so it has an effect only once updateSelection runs
 * afterwards.
 */
package com.raldalin.i8birdies.premium.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.raldalin.i8birdies.premium.IabManager
import app.ui.binding.ItemPairBinding
import com.raldalin.i8birdies.R
import app.resources.appendColoredSpan
import app.resources.appendFormattedMediumResource
import app.resources.appendMediumResource
import app.resources.applyStrikethrough
import resources.getOldPriceColor
import app.view.setGone
import app.view.setVisible
import app.view.setVisibleOrGone

class PurchaseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Used until configure runs. Being a public var, it can also be reassigned without the view
     * being refreshed.
     */
    var productId: String = "subscription.v3.yearly"
    private val binding: ItemPairBinding = ItemPairBinding.inflate(inflaterOf(this), this)
    private var metaGroup = ProductMetaGroup.Normal
    private var productType = ProductType.Yearly
    private var blackBgStyle = false

    fun configure(productId: String, metaGroup: ProductMetaGroup, productType: ProductType) {
        this.productId = productId
        this.metaGroup = metaGroup
        this.productType = productType

        val price = IabManager.instance.getPrice(productId)
        val isFreeTrial = IabManager.instance.isEligibleForFreeTrial(productId)
        when (productType) {
            ProductType.Yearly -> {
                binding.tvFreeTrial.setText(R.string.save)

                // The detail line is the optional free-trial text followed by the formatted annual
                // price.
                val stringBuilder = SpannableStringBuilder()
                if (isFreeTrial) {
                    stringBuilder.appendMediumResource(R.string.premium_free_trial)
                }
                stringBuilder.appendFormattedMediumResource(R.string.annually, price)
                when (metaGroup) {
                    ProductMetaGroup.Partner, ProductMetaGroup.WinBack -> {
                        // regular yearly price, shown struck through next to the offer
                        val oldPrice = IabManager.instance.getPrice("subscription.v4.yearly.hi.krnft")
                        stringBuilder.append(" ").appendColoredSpan(
                            oldPrice!!.applyStrikethrough(),
                            getOldPriceColor()
                        )
                    }

                    ProductMetaGroup.Normal -> {}
                }
                binding.detailText.setText(stringBuilder)
            }

            ProductType.Monthly -> {
                val stringBuilder = SpannableStringBuilder()
                if (isFreeTrial) {
                    stringBuilder.appendMediumResource(R.string.premium_free_trial)

                }
                // Normal and Partner produce identical monthly output; only WinBack uses a
                // different badge and price string.
                when (metaGroup) {
                    ProductMetaGroup.Normal -> {
                        binding.tvFreeTrial.setText(R.string.best_value)
                        stringBuilder.appendFormattedMediumResource(R.string.hi_monthly, price)
                    }

                    ProductMetaGroup.WinBack -> {
                        binding.tvFreeTrial.setText(R.string.save_up_to)
                        stringBuilder.appendFormattedMediumResource(
                            R.string.hi_monthly_win_back,
                            price
                        )
                    }

                    ProductMetaGroup.Partner -> {
                        binding.tvFreeTrial.setText(R.string.best_value)
                        stringBuilder.appendFormattedMediumResource(R.string.hi_monthly, price)
                    }
                }
                binding.detailText.setText(stringBuilder)
            }

            ProductType.Weekly -> {
                binding.tvFreeTrial.setText(R.string.for_a_limited_time)
                binding.detailText.setText(
                    SpannableStringBuilder().appendFormattedMediumResource(
                        R.string.hi_weekly,
                        price
                    )
                )
            }
        }

        // Badge visibility depends only on free-trial eligibility, whatever text was set above.
        // For example, a non-eligible monthly WinBack product has its badge set to save_up_to and
        // then hidden.
        binding.tvFreeTrial.setVisibleOrGone(isFreeTrial)

        // The icon and discount views apply only to yearly products; monthly and weekly rows hide
        // both.
        if (productType == ProductType.Yearly) {
            when (metaGroup) {
                ProductMetaGroup.Partner -> {
                    val promotionPercent =
                        IabManager.instance.getPromoDiscountPercent(productId)
                    // A positive partner discount shows the bare percent number and the partner
                    // icon. Zero or less falls back to the default yearly icon with no discount
                    // text.
                    if (promotionPercent > 0) {
                        binding.discountText.setVisible()
                        binding.discountText.text = promotionPercent.toString()
                        binding.ivIcon.setImageResource(R.drawable.ic_partner_discount)
                    } else {
                        binding.ivIcon.setImageResource(R.drawable.ic_yearly_default)
                        binding.discountText.setGone()
                    }
                }

                ProductMetaGroup.Normal, ProductMetaGroup.WinBack -> {
                    // The else is never taken, because this branch runs only for Normal and
                    // WinBack, but the when expression must be exhaustive. The icon is therefore
                    // always visible here.
                    val iconResId = when (metaGroup) {
                        ProductMetaGroup.WinBack -> R.drawable.ic_win_back
                        ProductMetaGroup.Normal -> R.drawable.ic_yearly_default
                        else -> 0
                    }
                    binding.ivIcon.setImageResource(iconResId)
                    binding.ivIcon.setVisible(iconResId != 0)
                    binding.discountText.setGone()
                }
            }
        } else {
            binding.ivIcon.setGone()
            binding.discountText.setGone()
        }
    }

    fun updateSelection(selected: Boolean) {
        val imageResId = if (selected) R.drawable.ic_selected else R.drawable.ic_unselected
        binding.rightIcon.setImageResource(imageResId)

        // Selection takes priority over the black style. For example, a selected button with
        // blackBgStyle true still gets bg_button_selected.
        val backgroundResId = when {
            selected -> R.drawable.bg_button_selected
            blackBgStyle -> R.drawable.bg_button_black
            else -> R.drawable.bg_button_normal
        }
        // The background goes on the divider view, not on the button itself.
        binding.divider.setBackgroundResource(backgroundResId)
    }

    fun setBlackBGStyle(isBG: Boolean) {
        // Only stores the flag. Nothing is redrawn until updateSelection is next called.
        blackBgStyle = isBG
    }
}
