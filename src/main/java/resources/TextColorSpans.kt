package resources

import androidx.annotation.ColorInt
import app.resources.applyColorSpan

/** The whole text in the colour [color] (a colour int, not a resource id). */
fun CharSequence.applyTextColor(@ColorInt color: Int): CharSequence = applyColorSpan(color)
