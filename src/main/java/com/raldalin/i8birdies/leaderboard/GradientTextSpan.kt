/*
 * Draws a horizontal color gradient across just the styled words by giving the TextPaint a
 * LinearGradient shader each time the span draws. The gradient's x range comes from measuring
 * where textToStyle sits inside containingText, so the colors run from its first to its last
 * character rather than across the whole line.
 */
package com.raldalin.i8birdies.leaderboard

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

internal class GradientTextSpan(
    private val containingText: String,
    private val textToStyle: String,
    private val startColorInt: Int,
    private val endColorInt: Int
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint?) {
        tp ?: return

        // The gradient starts where the styled text starts
        val start: Float = if ((containingText.startsWith(textToStyle) || containingText == textToStyle)) {
            0f
        } else {
            val index = containingText.indexOf(textToStyle)
            tp.measureText(containingText, 0, index)
        }

        // ...and ends where the styled text ends
        val end = start + tp.measureText(containingText, containingText.indexOf(textToStyle), containingText.indexOf(textToStyle) + textToStyle.length)

        // y is 0 at both ends, so the color changes only along x; REPEAT tiling repeats the
        // gradient for pixels outside start..end.
        tp.shader = LinearGradient(start, 0f, end, 0f,
                startColorInt, endColorInt, Shader.TileMode.REPEAT)

    }
}
