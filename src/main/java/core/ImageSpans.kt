package core

import androidx.annotation.DrawableRes
import app.resources.toImageSpan as imageSpanOf

/** The text with each "&" drawn as the icon [iconResId]. */
fun CharSequence.toImageSpan(@DrawableRes iconResId: Int): CharSequence = imageSpanOf(iconResId)
