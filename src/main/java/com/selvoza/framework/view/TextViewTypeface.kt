package com.selvoza.framework.view

import android.graphics.Typeface
import android.widget.TextView

/**
 * The typeface is created once, on first use, and shared by every caller after that.
 */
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

fun TextView.applyTypefaceStyle(style: Int? = null) {
    // A null or NORMAL style always falls back to the plain default typeface.
    this.typeface = if (style != null && style != Typeface.NORMAL) {
        // the style is only applied when the current typeface already has a non-normal style
        if (this.typeface?.style != null && this.typeface?.style != Typeface.NORMAL) Typeface.create(getDefaultTypeface(), style) else getDefaultTypeface()
    } else {
        getDefaultTypeface()
    }
}
