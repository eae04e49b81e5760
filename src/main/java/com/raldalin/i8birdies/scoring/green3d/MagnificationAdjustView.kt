/*
 * Shows a labelled slider for picking a magnification, with five tick marks and min, mid and max
 * captions drawn under it. The seek bar runs from 0 to 100 and starts at 50. When the finger
 * lifts, it snaps to the nearest multiple of 25 and reports an odd value from 1 to 9 through
 * onMagnificationChangeListener. Ticks and captions are painted in dispatchDraw from the seek
 * bar's laid-out bounds.
 */
package com.raldalin.i8birdies.scoring.green3d

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.resources.DimenRes
import app.resources.ResourceIds
import com.selvoza.framework.StringIds
import app.resources.halfBaseSize
import app.resources.sansSerifMediumTypeface
import app.view.dpToPxInt
import app.view.setTextSizeSp

import com.selvoza.framework.view.RoundedConstraintLayout
import com.selvoza.framework.setPaddingRect
import com.raldalin.i8birdies.util.AppUtil

import com.raldalin.i8birdies.R.color as ColorRes

class MagnificationAdjustView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RoundedConstraintLayout(context, attrs, defStyleAttr) {
    private companion object {
        @Suppress("UNCHECKED_CAST")
        private val createTextPaint = { context: Context ->
            TextPaint().apply {
                textSize = context.resources.getDimension(DimenRes.tickTextSize)
                color = context.getColor(ColorRes.labelText)
                strokeWidth = context.resources.getDimension(DimenRes.tickStrokeWidth)
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }
        }

        @Suppress("UNCHECKED_CAST")
        private val obtainFontMetrics = { view: MagnificationAdjustView ->
            view.textPaint.fontMetrics
        }

        /**
         * Space below the track: half the base size plus one text line height (descent minus the
         * negative ascent).
         */
        @Suppress("UNCHECKED_CAST")
        private val obtainPadding = { view: MagnificationAdjustView ->
            halfBaseSize + (view.textMetrics.descent - view.textMetrics.ascent).toInt()
        }

        @Suppress("UNCHECKED_CAST")
        private val snapProgressOnTouch = { seekBar: SeekBar,
                                            self: MagnificationAdjustView,
                                            _: View,
                                            motion: MotionEvent ->
            if (motion.action == MotionEvent.ACTION_UP) {
                // snap the seekBar to the nearest quarter
                val remainder = seekBar.progress % 25
                // Rounds to the nearest quarter, with ties going up: 37 has remainder 12 and
                // becomes 25, and 38 has remainder 13 and becomes 50.
                val newProgress = if (remainder < 13) seekBar.progress - remainder
                else seekBar.progress - remainder + 25

                seekBar.setProgress(newProgress, true)
                self.onMagnificationChangeListener?.let {
                    // Level 0 to 4 maps to (level + 1) * 2 - 1, so progress 0, 25, 50, 75 and 100
                    // reports 1, 3, 5, 7 and 9.
                    val level = seekBar.progress / 25f
                    it((level + 1) * 2 - 1)
                }
                // Returning true consumes the up event, so the SeekBar's own touch handling never
                // sees ACTION_UP; other events fall through to it.
                true
            } else {
                false
            }
        }

        @Suppress("UNCHECKED_CAST")
        private val createLabelView = { self: Context ->
            val createdView = TextView(self).apply {
                id = View.generateViewId()
                setTextColor(self.resources.getColor(ColorRes.labelText))
                setTextSizeSp(14f)
                typeface = sansSerifMediumTypeface
                layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    topToTop = 0
                    startToStart = 0
                    leftMargin =
                        self.resources.getDimensionPixelSize(DimenRes.horizontalMargin)
                    rightMargin = leftMargin
                }

                text = self.getString(StringIds.magnification)
            }
            createdView
        }
    }

    /**
     * These are lazy because they are first used while progressBar is being built: its height
     * needs progressBarPadding and its constraints need labelView.id.
     */
    private val textPaint by lazy { createTextPaint(context) }
    private val textMetrics by lazy { obtainFontMetrics(this) }
    private val progressBarPadding by lazy { obtainPadding(this) }
    val labelView by lazy { createLabelView(context) }

    val progressBar = SeekBar(context, attrs, defStyleAttr).apply {
        max = 100
        thumb = context.resources.getDrawable(ResourceIds.magnificationThumb)
        setThumbOffset(0)
        background = null
        layoutParams = ConstraintLayout.LayoutParams(
            -1, 28.dpToPxInt() + progressBarPadding
        ).apply {
            topToBottom = labelView.id
            startToStart = 0
            endToEnd = 0
            topMargin = this@MagnificationAdjustView.resources.getDimensionPixelSize(
                DimenRes.progressBarTopMargin
            )
            // Subtracts half the thumb width from the margin, which widens the bar by that amount
            // on each side.
            leftMargin = context.resources.getDimensionPixelSize(
                DimenRes.horizontalMargin
            ) - thumb.intrinsicWidth / 2
            rightMargin = leftMargin
        }
        setOnTouchListener { view, motion ->
            snapProgressOnTouch(this, this@MagnificationAdjustView, view, motion)
        }
    }

    /**
     * Receives 1, 3, 5, 7 or 9 after a touch ends; it is not called when progress is set in code,
     * as in init.
     */
    var onMagnificationChangeListener: ((Float) -> Unit)? = null

    init {
        if (isInEditMode) {
            labelView.setTextColor(context.resources.getColor(ColorRes.editModeLabelText))
        }
        isClickable = true
        progressBar.progress = 50
        progressBar.setPaddingRect(0, 0, 0, progressBarPadding)
        addView(labelView)
        addView(progressBar)
    }

    /**
     * Ticks and captions go first so the seek bar and its thumb paint over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawTickMarks(canvas)
        drawTickLabels(canvas)
        super.dispatchDraw(canvas)
    }

    private fun drawTickMarks(canvas: Canvas) {
        // Ticks run from the bar's top down to the middle of the area above the padding, and one
        // horizontal line joins the first and last tick.
        val vpoint1 = progressBar.top.toFloat()
        val vpoint2 =
            vpoint1 + (progressBar.height - progressBarPadding) / 2f
        // Spacing of the five ticks, leaving out one thumb width. Example: width 500 and thumb 40
        // give 115, with ticks from left + 20 to left + 480.
        val dpoint = (progressBar.width - progressBar.thumb.intrinsicWidth) / 4f
        val startx =
            progressBar.left + progressBar.thumb.intrinsicWidth / 2f

        val array = floatArrayOf(
            startx,
            vpoint2,

            startx + 4f * dpoint,
            vpoint2
        ).toMutableList()
        for (i in 0..4) {
            val value = startx + dpoint * i
            // End ticks move inward by half the stroke width so their full thickness stays inside
            // the horizontal line.
            val v = if (i == 0) value + textPaint.strokeWidth / 2
            else if (i == 4) value - textPaint.strokeWidth / 2
            else value
            array.add(v)
            array.add(vpoint1)
            array.add(v)
            array.add(vpoint2)
        }
        canvas.drawLines(array.toFloatArray(), textPaint)
    }

    private fun drawTickLabels(canvas: Canvas) {
        val dpoint = (progressBar.width - progressBar.thumb.intrinsicWidth) / 4f
        val startx =
            progressBar.left + progressBar.thumb.intrinsicWidth / 2f
        // The baseline sits one descent above the bar's bottom, so the captions fill the reserved
        // padding.
        val textYpoint = progressBar.bottom - textMetrics.descent

        for (i in 0..4) {
            // Only ticks 0, 2 and 4 get captions; ticks 1 and 3 draw empty text.
            val text = when (i) {
                0 -> AppUtil.getString(StringIds.magnificationMin)
                2 -> AppUtil.getString(StringIds.magnificationMid)
                4 -> AppUtil.getString(StringIds.magnificationMax)
                else -> ""
            }
            canvas.drawText(text, startx + dpoint * i, textYpoint, textPaint)
        }
    }
}
