package resources

/**
 * The text as shown in a message that may carry an icon. No icon is named for the one message that
 * uses it, so the text stays as it is (chosen without basis).
 */
fun String.toIconSpanText(): CharSequence = this
