package com.selvoza.framework.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.raldalin.i8birdies.R

class MaxHeightNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
    // A value of zero or less leaves the height unconstrained
    var maxHeight = -1

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightNestedScrollView)
            try {
                // With no maxHeight attribute this stays -1, so the height remains unconstrained.
                maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightNestedScrollView_maxHeight, -1)
            } finally {
                // In finally so the TypedArray is recycled even if reading the dimension throws.
                a.recycle()
            }
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: maxHeight 300px gives AT_MOST 300, so 500px of content is measured to 300 and
        // scrolls. A parent that offers less than maxHeight keeps its own limit.
        val parentLimits = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            MeasureSpec.getSize(heightMeasureSpec) <= maxHeight
        super.onMeasure(widthMeasureSpec, if (maxHeight > 0 && !parentLimits) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightMeasureSpec)
    }
}
