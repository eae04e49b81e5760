package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import app.view.resolveColor
import com.selvoza.framework.layoutInflater
import com.raldalin.i8birdies.R.color as ColorResources
import com.raldalin.i8birdies.R.styleable as RoundedProgressViewStyleable
import app.ui.binding.RoundedProgressViewBinding

class RoundedProgressView : FrameLayout {

    /**
     * This runs before the constructor body, so the color setters there can reach the views.
     */
    private val binding: RoundedProgressViewBinding =
        RoundedProgressViewBinding.inflate(layoutInflater, this, true)
    private var progress: Int = 0

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, RoundedProgressViewStyleable.ATTRIBUTES)
        progress = typedArray.getInteger(RoundedProgressViewStyleable.PROGRESS, 0)
        setProgressColor(
            typedArray.getColor(
                RoundedProgressViewStyleable.PROGRESS_COLOR,
                resolveColor(ColorResources.DEFAULT_PROGRESS_COLOR)
            )
        )
        setBgColor(
            typedArray.getColor(
                RoundedProgressViewStyleable.BG_COLOR,
                resolveColor(ColorResources.DEFAULT_BG_COLOR)
            )
        )
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Progress is a percentage of the measured width.
        binding.progressBar.run {
            val params = layoutParams
            // Multiplying before dividing keeps precision; integer division floors, so 300px at 33
            // gives 99px. Values outside 0..100 are not clamped.
            params.width = View.MeasureSpec.getSize(widthMeasureSpec) * progress / 100
            layoutParams = params
        }
        // The bar's new width is set before super measures the children, so this same pass uses
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setBgColor(@ColorInt color: Int) {
        binding.background.setBackgroundColor(color)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        // The width is only recomputed in onMeasure, so a layout pass is needed.
        requestLayout()
    }

    fun setProgressColor(@ColorInt color: Int) {
        binding.progressBar.setBackgroundColor(color)
    }
}
