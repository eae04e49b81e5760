package com.raldalin.i8birdies

import android.text.style.CharacterStyle
import app.resources.applyColorResourceSpan
import app.resources.applySpansToText

/** [text] with [spans] on the first occurrence of [part] (unchanged when [part] is absent). */
fun highlightText(text: CharSequence, part: CharSequence, vararg spans: CharacterStyle): CharSequence =
    text.applySpansToText(part, *spans)

fun highlightPart(text: CharSequence, part: CharSequence, vararg spans: CharacterStyle): CharSequence =
    highlightText(text, part, *spans)

/** The text in the highlight colour. */
fun CharSequence.highlighted(): CharSequence = applyColorResourceSpan(R.color.highlight)
