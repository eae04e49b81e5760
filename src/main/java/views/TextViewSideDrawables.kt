package views

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Puts the drawable [resId] at its own size on one side of the text: [gravity] 0 is the start,
 * 1 the top, 2 the end, 3 the bottom. A [resId] of 0 clears that side.
 */
fun TextView.setDrawableWithGravityDefault(gravity: Int, resId: Int) {
    val drawable = if (resId == 0) null else ContextCompat.getDrawable(context, resId)
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val drawables = compoundDrawablesRelative
    drawables[gravity] = drawable
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
}

/** Puts [drawable] at its own size at the start of the text (null clears it); other sides stay. */
fun TextView.setLeftDrawableDefault(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelative(drawable, drawables[1], drawables[2], drawables[3])
}
