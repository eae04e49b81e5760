/*
 * Exposes the app.view helpers dpToPxInt, dpToPx and getStringFromContextDefault under other
 * names, each called on the receiver.
 */
package com.selvoza.framework.extension

import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getStringFromContextDefault

val Int.dpToPixel: Int
    get() = dpToPxInt()

val Int.dpToPixelFloat: Float
    get() = dpToPx()

/** The text of a string resource. */
fun Int.resolveString(): String = getStringFromContextDefault()
