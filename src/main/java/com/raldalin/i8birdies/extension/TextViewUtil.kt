package com.raldalin.i8birdies.extension

import android.widget.TextView
import app.util.ViewFinder
import viewutil.setAutoSizeRange as applyAutoSizeRange

/** Text view settings callable from Java-style call sites. */
object TextViewUtil {

    /** Lets the text shrink from [maxTextSizeSp] down to [minTextSizeSp] to fit the view. */
    @JvmStatic
    fun setAutoSizeRange(textView: TextView, minTextSizeSp: Int, maxTextSizeSp: Int) =
        textView.applyAutoSizeRange(minTextSizeSp, maxTextSizeSp)

    /** The trimmed text, "" for none. */
    @JvmStatic
    fun getText(textView: TextView): String = ViewFinder.getText(textView)
}
