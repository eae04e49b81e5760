package com.raldalin.i8birdies

import android.text.style.CharacterStyle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.applyIconSpan
import app.resources.createAbsoluteSizeSpan
import app.resources.formatStyledArg
import app.resources.withTextSize
import com.selvoza.golf.common.bean.domain.image.VideoId
import com.selvoza.golf.common.bean.domain.image.VideoInfo

/** The text drawn as the icon (the text is usually a placeholder such as "&"). */
fun CharSequence.iconSpan(@DrawableRes iconResId: Int): CharSequence = applyIconSpan(iconResId)

@JvmName("iconSpanOf")
fun iconSpan(text: CharSequence, @DrawableRes iconResId: Int): CharSequence = text.applyIconSpan(iconResId)

fun CharSequence.withImage(@DrawableRes iconResId: Int): CharSequence = applyIconSpan(iconResId)

/** The text at the size, in dp. */
fun CharSequence.toSizedText(textSizeDp: Int): CharSequence = withTextSize(textSizeDp)

/** A span setting the text size, in dp. */
fun sizeSpan(textSizeDp: Int): CharacterStyle = createAbsoluteSizeSpan(textSizeDp)

/** The string formatted with the argument, the spans applied to the argument alone. */
fun formatWithSpan(@StringRes stringResId: Int, arg: String, vararg spans: CharacterStyle): CharSequence =
    stringResId.formatStyledArg(arg, *spans)

/** The app event posted under the name, or null for any other event. */
fun toAppEvent(event: String): AppEvent? = event.parseEvent()

fun videoIdOf(videoInfo: VideoInfo?): VideoId? = videoInfo?.videoId

/** The text size in sp, as TextView.setTextSize(float) takes it. */
fun android.widget.TextView.setTextSize(sizeSp: Int) {
    setTextSize(sizeSp.toFloat())
}

fun android.widget.TextView.setFontSize(sizeSp: Int) {
    setTextSize(sizeSp.toFloat())
}

/** The text in the color resource. */
fun android.widget.TextView.applyTextColor(@androidx.annotation.ColorRes colorResId: Int) {
    setTextColor(com.raldalin.i8birdies.util.AppUtil.getColor(colorResId))
}

@JvmName("applyTextColorTo")
fun applyTextColor(textView: android.widget.TextView, @androidx.annotation.ColorRes colorResId: Int) =
    textView.applyTextColor(colorResId)
