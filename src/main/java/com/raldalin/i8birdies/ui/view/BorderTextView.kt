/*
 * Paints a TextView's background as a GradientDrawable built from a fill color, a stroke color and
 * width, and the corner radius of the inherited roundRadius. The colors and stroke width come from
 * XML attributes at construction. updateBackground rebuilds the drawable after a size change,
 * after setSelected, and after either color setter, so each of these changes is applied at once.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.selvoza.framework.view.RoundedTextView
import app.view.dpToPx
import extensions.getViewDimensionPixelSize
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs

class BorderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedTextView(context, attrs, defStyleAttr) {
    private val backgroundDrawable = GradientDrawable()
    private var bgColor: Int = 0
    private var strokeColor: Int = 0
    private var strokeWidth: Float = 0f

    init {
        context.obtainStyledAttributes(attrs, SlideButtonAttrs.BorderTextView, 0, 0)
            .run {
                bgColor = getColor(
                    SlideButtonAttrs.BorderTextView_bgColor,
                    getViewDimensionPixelSize(this@BorderTextView, ColorRes.borderColor)
                )
                strokeColor = getColor(
                    SlideButtonAttrs.BorderTextView_strokeColor,
                    getViewDimensionPixelSize(this@BorderTextView, ColorRes.borderColor)
                )
                // The stroke width defaults to 1dp. updateBackground truncates it to an Int, so
                // 2.75 px becomes 2.
                strokeWidth = getDimension(SlideButtonAttrs.BorderTextView_strokeWidth, dpToPx(1))
                recycle()
            }
    }

    /**
     * The background is assigned only here. Until the first size change or setter call, the view
     * keeps whatever background it had before.
     */
    private fun updateBackground() {
        backgroundDrawable.setColor(bgColor)
        backgroundDrawable.setStroke(strokeWidth.toInt(), strokeColor)
        // When cornerPercentage is positive the radius is cornerPercentage times the view height, so it has to be recomputed
        // after every size change. Otherwise topLeft is used as it is.
        backgroundDrawable.cornerRadius = if (roundRadius.cornerPercentage > 0) {
            roundRadius.cornerPercentage * height
        } else roundRadius.topLeft
        background = backgroundDrawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateBackground()
    }

    /**
     * Both color setters store the value and rebuild the drawable at once, so no separate
     * invalidate call is needed.
     */
    fun setBgColor(color: Int) {
        bgColor = color
        updateBackground()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        updateBackground()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateBackground()
    }
}
