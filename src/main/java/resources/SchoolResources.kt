package resources

import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.resources.appendDrawable
import app.resources.applyColorResourceSpan
import app.resources.applyStyles
import app.resources.applyTypeface
import app.resources.configValueL2
import app.resources.configValueQ
import app.resources.configValueR
import app.resources.configValueV2
import app.resources.createColorResourceSpan
import app.resources.getPreviewId
import app.resources.setDebouncedClickListener
import app.view.resolveColor
import android.graphics.Typeface
import com.raldalin.i8birdies.R
import com.selvoza.golf.common.bean.domain.image.ImageId
import com.selvoza.golf.common.bean.domain.image.VideoInfo

// Colors, spans and click helpers of the golf school screens, in the call forms those screens use.

@ColorInt
fun getColorFromContext(@ColorRes colorId: Int): Int = resolveColor(colorId)

@ColorInt
fun getConfigValueR(): Int = configValueR

@ColorInt
fun getConfigValueL2(): Int = configValueL2

@ColorInt
fun getConfigValueV2(): Int = configValueV2

@ColorInt
fun getConfigValueQ(): Int = configValueQ

@ColorInt
fun highlightTextColor(): Int = resolveColor(R.color.highlight)

/** Clicks reach the block at most once per debounce window. */
fun View.setDelayedClick(block: (View) -> Unit) {
    setDebouncedClickListener(d = block)
}

/** Appends the drawable as an inline icon. */
fun SpannableStringBuilder.appendResource(@DrawableRes drawableId: Int): SpannableStringBuilder {
    appendDrawable(drawableId)
    return this
}

fun SpannableStringBuilder.appendStyledText(text: CharSequence, vararg styles: CharacterStyle): SpannableStringBuilder =
    append(text.applyStyles(*styles))

/** The look of the "-" shown where a value is unknown. */
fun placeholderTextStyle(): CharacterStyle = createColorResourceSpan(R.color.HINT_TEXT)

fun CharSequence.createColoredText(@ColorRes colorId: Int): CharSequence = applyColorResourceSpan(colorId)

@JvmName("coloredTextOf")
fun createColoredText(text: CharSequence, @ColorRes colorId: Int): CharSequence = text.applyColorResourceSpan(colorId)

fun CharSequence.applyTypefaceSpan(typeface: Typeface?): CharSequence = applyTypeface(typeface)

val VideoInfo.previewId: ImageId
    get() = getPreviewId()

/** The title bar over an empty list. */
@ColorInt
fun emptyTitleBarColor(): Int = resolveColor(R.color.page_background)

/** The title bar over a list of items. */
@ColorInt
fun listTitleBarColor(): Int = resolveColor(R.color.white)

@ColorInt
fun recordingTextColor(): Int = resolveColor(R.color.recordingText)

@ColorInt
fun idleTextColor(): Int = resolveColor(R.color.idleText)

/** The text size in sp. */
var android.widget.TextView.textSizeSp: Int
    get() = (textSize / resources.displayMetrics.scaledDensity).toInt()
    set(value) = setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, value.toFloat())
