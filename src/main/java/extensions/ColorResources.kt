package extensions

import android.view.View
import app.view.getAppText
import app.view.getStringFromContextDefault
import app.view.toColor

// Resource look-ups on resource ids, read through the application context.

/** The colour of a colour resource. */
fun Int.getColor(): Int = toColor()

fun Int.getAppColor(): Int = toColor()

fun Int.getColorFromContextDefault(): Int = toColor()

/** The colour of a colour resource; callers pass colour ids (ColorIds). */
fun Int.defaultQuantity(): Int = toColor()

/** The colour of a colour resource; every caller passes a colour id and paints with the result. */
fun Int.dimensionPixelSize(): Int = toColor()

fun Int.getStringDefault(): String = getStringFromContextDefault()

/** The text of a string resource, styling kept. */
fun Int.asText(): CharSequence = getAppText()

/** The characters alone, spans dropped. */
fun CharSequence.toPlainText(): String = toString()

fun View.makeGone() {
    visibility = View.GONE
}
