package app.util2

private val ZERO_WIDTH = Regex("[\u200B\u200C\u200D\u2060\uFEFF]")

/** The text without zero-width characters and without surrounding blanks, as it is saved for a name. */
fun String.removeZeroWidth(): String = replace(ZERO_WIDTH, "").trim()
