package com.selvoza.framework

import android.widget.TextView

/** Sets the named paddings (pixels) of the text; the others stay as they are. */
fun TextView.setTextPadding(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) {
    setPadding(left, top, right, bottom)
}

/** Room (pixels) beside the text for a drawable shown over it; the unnamed sides stay as they are. */
fun TextView.setDrawablePaddings(leftPadding: Int = paddingLeft, topPadding: Int = paddingTop, rightPadding: Int = paddingRight, bottomPadding: Int = paddingBottom) {
    setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
}
