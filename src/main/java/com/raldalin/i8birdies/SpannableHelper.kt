package com.raldalin.i8birdies

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources.applyBitmapSpan
import app.resources.applyIconSpan
import app.resources.applySizedSpan
import app.resources.applySpansToText
import app.resources.createForegroundColorSpan
import com.raldalin.i8birdies.util.AppUtil

/** Styled texts and builders, over the span helpers of app.resources. */
object SpannableHelper {

    @JvmStatic
    fun colorSpan(color: Int): CharacterStyle = createForegroundColorSpan(color)

    /** The text with the part equal to highlightText styled by the span. */
    @JvmStatic
    fun highlight(text: CharSequence, highlightText: CharSequence, span: CharacterStyle): CharSequence =
        text.applySpansToText(highlightText, span)

    /** The text drawn as the icon. */
    @JvmStatic
    fun createIconSpan(text: CharSequence, @DrawableRes iconResId: Int): CharSequence = text.applyIconSpan(iconResId)

    /** The text drawn as the image. */
    @JvmStatic
    fun replaceWithImage(text: CharSequence, bitmap: Bitmap): CharSequence = text.applyBitmapSpan(bitmap)

    /** The text at the size, in dp. */
    @JvmStatic
    fun withTextSize(text: CharSequence, textSizeDp: Int): CharSequence = text.applySizedSpan(textSizeDp)

    @JvmStatic
    fun sizedText(text: CharSequence, textSizeDp: Int): CharSequence = text.applySizedSpan(textSizeDp)

    @JvmStatic
    fun appendString(builder: SpannableStringBuilder, @StringRes stringResId: Int): SpannableStringBuilder =
        builder.append(AppUtil.getString(stringResId))

    @JvmStatic
    fun appendResource(builder: SpannableStringBuilder, @StringRes stringResId: Int): SpannableStringBuilder =
        appendString(builder, stringResId)

    /** Appends the text in the color. */
    @JvmStatic
    fun appendColoredText(builder: SpannableStringBuilder, text: CharSequence, color: Int): SpannableStringBuilder =
        builder.append(text, createForegroundColorSpan(color), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)

    /** Appends the string resource in the color. */
    @JvmStatic
    fun appendColoredString(builder: SpannableStringBuilder, @StringRes stringResId: Int, color: Int): SpannableStringBuilder =
        appendColoredText(builder, AppUtil.getString(stringResId), color)
}
