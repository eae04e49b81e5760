package com.raldalin.i8birdies.extension

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.DimenRes

/** Bold text at the size of the dimension [textSizeRes]. */
fun TextView.setBoldText(@DimenRes textSizeRes: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeRes))
    setTypeface(typeface, Typeface.BOLD)
}
