/*
 * Draws a rounded ConstraintLayout's background as a GradientDrawable that switches between two
 * fill and stroke color pairs according to the view's selected state. All four colors and the
 * stroke width are read once from XML attributes and cannot be changed afterwards. The drawable is
 * rebuilt when the size changes and when the selection changes, so the corner radius and the
 * colors match the current height and state.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.selvoza.framework.view.RoundedConstraintLayout
import app.view.dpToPx
import extensions.getViewDimensionPixelSize
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs

class SelectConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RoundedConstraintLayout(context, attrs, defStyleAttr) {

    private val backgroundDrawable = GradientDrawable()
    /**
     * These are vals set only in init, and nothing else in this class writes them.
     */
    private val unselectedStrokeColor: Int
    private val selectedStrokeColor: Int
    private val unselectedFillColor: Int
    private val selectedFillColor: Int
    private val strokeWidth: Float

    init {
        val array = context.obtainStyledAttributes(attrs, SlideButtonAttrs.SelectConstraintLayout)
        background
        unselectedStrokeColor = array.getColor(
            SlideButtonAttrs.SelectConstraintLayout_unselectedStrokeColor,
            getViewDimensionPixelSize(this@SelectConstraintLayout, ColorRes.unselectedColor)
        )
        selectedStrokeColor = array.getColor(
            SlideButtonAttrs.SelectConstraintLayout_selectedStrokeColor,
            getViewDimensionPixelSize(this@SelectConstraintLayout, ColorRes.selectedStrokeColor)
        )
        unselectedFillColor = array.getColor(
            SlideButtonAttrs.SelectConstraintLayout_unselectedFillColor,
            getViewDimensionPixelSize(this@SelectConstraintLayout, ColorRes.unselectedColor)
        )
        selectedFillColor = array.getColor(
            SlideButtonAttrs.SelectConstraintLayout_selectedFillColor,
            getViewDimensionPixelSize(this@SelectConstraintLayout, ColorRes.selectedFillColor)
        )
        // The stroke width defaults to 1dp and is truncated to an Int when it is applied.
        strokeWidth = array.getDimension(SlideButtonAttrs.SelectConstraintLayout_strokeWidth, dpToPx(1))
        array.recycle()
    }

    /**
     * When cornerPercentage is positive, the radius scales with the height. For example, 0.5 at an
     * 80 px height gives 40 px, which rounds both ends fully. Otherwise topLeft is used for every
     * corner.
     */
    private fun updateBackground() {
        if (isSelected) {
            backgroundDrawable.setColor(selectedFillColor)
            backgroundDrawable.setStroke(strokeWidth.toInt(), selectedStrokeColor)
        } else {
            backgroundDrawable.setColor(unselectedFillColor)
            backgroundDrawable.setStroke(strokeWidth.toInt(), unselectedStrokeColor)
        }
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
     * super runs first, so isSelected already holds the new value when updateBackground chooses
     * the colors.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateBackground()
    }
}
