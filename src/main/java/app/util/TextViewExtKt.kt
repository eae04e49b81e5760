package app.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import kotlin.math.roundToInt as roundedToInt

/** The text without leading and trailing blanks. */
val TextView.trimmedText: String
    get() = text?.toString()?.trim().orEmpty()

/** The value rounded to the nearest whole number. */
fun roundToInt(value: Double): Int = value.roundedToInt()

fun roundToInt(value: Float): Int = value.roundedToInt()

/** The height of the status bar over the activity. */
val Activity.statusBarHeight: Int
    get() = ViewUtils.getStatusBarHeight(this)

/** Moves the view's content down by the status bar's height, on top of its own top padding. */
fun View.addStatusBarPadding() {
    setPadding(paddingLeft, paddingTop + ViewUtils.getStatusBarHeight(context), paddingRight, paddingBottom)
}
