package textstyle

import app.resources.applySizedSpan

/** The text at the given size in dp. */
fun CharSequence.applySizeSpan(textSizeDp: Int): CharSequence = applySizedSpan(textSizeDp)
