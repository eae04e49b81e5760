@file:JvmName("CaddyStyles")

package resources

import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.appendColoredSpan
import app.resources.appendDrawable
import app.resources.appendMediumResource
import app.resources.applyMediumTypeface
import com.raldalin.i8birdies.R
import com.raldalin.i8birdies.util.AppUtil

// Colours and text styles of the caddy screens (bag, shot labels, wind and tracking controls),
// each colour read from the colour resource of its role.

val defaultTextColor: Int
    get() = AppUtil.getColor(R.color.defaultText)

val primaryTextColor: Int
    get() = AppUtil.getColor(R.color.primaryText)

fun getHintColor(): Int = AppUtil.getColor(R.color.hintText)

fun getActiveColor(): Int = AppUtil.getColor(R.color.activeText)

fun getInactiveColor(): Int = AppUtil.getColor(R.color.inactiveText)

fun getSelectedTextColor(): Int = AppUtil.getColor(R.color.selectedText)

fun getNormalTextColor(): Int = AppUtil.getColor(R.color.normalText)

fun getBrandBgColorPrimary(): Int = AppUtil.getColor(R.color.brandBackgroundPrimary)

fun getBrandBgColorSecondary(): Int = AppUtil.getColor(R.color.brandBackgroundSecondary)

fun getBrandBgColorTertiary(): Int = AppUtil.getColor(R.color.brandBackgroundTertiary)

fun indicatorNormalColor(): Int = AppUtil.getColor(R.color.indicatorNormal)

fun indicatorSelectedColor(): Int = AppUtil.getColor(R.color.indicatorSelected)

/** Medium-weight text, the emphasis of numbers and titles. */
fun CharSequence.emphasize(): CharSequence = applyMediumTypeface()

fun CharSequence.withMediumStyle(): CharSequence = applyMediumTypeface()

fun SpannableStringBuilder.appendColoredSizedText(text: CharSequence, @ColorInt color: Int, textSizeDp: Int): SpannableStringBuilder =
    appendColoredSpan(text, color, textSizeDp)

/** Appends the string resource [id] in medium weight. */
fun SpannableStringBuilder.appendResourceWithStyle(@StringRes id: Int): SpannableStringBuilder = appendMediumResource(id)

/** Appends the text of the string resource [id]. */
fun SpannableStringBuilder.appendTextResource(@StringRes id: Int): SpannableStringBuilder = append(AppUtil.getString(id))

/** Appends the drawable [id] as an icon in the text. */
fun SpannableStringBuilder.appendStyledResource(@DrawableRes id: Int): SpannableStringBuilder = appendDrawable(id)
