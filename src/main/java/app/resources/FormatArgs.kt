package app.resources

import resources.emphasize

/** The string resource [resourceId] with its two placeholders filled by [arg1] and [arg2]. */
fun formatArgs(resourceId: Int, arg1: CharSequence, arg2: CharSequence): CharSequence = resourceId.formatArgs(arg1, arg2)

/** The text as it is shown filled into a message: emphasized. */
fun String.toDisplayText(): CharSequence = emphasize()
