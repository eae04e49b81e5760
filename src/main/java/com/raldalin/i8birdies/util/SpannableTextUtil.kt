package com.raldalin.i8birdies.util

import android.content.Context
import android.graphics.Typeface
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import app.resources.applySizedSpan
import app.resources.applySpanMap
import app.resources.applySpansToText
import app.resources.applyStyles
import app.resources.createForegroundColorSpan
import com.raldalin.i8birdies.view.OffsetImageSpan

/** Styled texts built from plain ones; see app.resources.SpannableTextKt for the spans. */
object SpannableTextUtil {

    /** The placeholder that withDrawable draws as an icon. */
    @JvmField
    val delimiter: String = "&"

    @JvmStatic
    fun getDelimiter(): String = delimiter

    /** The text with each delimiter in it drawn as the icon. */
    @JvmStatic
    fun withDrawable(context: Context, text: CharSequence, @DrawableRes iconResId: Int): CharSequence =
        text.applySpansToText(delimiter, OffsetImageSpan(context, iconResId, 100))

    /** The text at the size, in dp. */
    @JvmStatic
    fun absoluteSized(textSizeDp: Int, text: CharSequence): CharSequence = text.applySizedSpan(textSizeDp)

    @JvmStatic
    fun foregroundColored(color: Int, text: CharSequence): CharSequence = text.applyStyles(createForegroundColorSpan(color))

    @JvmStatic
    fun bold(text: CharSequence): CharSequence = text.applyStyles(StyleSpan(Typeface.BOLD))

    /** Each key found in the text gets its spans. */
    @JvmStatic
    fun applySpanMap(text: CharSequence, spanMap: Map<out CharSequence, List<CharacterStyle>>): CharSequence =
        text.applySpanMap(HashMap<CharSequence, List<CharacterStyle>>(spanMap))
}
