package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.raldalin.i8birdies.R

/** Shown where a green failed to load: a retry button in the middle of the area. */
class RetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val retryButton = TextView(context).apply {
        setText(R.string.retry)
        gravity = Gravity.CENTER
    }

    init {
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setOnRetryClickListener(listener: (View) -> Unit) {
        retryButton.setOnClickListener(listener)
    }
}
