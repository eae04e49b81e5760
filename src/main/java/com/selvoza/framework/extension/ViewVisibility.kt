package com.selvoza.framework.extension

import android.content.res.Resources
import android.view.View

// Visibility and dp shortcuts: "shown" means VISIBLE, hidden means GONE. dp values use the
// display's density.

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.visibleOrGone(visible: Boolean) = visibleIf(visible)

fun View.showIf(visible: Boolean) = visibleIf(visible)

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun View.isDisplayed(): Boolean = visibility == View.VISIBLE

fun View.isShowing(): Boolean = visibility == View.VISIBLE

/** The dp value in whole pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The helpers above, for callers that write ViewExtensions.x(view). */
object ViewExtensions {
    @JvmStatic
    fun gone(view: View) = view.gone()

    @JvmStatic
    fun visible(view: View) = view.show()

    @JvmStatic
    fun isShown(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun isVisible(view: View): Boolean = view.isVisible()

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.visibleIf(visible)
}
