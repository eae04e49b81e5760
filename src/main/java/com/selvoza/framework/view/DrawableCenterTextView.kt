/*
 * Draws up to four drawables (left, top, right, bottom) around the auto-fitted text of an
 * AutoFitTextView, and centers the text and drawables as one group. The arrays drawables,
 * drawableWidths, drawableHeights and paddings all use the index order 0 left, 1 top, 2 right, 3
 * bottom. onMeasure first widens the real padding by half the left/right and top/bottom drawable
 * space, then fits the text into the width that is left. After measuring again, it records
 * extraWidth/extraHeight as the space the text does not use. onDraw shifts the canvas so the group
 * is centered, lets super draw the text, places each drawable beside the text from those extras
 * and the saved paddings, then undoes the shift.
 */
package com.selvoza.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.res.ResourcesCompat
import com.selvoza.framework.StyleableIds

/**
 * Draws text with drawables arround.
 *
 * The view allows to provide drawables and it hanldes all logic related to the drawables layout. *If at least one drawable around text the text is automatically centered (bot vertical and horizontal).*
 *
 * Text is automaticaly shrinked to fit view.
 * If view size is not specified view takes it from the text size.
 */
@Suppress("LeakingThis", "unused")
open class DrawableCenterTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AutoFitTextView(context, attrs, defStyleAttr) {
    private val drawables = arrayOfNulls<Drawable?>(4) // left, top, right and bottom (indexes 0, 1, 2, 3 respectively)
    /**
     * Pixel sizes used for layout and bounds. Each comes from the size attribute, falls back to
     * the drawable's intrinsic size, and is 0 when no drawable is set.
     */
    private val drawableWidths = intArrayOf(0, 0, 0, 0)
    private val drawableHeights = intArrayOf(0, 0, 0, 0)
    /**
     * The padding the caller asked for. It is kept apart from the padding onMeasure applies
     * through super.setPadding, so drawable space is added to this base on each pass and not to
     * the previous result.
     */
    private val paddings = intArrayOf(0, 0, 0, 0)
    /**
     * Measured width minus text width, from the last onMeasure or setText. onDraw halves (width -
     * extraWidth) to get half the text width.
     */
    private var extraWidth = 0
    private var extraHeight = 0
    /**
     * Holds minWidth and minHeight while clearMinSize has zeroed them during onMeasure, until
     * restoreMinSize puts them back.
     */
    private lateinit var originalMinSize: IntArray

