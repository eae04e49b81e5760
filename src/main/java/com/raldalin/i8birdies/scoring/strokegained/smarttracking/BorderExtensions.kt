package com.raldalin.i8birdies.scoring.strokegained.smarttracking

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.view.dpToPxInt

/**
 * Gives the view a background of [backgroundColorRes] with a 1dp border of [borderColorRes] and
 * corners of [cornerRadius] dp. A colour of 0 leaves that part out. [backgroundColor] names the
 * background colour resource too; [colorRes] and [intDefault] name the border colour resource.
 * Returns the view, so it can be used where it is built.
 */
fun <T : View> T.applyBorder(
    @ColorRes backgroundColorRes: Int = 0,
    cornerRadius: Int = 0,
    @ColorRes borderColorRes: Int = 0,
    @ColorRes backgroundColor: Int = backgroundColorRes,
    @ColorRes colorRes: Int = borderColorRes,
    @ColorRes intDefault: Int = colorRes
): T {
    val drawable = GradientDrawable()
    drawable.setColor(if (backgroundColor != 0) ContextCompat.getColor(context, backgroundColor) else 0)
    if (intDefault != 0) {
        drawable.setStroke(1.dpToPxInt(), ContextCompat.getColor(context, intDefault))
    }
    drawable.cornerRadius = cornerRadius.dpToPxInt().toFloat()
    background = drawable
    return this
}
