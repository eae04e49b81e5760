/*
 * Converts dp to pixels and loads drawables with optional bounds.
 */
package app.dialog3

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import com.raldalin.i8birdies.util.AppUtil

fun Float.toPixels() = AppUtil.dpToPx(this)

fun Int.toPixels() = AppUtil.dpToPx(this.toFloat())

/**
 * When both sizes are zero or less the drawable is returned untouched; otherwise a nonpositive
 * size falls back to the minimum, so width 40, height 0 gives bounds 40 by minimumHeight.
 */
fun createDrawable(@DrawableRes resId: Int, width: Int = 0, height: Int = 0): Drawable? {
    val drawable = AppUtil.getDrawableSafely(resId)
    if (drawable == null || (width <= 0 && height <= 0)) return drawable
    // A null drawable is returned as is, with no size applied.
    drawable.setBoundsSize(
        if (width > 0) width else drawable.minimumWidth,
        if (height > 0) height else drawable.minimumHeight
    )
    return drawable
}

fun Drawable.setBoundsSize(width: Int, height: Int) {
    setBounds(0, 0, width, height)
}
