package com.selvoza.framework.extension

import android.view.View
import app.view.dpToPx
import app.view.dpToPxInt
import app.view.getStringFromContextDefault

val Int.dpToPixel: Int
    get() = dpToPxInt()

val Int.dpToPixelFloat: Float
    get() = dpToPx()

/** Whether the view is attached to a window. */
val View.isAttached: Boolean
    get() = isAttachedToWindow

/** The text of a string resource. */
fun Int.resolveString(): String = getStringFromContextDefault()