    init {
        // Keeps the text centered in the area left once the drawable padding is applied.
        this.gravity = Gravity.CENTER
        val styleable = StyleableIds.DrawableCenterTextView
        // Attributes are read with no default style attribute or default style resource.
        val a = context.obtainStyledAttributes(attrs, styleable, 0, 0)
        // setDrawable fills in intrinsic sizes, but the dimension reads below then overwrite them,
        // with 0 meaning the attribute is absent.
        setDrawable(0, a.getDrawable(StyleableIds.leftDrawable))
        setDrawable(1, a.getDrawable(StyleableIds.topDrawable))
        setDrawable(2, a.getDrawable(StyleableIds.rightDrawable))
        setDrawable(3, a.getDrawable(StyleableIds.bottomDrawable))
        drawableWidths[0] = a.getDimensionPixelSize(StyleableIds.leftDrawableWidth, 0)
        drawableWidths[1] = a.getDimensionPixelSize(StyleableIds.topDrawableWidth, 0)
        drawableWidths[2] = a.getDimensionPixelSize(StyleableIds.rightDrawableWidth, 0)
        drawableWidths[3] = a.getDimensionPixelSize(StyleableIds.bottomDrawableWidth, 0)
        drawableHeights[0] = a.getDimensionPixelSize(StyleableIds.leftDrawableHeight, 0)
        drawableHeights[1] = a.getDimensionPixelSize(StyleableIds.topDrawableHeight, 0)
        drawableHeights[2] = a.getDimensionPixelSize(StyleableIds.rightDrawableHeight, 0)
        drawableHeights[3] = a.getDimensionPixelSize(StyleableIds.bottomDrawableHeight, 0)
        // A size attribute of 0 (absent) falls back to the intrinsic size: with a 24px icon and no
        // attribute the width is 24, and with a 32px attribute it stays 32.
        if (drawableWidths[0] == 0 && drawables[0] != null) {
            drawableWidths[0] = drawables[0]!!.intrinsicWidth
        }
        if (drawableWidths[1] == 0 && drawables[1] != null) {
            drawableWidths[1] = drawables[1]!!.intrinsicWidth
        }
        if (drawableWidths[2] == 0 && drawables[2] != null) {
            drawableWidths[2] = drawables[2]!!.intrinsicWidth
        }
        if (drawableWidths[3] == 0 && drawables[3] != null) {
            drawableWidths[3] = drawables[3]!!.intrinsicWidth
        }
        if (drawableHeights[0] == 0 && drawables[0] != null) {
            drawableHeights[0] = drawables[0]!!.intrinsicHeight
        }
        if (drawableHeights[1] == 0 && drawables[1] != null) {
            drawableHeights[1] = drawables[1]!!.intrinsicHeight
        }
        if (drawableHeights[2] == 0 && drawables[2] != null) {
            drawableHeights[2] = drawables[2]!!.intrinsicHeight
        }
        if (drawableHeights[3] == 0 && drawables[3] != null) {
            drawableHeights[3] = drawables[3]!!.intrinsicHeight
        }
        a.recycle()

        // Only in layout preview: it supplies a 15px drawable padding, a purple background, the
        // class name as text, and an info icon on the right when no drawable is set.
        if (isInEditMode) {
            compoundDrawablePadding = if (compoundDrawablePadding > 0) compoundDrawablePadding else 15
            if (background == null) {
                setBackgroundResource(android.R.color.holo_purple)
            }
            text = if (text != null && text.isNotEmpty()) text else this.javaClass.simpleName
            if (drawables[2] == null && drawables[0] == null && drawables[1] == null && drawables[3] == null) {
                setDrawableResource(2, android.R.drawable.ic_menu_info_details)
            }
        }

        originalMinSize = intArrayOf(0, 0)
    }

    /**
     * gravity - left, top, right or bottom (indexes 0, 1, 2, 3 respectively)
     */
    fun setDrawableResource(gravity: Int, drawableRes: Int) {
        // -1 clears the drawable at this index instead of loading a resource.
        if (drawableRes != -1) {
            setDrawable(gravity, ResourcesCompat.getDrawable(context.resources, drawableRes, null))
        } else {
            setDrawable(gravity, null)
        }
    }

    fun setDrawableResourceWithSize(gravity: Int, drawableRes: Int, width: Int, height: Int) {
        setDrawableWithSize(gravity, ResourcesCompat.getDrawable(context.resources, drawableRes, null), width, height)
    }

    /**
     * gravity - left, top, right or bottom (indexes 0, 1, 2, 3 respectively)
     */
    fun setDrawable(gravity: Int, drawable: Drawable?) {
        // The tinted, mutated copy is stored. Its intrinsic size replaces any earlier width and
        // height, and a null drawable resets both to 0.
        drawables[gravity] = prepareDrawable(drawable)
        if (drawable != null) {
            drawableWidths[gravity] = drawables[gravity]!!.intrinsicWidth
            drawableHeights[gravity] = drawables[gravity]!!.intrinsicHeight
        } else {
            drawableWidths[gravity] = 0
            drawableHeights[gravity] = 0
        }
        // Copies the current view state at once, so a pressed or selected look shows without
        // waiting for the next drawableStateChanged.
        if (drawables[gravity] != null && drawables[gravity]!!.isStateful) {
            drawables[gravity]!!.state = drawableState
        }
        // Flags this view for re-measure, so padding and extras are recomputed, then schedules a
        // redraw.
        forceLayout()
        postInvalidate()
    }

