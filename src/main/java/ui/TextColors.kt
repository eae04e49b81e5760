package ui

import android.widget.TextView
import androidx.annotation.ColorRes

/** Call form of [TextView.applyTextColor]. */
fun applyTextColor(textView: TextView, @ColorRes colorId: Int) = textView.applyTextColor(colorId)
