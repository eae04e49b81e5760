package common

import androidx.annotation.ColorRes
import app.resources.colored as coloredWith

/** The whole text in the colour resource [colorResId]. */
fun CharSequence.colored(@ColorRes colorResId: Int): CharSequence = coloredWith(colorResId)
