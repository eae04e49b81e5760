package com.selvoza.framework

import android.util.TypedValue
import android.view.View

/** Gives the view the theme's touch feedback (selectableItemBackground) as its foreground. */
fun View.setForegroundDrawable() {
    val value = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
        foreground = context.getDrawable(value.resourceId)
    }
}
