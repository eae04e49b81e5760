/*
 * Text view styled as a selectable chip whose fill, outline and text color follow both the
 * selected and the enabled state. Colors and stroke width are read from SlideButtonTextView
 * attributes in init. updateAppearance runs on size, selection and enabled changes, rewrites one
 * shared GradientDrawable and sets it as the background. The enabled override skips that work when
 * it is called before this class's fields exist.
 */
package com.raldalin.i8birdies.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.selvoza.framework.view.RoundedTextView
import app.view.dpToPx
import extensions.getAttrColor
import com.raldalin.i8birdies.R.color as ColorRes
import com.raldalin.i8birdies.R.styleable as SlideButtonAttrs

class SelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RoundedTextView(context, attrs, defStyleAttr) {

    /**
     * Reused background drawable; a null value here also shows that init has not run yet, which
     * setEnabled checks.
     */
    private val shape = GradientDrawable()

    private val normalTextColor: Int
    private val disabledTextColor: Int
    private val selectedTextColor: Int
    private val selectedDisabledTextColor: Int
    private val normalFillColor: Int
    private val selectedFillColor: Int
    private val strokeWidth: Float

    init {
        val a = context.obtainStyledAttributes(attrs, SlideButtonAttrs.SlideButtonTextView)
        normalTextColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_normalTextColor,
            getAttrColor(ColorRes.primaryTextColor)
        )
        disabledTextColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_normalTextColor,
            getAttrColor(ColorRes.disabledColor)
        )
        selectedTextColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_selectedTextColor,
            getAttrColor(ColorRes.accentColor)
        )
        selectedDisabledTextColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_selectedDisabledColor,
            getAttrColor(ColorRes.selectedDisabledColor)
        )
        normalFillColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_normalFillColor,
            getAttrColor(ColorRes.normalFillColor)
        )
        selectedFillColor = a.getColor(
            SlideButtonAttrs.SlideButtonTextView_selectedFillColor,
            getAttrColor(ColorRes.selectedFillColor)
        )
        // Defaults to 1dp in pixels and is truncated to whole pixels when passed to setStroke.
        strokeWidth =
            a.getDimension(SlideButtonAttrs.SlideButtonTextView_customStrokeWidth, dpToPx(1))
        a.recycle()
    }

    /**
     * When selected, the outline and the text share one color: the selected text color if enabled,
     * or the selected-disabled color if not. When unselected, the text takes the normal or the
     * disabled color.
     */
    private fun updateAppearance() {
        if (isSelected) {
            shape.setColor(selectedFillColor)
            if (isEnabled) {
                shape.setStroke(strokeWidth.toInt(), selectedTextColor)
                setTextColor(selectedTextColor)
            } else {
                shape.setStroke(strokeWidth.toInt(), selectedDisabledTextColor)
                setTextColor(selectedDisabledTextColor)
            }
        } else {
            shape.setColor(normalFillColor)
            // A color of 0 is fully transparent, so the outline keeps its width but is not
            // visible.
            shape.setStroke(strokeWidth.toInt(), 0)
            if (isEnabled) {
                setTextColor(normalTextColor)
            } else {
                setTextColor(disabledTextColor)
            }
        }
        // A positive ratio scales the corner radius with the view height, otherwise a fixed radius is used
        shape.cornerRadius = if (roundRadius.cornerPercentage > 0) {
            // Depends on the height, hence the call from onSizeChanged; for example, 0.5 times a
            // 40px height gives a 20px radius.
            roundRadius.cornerPercentage * height
        } else {
            roundRadius.topLeft
        }
        background = shape
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateAppearance()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The parent constructor may call this before the fields of this class are initialised.
        @Suppress("SENSELESS_COMPARISON")
        if (shape != null) updateAppearance()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateAppearance()
    }

}
