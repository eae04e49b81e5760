package ui

import android.widget.TextView
import androidx.annotation.ColorRes
import app.view.toColor

/** Sets the text colour from the colour resource [colorId]. */
fun TextView.applyTextColor(@ColorRes colorId: Int) {
    setTextColor(colorId.toColor())
}

/** Call form of [TextView.applyTextColor]. */
fun applyTextColor(textView: TextView, @ColorRes colorId: Int) = textView.applyTextColor(colorId)
