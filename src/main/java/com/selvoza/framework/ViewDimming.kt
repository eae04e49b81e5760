package com.selvoza.framework

import android.view.View

/** Half-transparent while [dimmed] (shown as unavailable), opaque otherwise. */
fun View.setDimmed(dimmed: Boolean) {
    alpha = if (dimmed) 0.5f else 1f
}