    fun setDrawableWithSize(gravity: Int, drawable: Drawable?, width: Int, height: Int) {
        drawables[gravity] = prepareDrawable(drawable)
        // The given size is used as is, even when the drawable is null. Layout and drawing skip
        // entries whose drawable is null.
        drawableWidths[gravity] = width
        drawableHeights[gravity] = height
        if (drawables[gravity] != null && drawables[gravity]!!.isStateful) {
            drawables[gravity]!!.state = drawableState
        }
        forceLayout()
        postInvalidate()
    }

    private fun prepareDrawable(original: Drawable?): Drawable? {
        // Wrapping and mutating gives this view its own drawable state, so the tint set below does
        // not reach other users of the same resource. The compound drawable tint list and mode are
        // read when the drawable is set.
        val result = mutateDrawable(original)
        if (result != null) {
            DrawableCompat.setTintList(result, TextViewCompat.getCompoundDrawableTintList(this))
            DrawableCompat.setTintMode(result, TextViewCompat.getCompoundDrawableTintMode(this))
        }
        return result
    }

    private fun mutateDrawable(original: Drawable?): Drawable? {
        return if (original != null) DrawableCompat.wrap(original).mutate() else null
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Forwards the view's state to every stateful drawable so state-based images follow
        // presses, focus and similar states.
        for (drawable in drawables) {
            if (drawable != null && drawable.isStateful) {
                drawable.state = drawableState
            }
        }
    }

    private fun translateCanvas(canvas: Canvas, drawablePadding: Int, restore: Boolean = false): Pair<Float, Float> {
        // Shifts the text so that text and drawables together are centered. With only a 24px left
        // drawable and 8px padding, deltaX = (24 + 8 + 1) / 2 = 16.5 to the right. With 24px left
        // and 16px right drawables, deltaX = (24 - 16 + 1) / 2 = 4.5.
        val deltaX = if (drawables[0] != null && drawables[2] != null) {
            (drawableWidths[0] - drawableWidths[2] + 1) / 2f
        } else if (drawables[0] != null) {
            (drawableWidths[0] + drawablePadding + 1) / 2f
        } else if (drawables[2] != null) {
            (-(drawableWidths[2] + drawablePadding + 1)) / 2f
        } else {
            0f
        }
        // Same rule on the vertical axis with the top and bottom heights; a positive value moves
        // content down.
        val deltaY = if (drawables[1] != null && drawables[3] != null) {
            (drawableHeights[1] - drawableHeights[3] + 1).toFloat() / 2f
        } else if (drawables[1] != null) {
            (drawableHeights[1] + drawablePadding + 1).toFloat() / 2f
        } else if (drawables[3] != null) {
            (-(drawableHeights[3] + drawablePadding + 1)).toFloat() / 2f
        } else {
            0f
        }
        // With restore set, the same deltas are applied with the opposite sign. This undoes the
        // shift only if the drawables and sizes are unchanged between the two calls in onDraw.
        canvas.translate((if (restore) -1 else 1).toFloat() * deltaX, (if (restore) -1 else 1).toFloat() * deltaY)
        return Pair(deltaX, deltaY)
    }

