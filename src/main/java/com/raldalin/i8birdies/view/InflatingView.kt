package com.raldalin.i8birdies.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A view that builds its content in onInflate, called once from the constructor (before the
 * subclass's own property initializers run).
 */
abstract class InflatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        @Suppress("LeakingThis")
        onInflate(context, attrs, defStyleAttr)
    }

    protected abstract fun onInflate(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
}

/** An InflatingView drawn over other content. */
abstract class InflatingOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InflatingView(context, attrs, defStyleAttr)
