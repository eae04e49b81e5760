/*
 * Builds a hint that stays hidden unless the user's current subscription product, once mapped to a
 * matching alternative product for the same period, turns out cheaper than that alternative. All
 * of the work runs once, in the init block: the period is read from the product id, an alternative
 * id is picked by period and receipt kind, both price strings are split by PriceFormatter into a
 * prefix and a number, and three styled lines are written into the inflated body text. The two
 * prices are compared only when both parse and carry exactly the same prefix.
 */
package com.raldalin.i8birdies.premium.activity

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.common.base.Strings
import com.selvoza.framework.getStringFormatted
import com.selvoza.framework.inflaterOf
import app.view.setVisible
import com.selvoza.framework.view.ViewGetter
import com.raldalin.i8birdies.premium.IabManager
import app.ui.binding.BodyTextBinding
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R
import ui.withForegroundColor
import ui.withRelativeSize
import ui.withStyleSpan
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

class PremiumInfoHintView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ViewGetter<PremiumInfoHintView> {
    /**
     * Property initializers run before the init block in declaration order, so binding.body
     * already exists when init writes into it; inflating with attachToRoot true adds the layout to
     * this FrameLayout.
     */
    private val binding: BodyTextBinding = BodyTextBinding.inflate(inflaterOf(this), this, true)

    override fun getView() = this

    init {
        // Hidden by default, so each early exit below (null or empty id, same id, unparsable
        // price, differing prefix, alternative not dearer) leaves the view hidden.
        setVisible(false)
        // Read once at construction; nothing here updates the view if the product changes later.
        val productId = IabManager.instance.currentGoogleOrAppleProductId2
        if (!Strings.isNullOrEmpty(productId)) {
            // "monthly" is checked first, so an id containing both words maps to 0; an id with
            // neither falls into the yearly branch (-1).
            val type = when {
                productId!!.contains(
                    "monthly"
                ) -> 0
                productId.contains(
                    "weekly"
                ) -> 1
                else -> -1
            }
            // Picks between the two candidate ids in each branch below.
            val currentIsNative = IabManager.instance.hasGooglePlayOrAppleReceipt()

            val correspondingWebProductId = when (type) {
                0 -> { // monthly
                    if (currentIsNative) {
                        "subscription.monthly.winback4.nft"
                    } else {
                        "subscription.v4.monthly.hi.krnft"
                    }
                }
                1 -> { // weekly
                    if (currentIsNative) {
                        "subscription.weekly.winback4"
                    } else {
                        "subscription.v4.weekly.hi.krnft"
                    }
                }
                else -> { // yearly
                    if (currentIsNative) {
                        "subscription.yearly.winback4.7day"
                    } else {
                        "subscription.v4.yearly.hi.krnft"
                    }
                }
            }


            // compare the prices of the two products; the hint is shown only when the second one costs more
            if (productId != correspondingWebProductId) {
                // Both prices come back as display strings and are only compared after parsing; a
                // null string parses to null and hides the hint.
                val currentProductPriceStr = IabManager.instance.getPrice(productId)
                val correspondingWebProductPriceStr = IabManager.instance.getPrice(correspondingWebProductId)
                val currentProductPriceInfo =
                    PriceFormatter.parsePriceInfo(
                        currentProductPriceStr
                    )
                val correspondingWebProductPriceInfo =
                    PriceFormatter.parsePriceInfo(
                        correspondingWebProductPriceStr
                    )
                // The !! cannot throw because hasPrice returns false for null and && stops there.
                // Example: current "$4.99" and alternative "$9.99" pass; "$4.99" against "€9.99"
                // fails on the prefix check.
                if (PriceFormatter.hasPrice(
                        currentProductPriceInfo
                    ) && PriceFormatter.hasPrice(
                        correspondingWebProductPriceInfo
                    ) && currentProductPriceInfo!!.unit == correspondingWebProductPriceInfo!!.unit && correspondingWebProductPriceInfo.price > currentProductPriceInfo.price
                ) {
                    setVisible(true)
                    // The difference keeps the current prefix, which equals the other one here;
                    // for 9.99 and 4.99 this holds about 5.0.
                    val costsPriceInfo =
                        PriceFormatter.PriceInfo(
                            currentProductPriceInfo.unit, correspondingWebProductPriceInfo.price - currentProductPriceInfo.price
                        )
                    // Chosen by the same type code as the product mapping, so a yearly fallback id
                    // also gets the yearly word.
                    val periodName = getStringFormatted(
                        if ((type == 0)) R.string.PremiumInfoHintView15 else if ((type == 1)) R.string.PremiumInfoHintView30 else R.string.PremiumInfoHintView40
                    ).lowercase(Locale.ROOT)
                    // Three lines: the current price with the period, styled in the secondary
                    // colour at relative size 21; a newline at size 17; the price difference in
                    // plain text; then the alternative price with the period, styled in the
                    // primary colour.
                    binding.body.text = SpannableStringBuilder(
                        getStringFormatted(
                            R.string.PremiumInfoHintView21, PriceFormatter.toDisplayString(
                                currentProductPriceInfo
                            ), periodName
                        ).withStyleSpan().withForegroundColor(ColorRes.secondaryColor).withRelativeSize(21)
                    ).append(
                        "\n".withRelativeSize(17)
                    ).append(
                        getStringFormatted(
                            R.string.PremiumInfoHintView22,
                            PriceFormatter.toDisplayString(costsPriceInfo)
                        )
                    ).append("\n").append(
                        getStringFormatted(
                            R.string.PremiumInfoHintView23, PriceFormatter.toDisplayString(
                                correspondingWebProductPriceInfo
                            ), periodName
                        ).withStyleSpan().withForegroundColor(ColorRes.primaryColor)
                    )
                }
            }
        }
    }

