package com.raldalin.i8birdies.extension

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

object LayoutExt {
    /** Gives the binding's root view [params]. */
    @JvmStatic
    fun applyLayoutParams(binding: ViewBinding, params: ViewGroup.LayoutParams) {
        binding.root.layoutParams = params
    }
}

object DimensionExt {
    /** [value] density-independent pixels in pixels. */
    @JvmStatic
    fun dp(value: Int): Int = value.dp
}
