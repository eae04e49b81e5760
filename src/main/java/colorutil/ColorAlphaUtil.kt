package colorutil

import androidx.core.graphics.ColorUtils

object ColorAlphaUtil {
    /** [color] with its alpha replaced by [alpha] (0..255). */
    @JvmStatic
    fun applyAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha.coerceIn(0, 255))
}
