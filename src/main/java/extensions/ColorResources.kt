package extensions

import android.view.View
import app.view.getAppText
import app.view.toColor

// Resource look-ups on resource ids, read through the application context.

/** The colour of a colour resource; every caller passes a colour id and paints with the result. */
fun Int.dimensionPixelSize(): Int = toColor()

/** The text of a string resource, styling kept. */
fun Int.asText(): CharSequence = getAppText()

/** The characters alone, spans dropped. */
fun CharSequence.toPlainText(): String = toString()

fun View.makeGone() {
    visibility = View.GONE
}
