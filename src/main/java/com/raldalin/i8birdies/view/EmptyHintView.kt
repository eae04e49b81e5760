package com.raldalin.i8birdies.view

import android.content.Context
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import com.raldalin.i8birdies.util.AppUtil

/** The hint a list shows when it is empty: a centred text, with an optional picture above it. */
open class EmptyHintView(context: Context, @StringRes hintRes: Int) : AppCompatTextView(context) {

    init {
        gravity = Gravity.CENTER
        val padding = AppUtil.dpToPx(30f)
        setPadding(padding, padding, padding, padding)
        setText(hintRes)
    }

    fun setDrawableTop(@DrawableRes drawableRes: Int) {
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)
        compoundDrawablePadding = AppUtil.dpToPx(15f)
    }
}