    override fun onDraw(canvas: Canvas) {
        val drawablePadding = compoundDrawablePadding
        // The shift applies to both the text drawn by super and the drawables drawn after it.
        val translation = translateCanvas(canvas, drawablePadding)
        super.onDraw(canvas)
        // Center of the area inside the caller's padding only, ignoring the drawable padding added
        // in onMeasure. For width 200 with paddings 10 left and 0 right, xCenter = 105.
        val xCenter = (width + paddings[0] - paddings[2]) / 2
        val yCenter = (height + paddings[1] - paddings[3]) / 2
        // Half the text width, because extraWidth = measuredWidth - textWidth. For width 200 and
        // text 120, extraWidth = 80, so this is 60.
        val centeredTextWidth = (width - extraWidth) / 2f
        val centeredTextHeight = (height - extraHeight) / 2
        // Left
        var drawable = drawables[0]
        if (drawable != null) {
            // The left drawable ends drawablePadding short of the text's left edge. With xCenter
            // 100, half-text 60, padding 8 and width 24, left = 8 before the canvas shift.
            val newLeft = (xCenter - drawablePadding - centeredTextWidth - drawableWidths[0]).toInt()
            val newTop = yCenter - drawableHeights[0] / 2
            drawable.setBounds(newLeft, newTop, newLeft + drawableWidths[0], newTop + drawableHeights[0])
            drawable.draw(canvas)
        }
        // Right
        drawable = drawables[2]
        if (drawable != null) {
            val newLeft = (xCenter + centeredTextWidth + drawablePadding).toInt()
            val newTop = (yCenter - drawableHeights[2] / 2f).toInt()
            drawable.setBounds(newLeft, newTop, newLeft + drawableWidths[2], newTop + drawableHeights[2])
            drawable.draw(canvas)
        }
        // Top
        drawable = drawables[1]
        if (drawable != null) {
            // Subtracting translation.first cancels the horizontal shift, so top and bottom
            // drawables stay centered on xCenter whatever the left and right drawables are. The
            // vertical shift still applies.
            val newLeft = (xCenter - translation.first - drawableWidths[1] / 2).toInt()
            val newTop = yCenter - centeredTextHeight - drawablePadding
            drawable.setBounds(newLeft, newTop - drawableHeights[1], newLeft + drawableWidths[1], newTop)
            drawable.draw(canvas)
        }
        // Bottom
        drawable = drawables[3]
        if (drawable != null) {
            val newLeft = (xCenter - translation.first - drawableWidths[3] / 2).toInt()
            val newTop = yCenter + centeredTextHeight + drawablePadding
            drawable.setBounds(newLeft, newTop, newLeft + drawableWidths[3], newTop + drawableHeights[3])
            drawable.draw(canvas)
        }
        // Undoes the translation made before drawing.
        translateCanvas(canvas, drawablePadding, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Takes the padding set at inflation as the base for the drawable padding.
        paddings[0] = paddingLeft
        paddings[1] = paddingTop
        paddings[2] = paddingRight
        paddings[3] = paddingBottom
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Keeps the caller's values as the base. onMeasure calls super.setPadding directly so its
        // own changes do not pass through here.
        super.setPadding(left, top, right, bottom)
        paddings[0] = left
        paddings[1] = top
        paddings[2] = right
        paddings[3] = bottom
    }

    private fun measureTextSize(availWidthTmp: Int): Pair<Int, Int> {
        // A width of 0 or less, as before the first measure, gives (0, 0) and leaves the text size
        // untouched.
        val availWidth = if (availWidthTmp <= 0) return Pair(0, 0) else availWidthTmp
        measurePaint.set(paint)
        val textSize = fitTextSize(measurePaint, text, availWidth)
        measurePaint.textSize = textSize
        // Side effect: the fitted size is written into the view itself, not only into the
        // measuring paint.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        val textWidth: Int
        val textHeight: Int
        // Single-line or ellipsized text is measured as one run: its width after ellipsizing to
        // availWidth, and its height from the font metrics. Other text is laid out, and the widest
        // line and the layout height are used.
        if ((maxLines == 1) || (ellipsize != null)) {
            val displayedText = if (ellipsize == null) text else TextUtils.ellipsize(text, paint, availWidth.toFloat(), ellipsize)
            textWidth = measurePaint.measureText(displayedText.toString()).toInt()
            textHeight = (paint.fontMetrics.bottom - paint.fontMetrics.top).toInt()
        } else {
            val layout = measurePaint.buildLayout(text, availWidth)
            var maxWidth = 0
            for (i in 0 until layout.lineCount) {
                val width = layout.getLineWidth(i)
                maxWidth = maxWidth.coerceAtLeast(width.toInt())
            }
            textWidth = maxWidth
            textHeight = layout.height
        }
        // The width is clamped, so text wider than the space counts as exactly availWidth.
        return Pair(textWidth.coerceAtMost(availWidth), textHeight)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Minimum sizes are zeroed so they do not inflate the text measure below. They are
        // restored before the final measure.
        clearMinSize()
        var padWidth = 0
        var padHeight = 0
        // Sums the horizontal drawable space; the padding counts only for a drawable with a width
        // above 0. Left 24 and right 24 with padding 8 give padWidth 64, so 32 is added on each
        // side.
        if (drawables[0] != null) {
            padWidth += drawableWidths[0]
            if (drawableWidths[0] > 0) {
                padWidth += compoundDrawablePadding
            }
        }
        if (drawables[2] != null) {
            padWidth += drawableWidths[2]
            if (drawableWidths[2] > 0) {
                padWidth += compoundDrawablePadding
            }
        }
        if (drawables[1] != null) {
            padHeight += drawableHeights[1]
            if (drawableHeights[1] > 0) {
                padHeight += compoundDrawablePadding
            }
        }
        if (drawables[3] != null) {
            padHeight += drawableHeights[3]
            if (drawableHeights[3] > 0) {
                padHeight += compoundDrawablePadding
            }
        }
        // Half of the drawable space goes on each side so the text area stays centered. Integer
        // division drops 1px when a sum is odd.
        super.setPadding(paddings[0] + padWidth / 2, paddings[1] + padHeight / 2, paddings[2] + padWidth / 2, paddings[3] + padHeight / 2)
        // The spec size is used whatever the mode, so an unspecified spec, whose size is usually
        // 0, takes the first branch.
        val availWidth = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val textWidth: Int
        val textHeight: Int
        if (availWidth <= 0) {
            // text should not wrap measure text
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST))
            textWidth = measuredWidth - paddingRight - paddingLeft
            textHeight = measuredHeight - paddingBottom - paddingTop
        } else {
            val textSize = measureTextSize(availWidth)
            textWidth = textSize.first
            textHeight = textSize.second
        }
        restoreMinSize()
        // Final measure with the real specs and restored minimums, using the widened padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured width grows to at least the top and bottom drawable widths, and the height
        // to at least the left and right drawable heights. The other axis is already covered by
        // the padding.
        padWidth = measuredWidth
        if (drawables[1] != null && drawableWidths[1] > padWidth) {
            padWidth = drawableWidths[1]
        }
        if (drawables[3] != null && drawableWidths[3] > padWidth) {
            padWidth = drawableWidths[3]
        }
        padHeight = measuredHeight
        if (drawables[0] != null && drawableHeights[0] > padHeight) {
            padHeight = drawableHeights[0]
        }
        if (drawables[2] != null && drawableHeights[2] > padHeight) {
            padHeight = drawableHeights[2]
        }
        setMeasuredDimension(padWidth, padHeight)
        // Extras are taken against the final size that onDraw will see.
        extraWidth = measuredWidth - textWidth
        extraHeight = measuredHeight - textHeight
    }

    private fun clearMinSize() {
        // Saves TextView's minWidth and minHeight, then zeroes both those and View's minimumWidth
        // and minimumHeight.
        originalMinSize[0] = minWidth
        originalMinSize[1] = minHeight
        minWidth = 0
        minimumWidth = 0
        minHeight = 0
        minimumHeight = 0
    }

    private fun restoreMinSize() {
        // Both the TextView and the View minimums get the saved TextView values, so a View minimum
        // set apart from them is replaced.
        minWidth = originalMinSize[0]
        minimumWidth = originalMinSize[0]
        minHeight = originalMinSize[1]
        minimumHeight = originalMinSize[1]
    }

    fun setLeftDrawable(drawableRes: Int) {
        setDrawableResource(0, drawableRes)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Refits the text to the current measured width and refreshes the extras so onDraw places
        // the drawables at the new text edges. Before the first measure both extras equal the
        // measured size, because the text size is (0, 0).
        val textSize = measureTextSize(this.measuredWidth)
        extraWidth = measuredWidth - textSize.first
        extraHeight = measuredHeight - textSize.second
    }

    companion object
}
