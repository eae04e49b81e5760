package app.resources

import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import androidx.annotation.StringRes
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

/** Colour of a price paid by premium members. */
fun getPremiumPriceColor(): Int = AppUtil.getColor(R.color.premium_text)

/** Colour of a price paid by everyone else. */
fun getPriceColor(): Int = AppUtil.getColor(R.color.price_text)

/** Colour of the struck-through original price shown next to a discounted one. */
fun getOriginalPriceColor(): Int = getSecondaryTextColor()

/** The whole text with every span of [spans]. */
fun CharSequence.applySpans(spans: Array<CharacterStyle>): CharSequence = applyStyles(*spans)

/** The whole text at the absolute size [textSizeDp] (in dp). */
fun CharSequence.requireSizeSpanString(textSizeDp: Int): CharSequence =
    applyStyles(createAbsoluteSizeSpan(textSizeDp))

/** Appends the string [resId] in blue, as the tappable end of the text; returns this builder. */
fun SpannableStringBuilder.requireBlueClickSuffixString(@StringRes resId: Int): SpannableStringBuilder =
    append(AppUtil.getString(resId).applyColorSpan(AppUtil.getColor(R.color.blue)))
