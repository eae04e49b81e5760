package textstyle

import app.resources.applyColorSpan
import app.resources.applySizedSpan

/** The text at the given size in dp. */
fun CharSequence.applySizeSpan(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)

/** The whole text in the colour. */
fun CharSequence.applyForegroundSpan(color: Int): CharSequence = applyColorSpan(color)