    /**
     * Parsing keeps everything before the first digit as the prefix, so "US$ 4.99" and "US$4.99"
     * have different units and are not compared.
     */
    private object PriceFormatter {
        fun hasPrice(p: PriceInfo?): Boolean {
            // A negative price marks a string that parsePriceInfo could not read.
            return p != null && p.price >= 0
        }

        fun toDisplayString(p: PriceInfo): String {
            // "0.##" drops trailing zeros and keeps at most two decimals, so 5.0 prints as "$5"
            // and 4.99 as "$4.99"; the decimal separator follows the default locale.
            return p.unit + DecimalFormat("0.##").format(p.price)
        }

        /**
         * Splits a price string into the text before its first digit (the unit)
         * and the number read from that digit on; the price is -1 when it can't be read.
         */
        fun parsePriceInfo(priceStr: String?): PriceInfo? {
            if (priceStr == null) {
                return null
            }
            // Example: "$4.99" gives 1, so the prefix is "$" and the number part is "4.99".
            val digitPos = indexOfDigit(priceStr)
            val unit: String
            var price = -1f
            if (digitPos >= 0) {
                try {
                    // toFloat ignores locale, so "1,299.00" or "4,99 €" throw here and leave price
                    // at -1.
                    price = priceStr.substring(digitPos, priceStr.length).toFloat()
                } catch (ignore: NumberFormatException) {
                }
                unit = priceStr.substring(0, digitPos)
            } else {
                // With no digit at all, price stays -1, so hasPrice rejects the result whatever
                // this prefix is.
                unit = "$"
            }
            return PriceInfo(
                unit, price
            )
        }

        private fun indexOfDigit(priceStr: String): Int {
            // Compiled on each call; it finds the first ASCII digit only.
            val m = Pattern.compile("[0-9]").matcher(priceStr)
            return if (m.find()) {
                m.start()
            } else -1
        }

        internal class PriceInfo(val unit: String, val price: Float)
    }
}
