package base

import app.resources.applyLightTypefaceSized

/** The text in the light typeface at the given size in dp. */
fun CharSequence.buildLightText(textSizeDp: Int): CharSequence = applyLightTypefaceSized(textSizeDp)
