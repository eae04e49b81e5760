package views

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Puts the drawable [resId], sized [width] x [height] px, on one side of the text: [gravity] 0 is
 * the start, 1 the top, 2 the end, 3 the bottom. A [resId] of 0 clears that side.
 */
fun TextView.setDrawableWithGravity(gravity: Int, resId: Int, width: Int, height: Int) {
    val drawable = if (resId == 0) null else ContextCompat.getDrawable(context, resId)?.apply { setBounds(0, 0, width, height) }
    val drawables = compoundDrawablesRelative
    drawables[gravity] = drawable
    setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3])
}
