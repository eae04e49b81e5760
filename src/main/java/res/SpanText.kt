package res

import android.text.SpannableStringBuilder
import app.resources.appendColoredText
import app.resources.applySizedSpan

/** The text at the given size in dp. */
fun CharSequence.applyTextSize(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)

/** Appends the text in the light typeface, coloured and sized in dp. */
fun SpannableStringBuilder.appendStyled(text: String, color: Int, textSizeDp: Int): SpannableStringBuilder =
    appendColoredText(text, color, textSizeDp)
