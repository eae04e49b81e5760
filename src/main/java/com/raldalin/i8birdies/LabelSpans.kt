package com.raldalin.i8birdies

import androidx.annotation.StringRes
import app.resources.applySpansToText
import app.resources.createAbsoluteSizeSpan
import com.raldalin.i8birdies.util.AppUtil

/** The text with the part that reads as the string resource [labelRes] set at [textSizeDp]. */
fun CharSequence.applySpan(@StringRes labelRes: Int, textSizeDp: Int): CharSequence =
    applySpansToText(AppUtil.getString(labelRes), createAbsoluteSizeSpan(textSizeDp))

/** [text] with its [labelRes] part set at [textSizeDp] (see the extension). */
@JvmName("applySpanOf")
fun applySpan(text: CharSequence, @StringRes labelRes: Int, textSizeDp: Int): CharSequence =
    text.applySpan(labelRes, textSizeDp)
