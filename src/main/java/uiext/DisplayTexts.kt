package uiext

import java.util.Locale

/** A value shown with one decimal, or "-" when there is none. */
fun Float?.toDisplayText(): String = this?.let { String.format(Locale.US, "%.1f", it) } ?: "-"
