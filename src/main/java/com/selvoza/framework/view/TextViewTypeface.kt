/*
 * Holds one lazily created condensed medium sans-serif typeface that all callers share, plus
 * TextView extensions that apply it.
 */
package com.selvoza.framework.view

import android.graphics.Typeface
import android.widget.TextView

private val defaultTypeface = lazy { createDefaultTypeface() }

fun getDefaultTypeface(): Typeface {
    return defaultTypeface.value
}

private fun createDefaultTypeface(): Typeface {
    return Typeface.create("sans-serif-condensed-medium", Typeface.NORMAL)
}

fun TextView.applyDefaultTypeface() {
    applyTypefaceStyle()
}

/**
 * Null or NORMAL gets the shared instance. Any other style creates a new derived Typeface on every
 * call.
 */
fun TextView.applyTypefaceStyle(style: Int? = null) {
    this.typeface = if (style != null && style != Typeface.NORMAL) {
        // the requested style is applied on top of the default typeface
        Typeface.create(getDefaultTypeface(), style)
    } else {
        getDefaultTypeface()
    }
}
