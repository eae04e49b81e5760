package com.raldalin.i8birdies.extension

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.raldalin.i8birdies.R

/** Runs [action] on the main thread after [delayMillis]. */
fun View.postDelayed(delayMillis: Long, action: Runnable): Boolean = postDelayed(action, delayMillis)

/** The text in [style] (a Typeface style: 0 normal, 1 bold, 2 italic) at [textSizeSp] sp. */
fun TextView.setTextStyle(style: Int, textSizeSp: Int) {
    setTypeface(typeface, style)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
}

/** Keeps [dialog] with the binding's root, so a later show can reuse it. */
fun ViewBinding.attachDialog(dialog: Any) {
    root.setTag(R.id.tag_attached_dialog, dialog)
}

/** The dialog kept by [attachDialog], if any. */
fun ViewBinding.getAttachedDialog(): Any? = root.getTag(R.id.tag_attached_dialog)
