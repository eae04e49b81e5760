package extensions

import app.view.toColor

/** The colour of a colour resource. */
fun getColor(colorResId: Int): Int = colorResId.toColor()
