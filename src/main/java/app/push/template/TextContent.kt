/*
 * Groups title, message and summary text as one value with data class equality.
 */
package app.push.template

internal data class TextContent(
    val title: CharSequence,
    val message: CharSequence,
    val summary: CharSequence
)
