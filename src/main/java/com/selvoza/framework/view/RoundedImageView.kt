/*
 * Image view that reads rounding and aspect-ratio attributes at construction, draws through
 * drawRound when rounded, and measures with specs from calcMeasureSize; setClipType offers a
 * preset that derives the corner radius from screen density.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundedImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), RoundableView<RoundedImageView>, AspectRatioView {
    override fun getView() = this

    /** How the image is clipped. */
    enum class ClipType {
        /** Rounded corners. */
        ROUND_CORNER
    }

    /** Clips the image: ROUND_CORNER rounds its corners by 4 dp. */
    fun setClipType(clipType: ClipType) {
        when (clipType) {
            // The 4 dp are converted to pixels by density: a density of 2.0 passes 8.0, and a
            // density of 3.0 passes 12.0.
            ClipType.ROUND_CORNER -> setCornerRadius(4 * resources.displayMetrics.density)
        }
    }

    init {
        initRoundedView(attrs)
        initAspectRatioView(attrs)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = calcMeasureSize(widthMeasureSpec, heightMeasureSpec)
        super.onMeasure(size.first, size.second)
    }

    override fun draw(canvas: Canvas) {
        if (roundRadius.isRounded()) drawRound(canvas) { super.draw(canvas) } else  super.draw(canvas)
    }
}
