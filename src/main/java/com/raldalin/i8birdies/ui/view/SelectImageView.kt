/*
 * Image view that swaps between two drawables and a rounded GradientDrawable background according
 * to its selected state. Colors, drawables and stroke width are read once in init from
 * SlideButtonView attributes. After that, every change of selection, size or drawables runs
 * updateAppearance, which rebuilds the shared shape and sets it as the background.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.selvoza.framework.view.RoundedImageView
import app.view.dpToPx
import extensions.getAttrColor
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs

class SelectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedImageView(context, attrs, defStyleAttr) {

    /**
     * Single drawable reused as the background; updateAppearance changes it in place on every call
     * rather than creating a new one.
     */
    private val shape = GradientDrawable()

    private val strokeColor: Int
    private val normalColor: Int
    private val selectedColor: Int
    private var normalDrawable: Drawable?
    private var selectedDrawable: Drawable?
    private var strokeWidth: Float

    init {
        val a = context.obtainStyledAttributes(attrs, SlideButtonAttrs.SlideButtonView)
        strokeColor = a.getColor(SlideButtonAttrs.SlideButtonView_strokeColor, getAttrColor(ColorRes.accentColor))
        normalColor = a.getColor(
            SlideButtonAttrs.SlideButtonView_normalColor,
            getAttrColor(ColorRes.normalFillColor)
        )
        selectedColor = a.getColor(
            SlideButtonAttrs.SlideButtonView_selectedColor,
            getAttrColor(ColorRes.selectedFillColor)
        )
        normalDrawable = a.getDrawable(SlideButtonAttrs.SlideButtonView_normalDrawable)
        selectedDrawable = a.getDrawable(SlideButtonAttrs.SlideButtonView_selectedDrawable)
        // Falls back to 1dp converted to pixels when the attribute is absent.
        strokeWidth = a.getDimension(SlideButtonAttrs.SlideButtonView_strokeWidth, dpToPx(1))
        a.recycle()
    }

    /**
     * When selected, it draws the selected fill with a stroke; when unselected, it uses the normal
     * fill and a zero-width stroke, which removes any outline left from an earlier selected state.
     */
    private fun updateAppearance() {
        if (isSelected) {
            shape.setColor(selectedColor)
            shape.setStroke(strokeWidth.toInt(), strokeColor)
        } else {
            shape.setColor(normalColor)
            shape.setStroke(0, 0)
        }
        // A positive ratio scales the corner radius with the view height, otherwise a fixed radius is used
        shape.cornerRadius = if (roundRadius.cornerPercentage > 0) {
            // For example, a ratio of 0.5 on a 48px tall view gives a 24px radius, so the value
            // has to be recomputed whenever the height changes, hence the call from onSizeChanged.
            roundRadius.cornerPercentage * height
        } else {
            roundRadius.topLeft
        }
        background = shape

        if (isSelected) {
            setImageDrawable(selectedDrawable)
        } else {
            setImageDrawable(normalDrawable)
        }
    }

    fun setStateDrawables(normalDrawable: Drawable?, selectedDrawable: Drawable?) {
        this.normalDrawable = normalDrawable
        this.selectedDrawable = selectedDrawable
        updateAppearance()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAppearance()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateAppearance()
    }

}
